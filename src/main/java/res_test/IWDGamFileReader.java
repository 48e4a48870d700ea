package res_test;

import java.io.File;

/**********************************************************************
*                                                                     *
* 	This class extends GamFileReader and is used for reading variables*
* stored in Icewind.gam file.  (Partly handled by the parent class.)  *
*                                                                     *
**********************************************************************/

public final class IWDGamFileReader extends GamFileReader {
/**
 * Builds a reader with no file and no header; both are passed to the parent as null.
 */
public IWDGamFileReader() {
    this(null,null);
}
public IWDGamFileReader(File file) {
    this(file, null);
}
public IWDGamFileReader(String gamHeader) {
    this(null, gamHeader);
}

public IWDGamFileReader(File file, String gamHeader) {
    super(file, gamHeader);
}

//------------------------------------------------------------------------------
/* Function goes through the array 'npcs' and sets the .cre offset/length
pairs and names of the NPCs.  */
void getNPCsBaseInfo(int count, GameLocalVariable []npcs, int offset) {
  for (int i=0; i<count; i++) {
    offset_CRERes=Byteconvert.convertInt(buffer,offset+4);
    length_CRERes=Byteconvert.convertInt(buffer,offset+8);
    String NPCName=toTextString(buffer,offset+12,8);
    // An empty 8-byte name becomes "Player" plus the one-based index, so record 0 becomes
    // "Player1".
    if (NPCName.equals("")) {
        NPCName="Player".concat(String.valueOf(i+1));
    }
    npcs[i]=new GameLocalVariable(NPCName,offset_CRERes,length_CRERes);
    offset+=384;
  }
}

/**
 * Needs getNPCsBaseInfo to have filled npcs first. The .cre offset is used as an absolute position
 * in buffer.
 */
void getNPCEffectsData(int count, GameLocalVariable []npcs) {
    for (int i=0;i<count;i++) {
      tempoffset = npcs[i].getCreResourceOffset();
      npcs[i].setEffectOffset(Byteconvert.convertInt(buffer,tempoffset+812));
      npcs[i].setEffectCount(Byteconvert.convertInt(buffer,tempoffset+816));
    }
}
}
