package res_test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.Deflater;

/**
 * Stand-in for the games, which write the saved games and can't be had here. It writes a saved
 * game folder (the .gam and the .sav) in the layout that this program's readers parse:
 *
 *   java stubs/SampleSaveGame.java FOLDER BG2|IWD|PST [NAME=value ...]
 *
 * The NAME=value arguments take the place of the default globals.
 */
public final class SampleSaveGame {

	/** Characters: name in the .gam, name in the creature data, then effects. An effect
	 *  "NAME=value" is a local (opcode 187); a plain number is an effect of that opcode. */
	static final String[][] PARTY = {{"", "Wanderer", "TALKED=1", "12", "QUEST=2"}, {"ARIN", "Arin", "12"}};
	static final String[][] NON_PARTY = {{"BRAM", "Bram", "MET=5", "233"}, {"CORA", "Cora"}};
	/** Area actors: name, creature resource, then effects as above. */
	static final String[][] ACTORS = {{"Guard", "GUARD1", "TALKED=2", "0", "ANGRY=0"}, {"Cat", "CAT01"}};
	static final String[] AREA_VARIABLES = {"DOOR_OPEN=0", "BOSS_DEAD=1"};
	static final String[] GLOBALS = {"CHAPTER=3", "ALIVE=1", "GOLD_FOUND=250", "MET_BRAM=0"};

	public static void main(String[] args) throws IOException {
		File dir = new File(args[0]);
		dir.mkdirs();
		write(dir, args[1], Arrays.copyOfRange(args, 2, args.length));
	}

	/** Writes the saved game of kind BG2, IWD or PST into dir. */
	public static void write(File dir, String kind, String... globals) throws IOException {
		boolean bg2 = kind.equals("BG2"), pst = kind.equals("PST");
		String name = bg2 ? "Baldur" : pst ? "Torment" : "Icewind";
		int npcSize = bg2 ? 352 : pst ? 0x168 : 384;
		// where the creature data holds its effect offset and count
		int effectField = bg2 ? 708 : pst ? 0x368 : 812;
		if (globals.length == 0)
			globals = GLOBALS;

		// .gam: header, party and non-party records, globals, then the creature data
		int records = 0xB4;
		byte[] gam = new byte[records + (PARTY.length + NON_PARTY.length) * npcSize + globals.length * 84];
		text(gam, 0, bg2 ? "GAMEV2.0" : "GAMEV1.1", 8);
		ByteArrayOutputStream creatures = new ByteArrayOutputStream();
		String[][][] groups = {PARTY, NON_PARTY};
		for (int k = 0; k < 2; k++) {
			putInt(gam, 32 + 16 * k, records);
			putInt(gam, 36 + 16 * k, groups[k].length);
			for (String[] npc : groups[k]) {
				byte[] cre = creature(effectField, pst ? npc[1] : null, npc);
				putInt(gam, records + 4, gam.length + creatures.size());
				putInt(gam, records + 8, cre.length);
				text(gam, records + 12, npc[0], 8);
				creatures.write(cre);
				records += npcSize;
			}
		}
		putInt(gam, 56, records);
		putInt(gam, 60, globals.length);
		variables(gam, records, 84, globals);
		Files.write(new File(dir, name + ".gam").toPath(), concat(gam, creatures.toByteArray()));

		// .sav: an area with variables and actors, another entry, an area with neither
		ByteArrayOutputStream sav = new ByteArrayOutputStream();
		sav.write("SAV V1.0".getBytes(StandardCharsets.ISO_8859_1));
		entry(sav, "AR0200.ARE", area(effectField, pst, AREA_VARIABLES, ACTORS));
		entry(sav, "WORLDMAP.WMP", "WMAPV1.0 world map".getBytes(StandardCharsets.ISO_8859_1));
		entry(sav, "AR0100.ARE", area(effectField, pst, new String[0], new String[0][]));
		Files.write(new File(dir, name + ".sav").toPath(), sav.toByteArray());
	}

	/** An area: header, actor records, variables, then the actors' creature data. */
	static byte[] area(int effectField, boolean pst, String[] variables, String[][] actors) throws IOException {
		int actorsOffset = 0x11C, variablesOffset = actorsOffset + actors.length * 0x110;
		byte[] are = new byte[variablesOffset + variables.length * 0x54];
		putInt(are, 0x54, actorsOffset);
		are[0x58] = (byte) actors.length;
		putInt(are, 0x88, variablesOffset);
		putInt(are, 0x8C, variables.length);
		variables(are, variablesOffset, 0x54, variables);
		ByteArrayOutputStream creatures = new ByteArrayOutputStream();
		for (int i = 0; i < actors.length; i++) {
			byte[] cre = creature(effectField, pst ? actors[i][0] : null, actors[i]);
			int record = actorsOffset + i * 0x110;
			text(are, record, actors[i][0], 32);
			text(are, record + 0x80, actors[i][1], 8);
			putInt(are, record + 0x88, are.length + creatures.size());
			putInt(are, record + 0x8C, cre.length);
			creatures.write(cre);
		}
		return concat(are, creatures.toByteArray());
	}

	/** Creature data with the effects of character (from index 2), each 264 bytes long. */
	static byte[] creature(int effectField, String longName, String[] character) {
		int count = character.length - 2, first = effectField + 8;
		byte[] cre = new byte[first + count * 264];
		if (longName != null)
			text(cre, 0x324, longName, 32);
		putInt(cre, effectField, first);
		putInt(cre, effectField + 4, count);
		for (int i = 0; i < count; i++) {
			int effect = first + i * 264;
			String[] local = character[i + 2].split("=");
			if (local.length == 2) {
				putInt(cre, effect + 8, 187);
				putInt(cre, effect + 20, Integer.parseInt(local[1]));
				text(cre, effect + 160, local[0], 32);
			} else
				putInt(cre, effect + 8, Integer.parseInt(local[0]));
		}
		return cre;
	}

	/** NAME=value records of recordSize bytes: the name at +0, the value at +40. */
	static void variables(byte[] buffer, int offset, int recordSize, String[] variables) {
		for (String variable : variables) {
			String[] nameValue = variable.split("=");
			text(buffer, offset, nameValue[0], 32);
			putInt(buffer, offset + 40, Integer.parseInt(nameValue[1]));
			offset += recordSize;
		}
	}

	/** A .sav entry: name length with its NUL, the name, both lengths, the zlib data. */
	static void entry(ByteArrayOutputStream sav, String name, byte[] data) throws IOException {
		Deflater deflater = new Deflater();
		deflater.setInput(data);
		deflater.finish();
		byte[] compressed = new byte[data.length + 64];
		compressed = Arrays.copyOf(compressed, deflater.deflate(compressed));
		byte[] head = new byte[4 + name.length() + 1 + 8];
		putInt(head, 0, name.length() + 1);
		text(head, 4, name, name.length());
		putInt(head, 5 + name.length(), data.length);
		putInt(head, 9 + name.length(), compressed.length);
		sav.write(head);
		sav.write(compressed);
	}

	static void putInt(byte[] buffer, int offset, int value) {
		ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).putInt(offset, value);
	}

	static void text(byte[] buffer, int offset, String s, int length) {
		byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(bytes, 0, buffer, offset, Math.min(bytes.length, length));
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] both = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, both, a.length, b.length);
		return both;
	}
}
