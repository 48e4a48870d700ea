/*
 * Drives the main window on a sample BG2 save game: edits row by row, loading the .sav, saving,
 * opening another folder and switching actor names. Each row pairs a value field and Update button
 * with a list. Row 1 edits chooser 1's globals, row 2 chooser 3's party locals, row 3 chooser 5's
 * non-party locals, row 4 chooser 7's area variables and row 5 chooser 9's actor locals. Items
 * read NAME (value).
 */
package res_test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainWindowTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	File bg2;

	@Before
	public void startWithBG2() throws Exception {
		bg2 = folder.newFolder();
		SampleSaveGame.write(bg2, "BG2");
		Ui.start(bg2);
	}

	/** Types value in row and clicks its Update button. */
	static void update(int row, String value) throws Exception {
		GUI.valueTextField[row].setText(value);
		Ui.click(GUI.okButton[row]);
	}

	@Test
	public void updateStoresTheValueInEachRow() throws Exception {
		// Rows 4 and 5 stay disabled until the .sav is loaded.
		assertFalse(GUI.okButton[4].isEnabled());
		assertFalse(GUI.okButton[5].isEnabled());
		Ui.select(1, "CHAPTER (3)");
		update(1, "-7");
		// The list stays in name order, and the edited item keeps its place and selection.
		assertEquals(asList("ALIVE (1)", "CHAPTER (-7)", "GOLD_FOUND (250)", "MET_BRAM (0)"), Ui.items(1));
		assertEquals(1, GUI.chooser[1].getSelectedIndex());
		assertTrue(GUI.saveButton.isEnabled());

		Ui.select(2, "Player1");
		Ui.select(3, "QUEST (2)");
		update(2, "9");
		// Locals keep the order of the creature's effects, so QUEST stays second.
		assertEquals(asList("TALKED (1)", "QUEST (9)"), Ui.items(3));
		assertEquals(1, GUI.chooser[3].getSelectedIndex());
		// Row 3 edits MET, the first local of the first non-party character, which is shown
		// without a select.
		update(3, "6");
		assertEquals(asList("MET (6)"), Ui.items(5));

		Ui.click(GUI.loadSAVButton);
		Ui.select(6, "AR0200.ARE");
		Ui.select(7, "BOSS_DEAD (1)");
		update(4, "0");
		assertEquals(asList("DOOR_OPEN (0)", "BOSS_DEAD (0)"), Ui.items(7));
		assertEquals(1, GUI.chooser[7].getSelectedIndex());
		Ui.select(9, "ANGRY (0)");
		update(5, "3");
		assertEquals(asList("TALKED (2)", "ANGRY (3)"), Ui.items(9));
		assertEquals(1, GUI.chooser[9].getSelectedIndex());
		assertTrue(GUI.savFileDirty);

		// A value that is not an integer shows one error box and leaves the item as it was.
		update(1, "ten");
		assertEquals(1, Ui.messages.size());
		assertTrue(Ui.messages.get(0).contains("Inserted value is not in the correct format."));
		assertEquals("CHAPTER (-7)", GUI.chooser[1].getSelectedItem());
		GUI.savFileDirty = false;
	}

	@Test
	public void loadSavContentListsAreasActorsAndLocals() throws Exception {
		for (String kind : new String[] {"BG2", "IWD", "PST"}) {
			File dir = folder.newFolder(kind);
			SampleSaveGame.write(dir, kind);
			Ui.start(dir);
			Ui.click(GUI.loadSAVButton);
			assertFalse(GUI.loadSAVButton.isEnabled());
			// Areas are listed in name order, though the .sav holds AR0200.ARE first, and the
			// WORLDMAP.WMP entry is not listed. Until an area is chosen, its variables and actors
			// show placeholders.
			assertEquals(kind, asList("AR0100.ARE", "AR0200.ARE"), Ui.items(6));
			assertEquals(kind, asList("No Variable Loaded (0)"), Ui.items(7));
			assertEquals(kind, asList("No Actor Loaded"), Ui.items(8));
			Ui.select(6, "AR0200.ARE");
			assertEquals(kind, asList("DOOR_OPEN (0)", "BOSS_DEAD (1)"), Ui.items(7));
			assertEquals(kind, asList("Guard", "Cat"), Ui.items(8));
			// The first actor, Guard, is shown without a select, and its opcode 0 effect between
			// the two locals is not listed.
			assertEquals(kind, asList("TALKED (2)", "ANGRY (0)"), Ui.items(9));
			Ui.select(8, "Cat");
			// Cat has no effects, so its list falls back to the placeholder and row 5 is disabled.
			assertEquals(kind, asList("No Variable Loaded (0)"), Ui.items(9));
			assertFalse(GUI.okButton[5].isEnabled());
		}
		assertEquals(asList(), Ui.messages);
	}

	@Test
	public void loadSavContentWithoutTheSavFileShowsPlaceholders() throws Exception {
		new File(bg2, "Baldur.sav").delete();
		Ui.click(GUI.loadSAVButton);
		assertEquals(1, Ui.messages.size());
		assertTrue(Ui.messages.get(0).contains("Error in reading the file."));
		assertEquals(asList("No Area"), Ui.items(6));
		assertFalse(GUI.okButton[4].isEnabled());
	}

	@Test
	public void saveWritesTheChangedValuesInPlace() throws Exception {
		byte[] gam = Files.readAllBytes(new File(bg2, "Baldur.gam").toPath());
		byte[] sav = Files.readAllBytes(new File(bg2, "Baldur.sav").toPath());
		Ui.select(1, "ALIVE (1)");
		update(1, "-7");
		Ui.select(2, "Player1");
		Ui.select(3, "QUEST (2)");
		update(2, "9");
		Ui.click(GUI.loadSAVButton);
		// Keeps the first non-area entry's data to check later that saving writes it back
		// unchanged.
		byte[] worldMap = Main.sav.otherSavEntries[0].data;
		Ui.select(6, "AR0200.ARE");
		Ui.select(7, "BOSS_DEAD (1)");
		update(4, "0");
		Ui.select(9, "ANGRY (0)");
		update(5, "3");
		Ui.click(GUI.saveButton);
		assertFalse(GUI.saveButton.isEnabled());
		assertEquals(asList(), Ui.messages);

		// Saving first backs up both files as .bak in the working directory, holding their old
		// bytes.
		assertArrayEquals(gam, Files.readAllBytes(Paths.get("Baldur.gam.bak")));
		assertArrayEquals(sav, Files.readAllBytes(Paths.get("Baldur.sav.bak")));
		byte[] expected = gam.clone();
		patch(expected, indexOf(gam, "ALIVE") + 40, -7);
		// A local's name lies 160 bytes into its 264-byte effect and its value 20 bytes in, so the
		// value is 140 bytes before the name.
		patch(expected, indexOf(gam, "QUEST") - 140, 9);
		assertArrayEquals(expected, Files.readAllBytes(new File(bg2, "Baldur.gam").toPath()));

		Ui.start(bg2);
		Ui.click(GUI.loadSAVButton);
		assertEquals(asList("AR0100.ARE", "AR0200.ARE"), Ui.items(6));
		assertEquals("WORLDMAP.WMP", Main.sav.otherSavEntries[0].getName());
		assertArrayEquals(worldMap, Main.sav.otherSavEntries[0].data);
		Ui.select(6, "AR0200.ARE");
		assertEquals(asList("DOOR_OPEN (0)", "BOSS_DEAD (0)"), Ui.items(7));
		assertEquals(asList("TALKED (2)", "ANGRY (3)"), Ui.items(9));
	}

	/** Where the text name, NUL-ended, begins in bytes. */
	static int indexOf(byte[] bytes, String name) {
		// The name takes one NUL after it, so a longer name that starts with it does not match.
		// The loop has no bound: if the name is absent, copyOfRange throws once i passes the
		// array's length.
		byte[] field = Arrays.copyOf(name.getBytes(), name.length() + 1);
		for (int i = 0; ; i++)
			if (Arrays.equals(Arrays.copyOfRange(bytes, i, i + field.length), field))
				return i;
	}

	static void patch(byte[] bytes, int offset, int value) {
		// Writes value little-endian, low byte first: -7 becomes F9 FF FF FF.
		for (int i = 0; i < 4; i++)
			bytes[offset + i] = (byte) (value >> 8 * i);
	}

	@Test
	public void openDirectoryLoadsTheChosenFolder() throws Exception {
		File iwd = folder.newFolder("IWD");
		SampleSaveGame.write(iwd, "IWD", "KILLS=12");
		Ui.choose = iwd;
		Ui.click(Ui.menu("Open Directory"));
		assertEquals(iwd.getPath(), GUI.dirDisp.getText());
		// Opening a folder also writes its path as the first line of Varchecker.ini.
		assertEquals(iwd.getPath(), Files.readAllLines(Paths.get("Varchecker.ini")).get(0));
		assertEquals(asList("KILLS (12)"), Ui.items(1));
		assertEquals(Main.ICEWIND_DALE_1, Main.game);

		Ui.choose = folder.newFolder("empty");
		Ui.click(Ui.menu("Open Directory"));
		assertEquals(1, Ui.messages.size());
		// The empty folder shows one error; the lists fall back to placeholders and the buttons
		// are disabled.
		assertTrue(Ui.messages.get(0).contains("Set the correct path to saved game."));
		assertEquals(asList("No Variable Loaded (0)"), Ui.items(1));
		assertEquals(asList("No Creature"), Ui.items(2));
		assertEquals(asList("No Creature"), Ui.items(4));
		assertFalse(GUI.okButton[1].isEnabled());
		assertFalse(GUI.loadSAVButton.isEnabled());
		assertFalse(GUI.saveButton.isEnabled());
	}

	@Test
	public void creResourceSettingSwitchesTheActorList() throws Exception {
		Ui.click(GUI.loadSAVButton);
		Ui.select(6, "AR0200.ARE");
		Ui.click(Ui.menu("Show Actors' .cre resource instead"));
		// The toggle lists actors by the creature resource in each actor record, and a second
		// click restores their names.
		assertEquals(asList("GUARD1", "CAT01"), Ui.items(8));
		Ui.click(Ui.menu("Show Actors' .cre resource instead"));
		assertEquals(asList("Guard", "Cat"), Ui.items(8));
	}
}
