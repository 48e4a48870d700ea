package res_test;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;

import javax.swing.JOptionPane;

public class SavFileWriter {
	String filename;

	/**
	 * Constructing the writer writes the file immediately, with ".sav" appended to the given name.
	 */
	public SavFileWriter(String filename) {
		this.filename = filename + ".sav";
		write();
	}

	/** Writes the modified data into a file. */
	void write() {
		File fileSav_out = new File(Main.dirName + File.separator + filename);
		try (OutputStream os = new BufferedOutputStream(new FileOutputStream(fileSav_out))) {

			Filewriter.writeString(os, Main.sav.savHeader, 8);

			// All ARE entries are written first and the others after, so the original interleaving
			// of entries is not kept.
			for (int i = 0; i < Main.sav.countAreas; i++) {
				byte[] cData;
				int uDataLength, cDataLength;
				//Write area variable modifications into the area entry buffer.
				if (Main.sav.areas[i].isModified()) {
					// Same array as the area's data, not a copy, so the patches below persist in
					// the loaded entry.
					byte[] tempData = Main.sav.areas[i].data;	//Temporary data buffer.
					// Points at the value field (+40) of the first variable record. Records are
					// 0x54 bytes apart, as in getAreaVariables.
					int tempOffset = Main.sav.areas[i].getAreaVariablesOffset() + 40;
					for (int j = 0; j < Main.sav.areas[i].getAreaVariablesCount(); j++) {
						//Modify data in the sav buffer for each of the area variables.
						if (Main.sav.areas[i].getAreaVariable(j).getModifyStatus()
								&& Main.sav.areas[i].getAreaVariable(j).enable()) {
							for (int k = 0; k <= 3; k++) {
								tempData[tempOffset+k] = Byteconvert.convertBack(Main
										.sav.areas[i].getAreaVariable(j).getValue())[k];
							}
						}
						tempOffset += 0x54;
					}

					//Write to the data buffer the actor locals that have been modified.
					for (int j = 0; j < Main.sav.areas[i].getAreaActorsCount(); j++) {
						for (int k = 0; k < Main.sav.areas[i].getAreaActor(j).getCountLocals(); k++) {
							if (Main.sav.areas[i].getAreaActor(j).getLocal(k).getModifyStatus()
									&& Main.sav.areas[i].getAreaActor(j).getLocal(k).enable()) {
								// Absolute offset within the area data, recorded by
								// getActorsLocals as the effect offset plus 0x14.
								tempOffset = Main.sav.areas[i].getAreaActor(j).getLocal(k).getOffset();
								for (int l = 0; l <= 3; l++) {
									tempData[tempOffset+l] = Byteconvert
											.convertBack(Main.sav.areas[i].getAreaActor(j).getLocal(k).getValue())[l];
								}
							}
						}
					}

					//Compress the data from the updated data buffer.
					cData = new byte[tempData.length*2];
							//Assume that the lenght of compressed data can't be 2x greater than its
							//uncompressed version and still be able to store all of it.
					uDataLength = tempData.length;
					Deflater deflater = new Deflater(Deflater.BEST_SPEED);
					deflater.setInput(tempData);
					deflater.finish();
					cDataLength = deflater.deflate(cData);
					deflater.end();

					//This reduces the length of the compressed array to the exact number of bytes
					//used in the compression.
					cData = ArrayUtil.getSubArray(cData, 0, cDataLength);
				} else {
					//Compress the data from the resource data buffer.
					cData = new byte[Main.sav.areas[i].data.length*2];
							//Assume that the lenght of compressed data can't be 2x greater than its
							//uncompressed version and still be able to store all of it.
					uDataLength = Main.sav.areas[i].data.length;
					Deflater deflater = new Deflater(Deflater.BEST_SPEED);
					deflater.setInput(Main.sav.areas[i].data);
					deflater.finish();
					cDataLength = deflater.deflate(cData);
					deflater.end();

					//This reduces the length of the compressed array to the exact number of bytes
					//used in the compression.
					cData = ArrayUtil.getSubArray(cData, 0, cDataLength);
				}

				//Write data for the area entry.
				Filewriter.writeInt(os, Main.sav.areas[i].getAreaName().length()+1);
				// The length field counts the NUL byte written next. E.g. a 10-character name is
				// written with length 11.
				Filewriter.writeString(os, Main.sav.areas[i].getAreaName(),
						Main.sav.areas[i].getAreaName().length());
				Filewriter.writeByte(os, (byte) 0);
				Filewriter.writeInt(os, uDataLength);
				Filewriter.writeInt(os, cDataLength);
				Filewriter.writeBytes(os, cData);
			}

			//Writing info for the non-ARE entries.
			for (int i = 0; i < Main.sav.countOtherSavEntries; i++) {
				//Write data for the other entries.
				Filewriter.writeInt(os, Main.sav.otherSavEntries[i].getName().length()+1);
				Filewriter.writeString(os, Main.sav.otherSavEntries[i].getAreaName(),
						Main.sav.otherSavEntries[i].getAreaName().length());
				Filewriter.writeByte(os, (byte) 0);
				Filewriter.writeInt(os, Main.sav.otherSavEntries[i].getucDataLength());
				Filewriter.writeInt(os, Main.sav.otherSavEntries[i].getcDataLength());
				// The stored compressed bytes and original lengths are written back untouched.
				Filewriter.writeBytes(os, Main.sav.otherSavEntries[i].data);
			}

			os.close();
			// Cleared only once the file is written, so a failed save is written again next time.
			GUI.savFileDirty = false;
		} catch(Exception e) {
			JOptionPane.showMessageDialog(GUI.frame, "Error in writing the file.",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
