package res_test;

import java.io.File;

/** Class for opening and interpreting the contents of the file containing the 
	game status.
*/
public final class TormentGamFileReader extends GamFileReader {
	public TormentGamFileReader() {
		this(null, null);
	}
	public TormentGamFileReader(File file) {
		this(file, null);
	}
	public TormentGamFileReader(String gamHeader) {
		this(null, gamHeader);
	}
	public TormentGamFileReader(File file, String gamHeader) {
		super(file, gamHeader);
	}

	/** Gets basic data for the NPCs. */
	void getNPCsBaseInfo(int count, GameLocalVariable[] npcs, int offset) {
		// NPC records are 0x168 bytes, with the CRE offset at +4, its length at +8 and an 8-byte
		// name at +12.
		for (int i = 0; i < count; i++) {
			offset_CRERes = Byteconvert.convertInt(GamFileReader.buffer, offset+4);
			length_CRERes = Byteconvert.convertInt(GamFileReader.buffer, (offset+8));
			String NPCName = toTextString(GamFileReader.buffer, offset+12, 8);
			// An empty name becomes "Player" plus the 1-based index, e.g. index 0 gives "Player1".
			if (NPCName.equals(""))
				NPCName = "Player" + String.valueOf(i+1);
			npcs[i] = new GameLocalVariable(NPCName, offset_CRERes, length_CRERes);
			offset += 0x168;
		}
	}

	/** Gets the NPCs' effects data, which is implementation-specific. */
	void getNPCEffectsData(int count, GameLocalVariable[] npcs) {
		for (int i = 0; i < count; i++) {
			tempoffset = npcs[i].getCreResourceOffset();
			npcs[i].setEffectOffset(Byteconvert.convertInt(GamFileReader.buffer, (tempoffset+0x368)));
			npcs[i].setEffectCount(Byteconvert.convertInt(GamFileReader.buffer, (tempoffset+0x36C)));
			// This overwrites the name set in getNPCsBaseInfo, including any PlayerN fallback.
			npcs[i].setName(toTextString(GamFileReader.buffer, tempoffset+0x324, 32));
		}
	}
}
