package res_test;

import java.io.File;

public final class BG2SavFileReader extends SavFileReader {

	File initFile(){
		return new File(Main.dirName + File.separator + "Baldur.sav");
	}

	//**************** LOCALS ACTORS *********************
	void getActorsEffectsData(int i) {
        // Reads the effect offset and count at +708 and +712 of each actor's creature data in
        // entryData. areaActorsCount must be the actor count for area i.
        for (int j = 0; j < areaActorsCount; j++){
            int tempAreOffset = areas[i].getAreaActor(j).getCreResourceOffset();
            areas[i].getAreaActor(j).setEffectOffset(Byteconvert.convertInt(entryData, tempAreOffset + 708));
            areas[i].getAreaActor(j).setEffectCount(Byteconvert.convertInt(entryData, tempAreOffset + 712));
        }
	}

}
