package res_test;

import java.io.File;

/* This class is for processing data in Icewind.sav using parent class
methods.  */

public final class IWDSavFileReader extends SavFileReader {

/**
 * The path is joined with File.separator, so an empty dirName names Icewind.sav at the root.
 */
File initFile() {
    return new File(Main.dirName+File.separator+"Icewind.sav");
}

/**
 * areaActorsCount must match the actors stored for areaIndex. The .cre offsets index entryData,
 * not the whole .sav.
 */
void getActorsEffectsData(int areaIndex) {
    int tempAreOffset;
    for (int actorIndex=0;actorIndex<areaActorsCount;actorIndex++) {
        tempAreOffset=areas[areaIndex].getAreaActor(actorIndex).getCreResourceOffset();
        areas[areaIndex].getAreaActor(actorIndex).setEffectOffset(Byteconvert.convertInt(entryData,tempAreOffset+812));
        areas[areaIndex].getAreaActor(actorIndex).setEffectCount(Byteconvert.convertInt(entryData,tempAreOffset+816));
    }
}
}
