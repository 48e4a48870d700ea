package res_test;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.Inflater;

import javax.swing.JOptionPane;

/** Class for opening and interpreting most of the contents of the savefile.
*/
public abstract class SavFileReader implements Loadable {
	protected SavFileEntry[] areas;
	protected SavFileEntry[] otherSavEntries;	//Stores the non-ARE entries in the savefile.
	public SavFileEntry[] areasAux;
	public static byte[] savBuffer;
	protected int savOffset;
	public int countAreas = 0;
	protected int countOtherSavEntries;
	protected String savHeader;
	public static boolean loadOK = false;
	protected byte[] cData;
	protected byte[] entryData;
	protected int entryOffset;
	protected int areaActorsOffset;
	protected int areaActorsCount;

	/**
	 * Steps run in a fixed order: parse the entry table, inflate ARE entries, read variables and
	 * actors per area, sort, write the backup, refresh the GUI. Any exception replaces the areas
	 * with placeholders through errorCase.
	 */
	public void load() {
		try {
			FileResourceEntry SAVFile = new FileResourceEntry(initFile());
			// savBuffer is static, so every reader instance shares the last loaded file.
			savBuffer = SAVFile.getResourceData();

			// The first 8 bytes are the header, and entries begin at offset 8, which is why
			// savOffset starts there.
			savHeader = toTextString(savBuffer, 0, 8);

			//Retrieve info about each file entry.
			savOffset = 8;
			// This must run before getCompressedData, because it sizes areas and otherSavEntries,
			// which that pass fills by index.
			getFileEntriesInfo();

			//Retrieve and decompress the data of each file entry.
			getCompressedData();

			//Retrieve the area variables and locals for each area entry.
			for (int i = 0; i < countAreas; i++) {
				entryData = areas[i].data;
				// Reset for every area because getAreaActorsData moves entryOffset to 0x54.
				entryOffset = 0x88;
				getAreaVariables(i);
				//Retrieve the area actors, effects and locals.
				getAreaActorsData(i);
			}

			//Create a separate array that will store the areas in alphabetical order.
			areasAux = new SavFileEntry[countAreas];
			// areasAux holds the same entry objects as areas. Only areas keeps file order, and the
			// writer relies on that order.
			for (int i = 0; i < countAreas; i++) {
				areasAux[i] = areas[i];	//Copy the areas into the second list.
			}
			Arrays.sort(areasAux);	//Sort the second area list.

			//Create the backup file from the associated file entry buffer.
			writeBackupFile();

			//Refresh the lists for areas, area actors and area-related locals.
			GUI.refreshAreasList(6, 0);
			GUI.refreshAreaVariablesList(7, 0, 0);
			// With no ARE entries areasAux is empty, so index 0 throws and the generic handler
			// falls back to errorCase.
			GUI.refreshNPCList(areasAux[0].getAreaActors(), 8, areasAux[0].getAreaActorsCount());
			GUI.refreshLocalsList(areasAux[0].getAreaActors(), 9, 0, 0);

		} catch(IOException e) {
			JOptionPane.showMessageDialog(GUI.frame, "Error in reading the file.", "File error", JOptionPane.ERROR_MESSAGE);
			errorCase();
			e.printStackTrace();
		} catch(Exception e) {
			JOptionPane.showMessageDialog(GUI.frame, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			errorCase();
			e.printStackTrace();
		}
	}

	/** Converts an array of bytes to a String. */
	protected String toTextString(byte[] buffer, int offset, int length) {
		return Byteconvert.convertString(ArrayUtil.getSubArray(buffer, offset, length), 0, length);
	}

	/** Creates a blank area and local list when there's an error loading the SAV file.
		Leaves the interface in a neutral state so no further errors can be performed.
	*/
	protected void errorCase() {
		// One placeholder area, variable, actor and local, so every GUI list has an element at
		// index 0.
		countAreas = 1;
        areas = new SavFileEntry[countAreas];
        areas[0] = new SavFileEntry("No Area", 0, 0, 0, null);
        areas[0].setAreaVariables(0, 1);
        areas[0].setVariable("No Variable Loaded", 0, 0, false);
        areas[0].setAreaActors(0, 1);
        areas[0].setAreaActor("No Actor Loaded", 0, 0, "No Actor Loaded", 0);
        areas[0].getAreaActor(0).initLocals(1);
        areas[0].getAreaActor(0).setLocals("No Variable Loaded", 0, 0, 0, false);

        areasAux = new SavFileEntry[countAreas];
		areasAux[0] = areas[0];

        GUI.refreshAreasList(6, 0);
        GUI.refreshAreaVariablesList(7, 0, 0);
		GUI.refreshNPCList(areasAux[0].getAreaActors(), 8, areasAux[0].getAreaActorsCount());
        GUI.refreshLocalsList(areasAux[0].getAreaActors(), 9, 0, 0);
	}

	/** Creates a blank area and local list without refreshing the interface.
	*/
	public void blankAreas() {
		countAreas = 1;
        areas = new SavFileEntry[countAreas];
        areas[0] = new SavFileEntry("No Area", 0, 0, 0, null);
        areas[0].setAreaVariables(0, 1);
        areas[0].setVariable("No Variable Loaded", 0, 0, false);
        areas[0].setAreaActors(0, 1);
        areas[0].setAreaActor("No Actor Loaded", 0, 0, "No Actor Loaded", 0);
        areas[0].getAreaActor(0).initLocals(1);
        areas[0].getAreaActor(0).setLocals("No Variable Loaded", 0, 0, 0, false);

        areasAux = new SavFileEntry[countAreas];
		areasAux[0] = areas[0];
	}

	/** Walks through the file's entries (name, uDataLength, cDataLength, cData)
		to determine the number of areas and non-ARE entries within the savefile.
	*/
	protected void getFileEntriesInfo() {
		countAreas = 0;
		countOtherSavEntries = 0;

		// Entry layout is a 4-byte name length including the trailing NUL (hence -1), the name,
		// the uncompressed length, the compressed length, then the compressed data. E.g. name
		// length 11 and cDataLength 500 advance savOffset by 12+11+500 = 523.
		while (savOffset < savBuffer.length) {
			int filenameLength = Byteconvert.convertInt(savBuffer, savOffset);
			String filename = toTextString(savBuffer, savOffset+4, filenameLength-1);

			// Same case-insensitive suffix test as getCompressedData, so the counts here match
			// what that pass stores.
			if (filename.toUpperCase().endsWith("ARE"))	//Count ARE files.
				countAreas++;
			else
				countOtherSavEntries++;

			int ucDataLength = Byteconvert.convertInt(savBuffer, (savOffset+4+filenameLength));
			int cDataLength = Byteconvert.convertInt(savBuffer, (savOffset+8+filenameLength));
			cData = ArrayUtil.getSubArray(savBuffer, (savOffset+12+filenameLength), cDataLength);

			//Upgrade the counter to point at the beginning of the next field.
			savOffset += 12+filenameLength+cDataLength;
		}

		areas = new SavFileEntry[countAreas];
		otherSavEntries = new SavFileEntry[countOtherSavEntries];
	}

	protected void getCompressedData() throws Exception {
		// getFileEntriesInfo left savOffset at the end of the buffer.
		savOffset = 8;
		int counterAre = 0;
		int counterOther = 0;

		while (savOffset < savBuffer.length) {
			int filenameLength = Byteconvert.convertInt(savBuffer, savOffset);
			String filename = toTextString(savBuffer, savOffset+4, filenameLength-1);

			//Update the offset to point at the beginning of the unpacked data field.
			savOffset += 4+filenameLength;

			int ucDataLength = Byteconvert.convertInt(savBuffer, savOffset);
			int cDataLength = Byteconvert.convertInt(savBuffer, (savOffset+4));
			cData = ArrayUtil.getSubArray(savBuffer, (savOffset+8), cDataLength);

			//Upgrade the counter to point at the beginning of the next field.
			savOffset += 8+cDataLength;

			//If the entry is an .ARE file, it will store the data inside an area array, otherwise
			//it will store it in a different array.
			if (filename.toUpperCase().endsWith("ARE")) {
				Inflater inflater = new Inflater();
				//Set the buffer to accomodate the decompressed data.
				byte[] uData = new byte[ucDataLength];
				inflater.setInput(cData);
				// The output buffer was sized from the stored uncompressed length.
				inflater.inflate(uData);
				inflater.end();

				//Store all data inside the area array.
				areas[counterAre] = new SavFileEntry(filename, filenameLength, ucDataLength, cDataLength, uData);
				counterAre++;
			} else {
				// Non-ARE entries keep their compressed bytes so the writer can emit them
				// unchanged.
				otherSavEntries[counterOther] = new SavFileEntry(filename, filenameLength, ucDataLength, cDataLength, cData, false);
				counterOther++;
			}
		}
	}

	/** Gets the initial values for the area variables. */
	protected void getAreaVariables(int i) {
		// The variable table offset and count sit at 0x88 and 0x8C of the area data.
		int areaVariablesOffset = Byteconvert.convertInt(entryData, entryOffset);
		int areaVariablesCount = Byteconvert.convertInt(entryData, entryOffset+4);
		if (areaVariablesCount != 0) {
				//Set area variable array.
				areas[i].setAreaVariables(areaVariablesOffset, areaVariablesCount);
				//Initialize area variables for this area.
				for (int j = 0; j < areaVariablesCount; j++) {
					String areaVariableName = toTextString(entryData, areaVariablesOffset, 32);
					// Each record is 0x54 bytes, with a 32-byte name at +0 and the value at +40.
					// SavFileWriter patches the same +40.
					int areaVariableValue = Byteconvert.convertInt(entryData, areaVariablesOffset+40);
					//Add and initialize a variable to the current area.
					areas[i].setVariable(areaVariableName, areaVariableValue, j);
					areaVariablesOffset += 0x54;
				}
		} else {
			//Initialize blank area variables array.
			areas[i].setAreaVariables(0, 1);
			// The placeholder keeps index 0 valid for the GUI.
			areas[i].setVariable("No Variable Loaded", 0, 0, false);
		}
	}

	/** Get the area actors data. */
	protected void getAreaActorsData(int i) {
		entryOffset = 0x54;
		areaActorsOffset = Byteconvert.convertInt(entryData, entryOffset);
		// The actor count is read as 2 bytes at 0x58, the offset as 4 bytes at 0x54.
		areaActorsCount = Byteconvert.convertShort(entryData, (entryOffset+0x4));
		if (areaActorsCount == 0) {			//Initialize blank area actor array.
			areas[i].setAreaActors(0, 1);
			areas[i].setAreaActor("No Actor Loaded", 0, 0, "No Actor Loaded", 0);
			areas[i].getAreaActor(0).initLocals(1);
			areas[i].getAreaActor(0).setLocals("No Variable Loaded", 0, 0, 0, false);
		} else {
			// Order matters: effect data needs the CRE offsets set by base info, and locals need
			// the effect offset and count.
			areas[i].setAreaActors(areaActorsOffset, areaActorsCount);
			getActorsBaseInfo(i);
			getActorsEffectsData(i);
			getActorsLocals(i);
		}
	}

	/** Gets basic data for the area actors. */
	protected void getActorsBaseInfo(int i) {
		for (int j = 0; j < areaActorsCount; j++) {
			// Actor records are 0x110 bytes, with the CRE data offset at +0x88, its length at
			// +0x8C and an 8-byte CRE resref at +128. Advancing the field leaves areaActorsOffset
			// past the last actor.
			int offset_AreaCRERes = Byteconvert.convertInt(entryData, areaActorsOffset+0x88);
			int length_AreaCRERes = Byteconvert.convertInt(entryData, (areaActorsOffset+0x8C));
			String areaActorName = toTextString(entryData, areaActorsOffset, 32);
			String areaActorCreResRef = toTextString(entryData, areaActorsOffset+128, 8);
			//Add and initialize an actor to the current area.
			areas[i].setAreaActor(areaActorName, offset_AreaCRERes, length_AreaCRERes, areaActorCreResRef, j);
			areaActorsOffset += 0x110;
		}
	}

	/** Gets the area actor's effects data, which is implementation-specific. */
	abstract void getActorsEffectsData(int i);

	/** Checks the status of each area actor's variables and stores the information
		if they're active.
	*/
	protected void getActorsLocals(int i) {
		for (int j = 0; j < areaActorsCount; j++) {
			int inAreCounter = 0;	//Counter for area-related locals.
			// Two passes: the first counts matching effects to size the locals, the second fills
			// them.
			boolean[] inAreIsVar = new boolean[areas[i].getAreaActor(j).getEffectCount()];

			//Initialize boolean value for an area-related local test.
			for (int k = 0; k < areas[i].getAreaActor(j).getEffectCount(); k++)
				inAreIsVar[k] = false;

			//Retrieve info from each actor loaded in the area.
			int tempAreOffset = areas[i].getAreaActor(j).getCreResourceOffset()
					+ areas[i].getAreaActor(j).getEffectOffset();
			for (int k = 0; k < areas[i].getAreaActor(j).getEffectCount(); k++) {
				// An effect counts as an area local when its int at +8 equals 0xBB. Effects lie
				// 0x108 bytes apart, starting at the CRE offset plus the effect offset.
				if (Byteconvert.convertInt(entryData, tempAreOffset+0x8) == 0xBB) {
					inAreIsVar[k] = true;
					inAreCounter++;
				}
				tempAreOffset += 0x108;
			}

			//Initialize the appropriate number of actor locals for each actor in the area.
			if (inAreCounter == 0)	//There are no area-related actor locals in the current actor.
					areas[i].getAreaActor(j).initLocals(1);
			else
				areas[i].getAreaActor(j).initLocals(inAreCounter);

			inAreCounter = 0;
			//Initialize the actor name for each area-related local.
			tempAreOffset = areas[i].getAreaActor(j).getCreResourceOffset() +
					areas[i].getAreaActor(j).getEffectOffset();
			for (int k = 0; k < areas[i].getAreaActor(j).getEffectCount(); k++) {
				if (inAreIsVar[k] == true) {
					// The name is 32 bytes at +0xA0 and the value at +0x14. The value's absolute
					// offset is stored so the writer can patch it in place.
					areas[i].getAreaActor(j).setLocals(toTextString(entryData, tempAreOffset+0xA0, 32),
							Byteconvert.convertInt(entryData, tempAreOffset+0x14), inAreCounter, tempAreOffset+0x14);
					inAreCounter++;
				}
				tempAreOffset += 0x108;
			}
			// initLocals(1) was used, so index 0 gets a placeholder.
			if (inAreCounter == 0) //There are no area-related actor locals in the current actor.
				areas[i].getAreaActor(j).setLocals("No Variable Loaded", 0, 0, 0, false);
		}
	}

	/** Gets the input file. Varies depending on the game. */
	abstract File initFile();

	/** Creates a .sav.bak file equivalent to the input file.
		This method is called when the input file loads OK.
	*/
	protected void writeBackupFile() throws IOException {
		// Runs only after parsing succeeded, so a failed load leaves an existing .bak untouched.
		File fileSav_back = new File(Main.filenameSav + ".bak");
		try (OutputStream SavBack = new BufferedOutputStream(new FileOutputStream(fileSav_back))) {
			Filewriter.writeBytes(SavBack, savBuffer);
		}
	}
}
