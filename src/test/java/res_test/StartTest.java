/*
 * Starts the program on sample save games and checks the lists and buttons it fills from the .gam
 * alone. The cases are BG2, IWD and PST games, a game with no globals, an empty folder and a game
 * file too short for its header.
 */
package res_test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startListsTheVariablesOfEachKindOfSavedGame() throws Exception {
		for (String kind : new String[] {"BG2", "IWD", "PST"}) {
			File dir = folder.newFolder(kind);
			SampleSaveGame.write(dir, kind);
			Ui.start(dir);
			assertEquals(kind, asList("ALIVE (1)", "CHAPTER (3)", "GOLD_FOUND (250)", "MET_BRAM (0)"), Ui.items(1));
			boolean pst = kind.equals("PST");
			// PST lists characters by the long names in their creature data. BG2 and IWD use the
			// .gam names, where the empty first party name appears as Player1.
			assertEquals(kind, pst ? asList("Arin", "Wanderer") : asList("ARIN", "Player1"), Ui.items(2));
			assertEquals(kind, asList("No Variable Loaded (0)"), Ui.items(3));
			assertFalse(kind, GUI.okButton[2].isEnabled());
			Ui.select(2, pst ? "Wanderer" : "Player1");
			// The opcode 12 effect between TALKED and QUEST is not a local, so it is left out.
			assertEquals(kind, asList("TALKED (1)", "QUEST (2)"), Ui.items(3));
			assertTrue(kind, GUI.okButton[2].isEnabled());
			assertEquals(kind, pst ? asList("Bram", "Cora") : asList("BRAM", "CORA"), Ui.items(4));
			// The first non-party character, BRAM, has its locals listed without a select, and its
			// opcode 233 effect is left out.
			assertEquals(kind, asList("MET (5)"), Ui.items(5));
			assertTrue(GUI.loadSAVButton.isEnabled());
			assertEquals(asList(), Ui.messages);
		}
	}

	@Test
	public void startWithNoGlobalsShowsOnePlaceholder() throws Exception {
		File dir = folder.newFolder();
		SampleSaveGame.write(dir, "BG2");
		File gam = new File(dir, "Baldur.gam");
		byte[] bytes = Files.readAllBytes(gam.toPath());
		// Offset 60 of the .gam header holds the globals count. Zeroing it leaves one placeholder
		// item, while the characters still load.
		MainWindowTest.patch(bytes, 60, 0);
		Files.write(gam.toPath(), bytes);
		Ui.start(dir);
		assertEquals(asList(), Ui.messages);
		assertEquals(asList("No Variable Loaded (0)"), Ui.items(1));
		assertFalse(GUI.okButton[1].isEnabled());
		assertEquals(asList("ARIN", "Player1"), Ui.items(2));
	}

	@Test
	public void startWithoutASavedGameShowsPlaceholders() throws Exception {
		// an empty folder, and one whose game file is too short to hold a header
		File shortGam = folder.newFolder();
		Files.write(new File(shortGam, "Baldur.gam").toPath(), "GAM".getBytes());
		for (File dir : new File[] {folder.newFolder(), shortGam}) {
			Ui.start(dir);
			// Ui.start clears the messages, so each folder must show exactly one error.
			assertEquals(1, Ui.messages.size());
			assertTrue(Ui.messages.get(0), Ui.messages.get(0).contains("Set the correct path to saved game."));
			assertEquals(asList("No Variable Loaded (0)"), Ui.items(1));
			assertEquals(asList("No Creature"), Ui.items(2));
			assertEquals(asList("No Variable Loaded (0)"), Ui.items(3));
			assertEquals(asList("No Creature"), Ui.items(4));
			assertEquals(asList("No Variable Loaded (0)"), Ui.items(5));
			for (int row = 1; row <= 5; row++)
				assertFalse("row " + row, GUI.okButton[row].isEnabled());
			assertFalse(GUI.loadSAVButton.isEnabled());
		}
	}
}
