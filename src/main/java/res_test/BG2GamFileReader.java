package res_test;

import java.io.File;

public final class BG2GamFileReader extends GamFileReader{

    public BG2GamFileReader() {
		this(null, null);
	}

	public BG2GamFileReader(File file) {
		this(file, null);
	}

	public BG2GamFileReader(String gamHeader) {
		this(null, gamHeader);
	}

	public BG2GamFileReader(File file, String gamHeader) {
		super(file, gamHeader);
	}

	//******************* BASE INFORMATION *****************************
	void getNPCsBaseInfo(int count, GameLocalVariable[] npcs, int offset){
		// Each record is 352 bytes, with the creature data offset at +4, its length at +8 and an
		// 8-byte name at +12. An empty name becomes "Player" plus the 1-based index, so the third
		// unnamed entry is "Player3".
		for (int i = 0; i < count; i++){
			offset_CRERes = Byteconvert.convertInt(buffer, offset + 4);
			length_CRERes = Byteconvert.convertInt(buffer, offset + 8);
		    String NPCName = toTextString(buffer, offset + 12, 8);
	       	if (NPCName.equals(""))
	       		NPCName = "Player" + String.valueOf(i + 1);
	       	npcs[i] = new GameLocalVariable(NPCName, offset_CRERes, length_CRERes);
		    offset += 352;
	    }
	}

	/**
	 * The effect offset and count are read at +708 and +712 from the start of each creature's data
	 * in the shared buffer.
	 */
	void getNPCEffectsData(int count, GameLocalVariable[] npcs) {
		for (int i = 0; i < count; i++) {
			tempoffset = npcs[i].getCreResourceOffset();
			npcs[i].setEffectOffset(Byteconvert.convertInt(buffer, tempoffset + 708));
			npcs[i].setEffectCount(Byteconvert.convertInt(buffer, tempoffset + 712));
		}
	}

	//******************* END BASE INFORMATION *****************************
}
