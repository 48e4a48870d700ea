package res_test;

import java.io.File;

/** Class for opening and interpreting most of the contents of the savefile.
	Method overrides are needed to address specific differences between games.
*/
public final class TormentSavFileReader extends SavFileReader {
	/** Get the savefile from the working directory. */
	File initFile() {
		// A fixed file name in Main.dirName, joined with File.separator.
		return new File(Main.dirName+File.separator+"Torment.sav");
	}

	/** Get the area actor's effects offset and count. */
	void getActorsEffectsData(int i) {
		for (int j = 0; j < areaActorsCount; j++) {
			// Needs the CRE offsets set by getActorsBaseInfo. The fields sit at the same CRE
			// offsets as in the GAM reader, but are read from the decompressed area data.
			int tempAreOffset = areas[i].getAreaActor(j).getCreResourceOffset();
			areas[i].getAreaActor(j).setEffectOffset(Byteconvert.convertInt(entryData, (tempAreOffset+0x368)));
			areas[i].getAreaActor(j).setEffectCount(Byteconvert.convertInt(entryData, (tempAreOffset+0x36C)));
		}
	}
}
