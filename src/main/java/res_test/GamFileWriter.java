package res_test;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

public class GamFileWriter {
	
	String filename;
	int offset;
	
	public GamFileWriter(String filename){
		this.filename = filename;  
		write();
	}
	
	/**
	 * Edits are patched into the shared buffer, and then the whole buffer is written to
	 * filename.gam in dirName.
	 */
	void write(){				
		File file_out = new File(Main.dirName + File.separator + filename + ".gam");
		try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file_out))) {
		  // +40 is the value field of an 84-byte global record. Because vars is in file order,
		  // global i is at the globals offset + 40 + 84*i.
		  offset = Main.gam.offset_global.getValue() + 40;
		  writeGlobals();
		  writePartyNPCs(Main.gam.countPartyNPC, Main.gam.partyNPC);
		  // Non-party NPCs use the same method, since each local carries its own absolute offset.
		  writePartyNPCs(Main.gam.countNonPartyNPC, Main.gam.nonPartyNPC);
		  if (GUI.savFileDirty)
			  new SavFileWriter(filename);
		  Filewriter.writeBytes(os, Main.gam.buffer);
		  os.close();
		  GUI.dirty = false;
		}
		catch (Exception e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(GUI.frame, "Error in writing the file.", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	void writeGlobals(){
		for (int i = 0; i < Main.gam.countGlobal; i++){
			if (Main.gam.vars[i].getModifyStatus()){
				if (Main.gam.vars[i].enable()){
					// Only the four value bytes are replaced, and only for modified, enabled
					// variables.
					for (int j = 0; j <= 3; j++)
						Main.gam.buffer[offset + j] = Byteconvert.convertBack(Main.gam.vars[i].getValue())[j];
				}
					
			}
			offset += 84;
		}
	}
	
	void writePartyNPCs(int count, GameLocalVariable[] npcs){
		for (int i = 0; i < count; i ++){
			int counter = npcs[i].getCountLocals();
			for (int j = 0; j < counter; j ++){
				if (npcs[i].getLocal(j).getModifyStatus()){
					if (npcs[i].getLocal(j).enable()){
						offset = npcs[i].getLocal(j).getOffset();
						for (int k = 0; k <= 3; k++)
							Main.gam.buffer[offset + k] = Byteconvert.convertBack(npcs[i].getLocal(j).getValue())[k];						
					}
				}
			}				
		}
	}
	
	void writeNonPartyNPCs(int count, GameLocalVariable[] npcs){
	}	
	
}
