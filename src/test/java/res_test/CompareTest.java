/*
 * Compares a master BG2 save game, which the program opens at start, with a secondary one chosen
 * in the Compare Files dialog. The secondary's globals replace the defaults: CHAPTER becomes 4,
 * ALIVE stays 1, GOLD_FOUND and MET_BRAM are gone and NEW_ONE is added, so each of the result's
 * three lists has entries. Ui's listener answers each folder chooser from Ui.choose and records
 * each message box.
 */
package res_test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompareTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	File master, secondary;

	@Before
	public void startWithMaster() throws Exception {
		master = folder.newFolder();
		SampleSaveGame.write(master, "BG2");
		secondary = folder.newFolder();
		SampleSaveGame.write(secondary, "BG2", "CHAPTER=4", "ALIVE=1", "NEW_ONE=1");
		Ui.start(master);
	}

	/** Opens the choice dialog and picks the Secondary folder with its open button. */
	static GameComparatorInitialDialog choose(File secondary) throws Exception {
		GameComparatorInitialDialog choice = (GameComparatorInitialDialog) Ui.nextDialog(Ui.menu("Compare Files"));
		// The master field must already hold Main.dirName before anything is chosen.
		assertEquals(Main.dirName, choice.masterFileField.getText());
		Ui.choose = secondary;
		// The dialog's second button opens the chooser for the secondary folder, which Ui's
		// listener fills with Ui.choose.
		Ui.click(Ui.find(choice, JButton.class).get(1));
		return choice;
	}

	static List<Object> items(JList list) {
		List<Object> items = new ArrayList<>();
		ListModel model = list.getModel();
		for (int i = 0; i < model.getSize(); i++)
			items.add(model.getElementAt(i));
		return items;
	}

	@Test
	public void compareShowsTheGlobalsOfBothGames() throws Exception {
		GameComparatorInitialDialog choice = choose(secondary);
		// a second chooser that is cancelled keeps the chosen folder
		Ui.choose = null;
		Ui.click(Ui.find(choice, JButton.class).get(1));
		assertEquals(secondary.getPath(), choice.secondaryFileField.getText());
		JDialog result = Ui.nextDialog(choice.okButton);
		List<JList> lists = Ui.find(result, JList.class);
		// The lists are, in order: globals in both games as NAME  master~secondary, those only in
		// the master, and those only in the secondary. Each is in name order, though the files
		// hold CHAPTER before ALIVE.
		assertEquals(asList("ALIVE  1~1", "CHAPTER  3~4"), items(lists.get(0)));
		assertEquals(asList("GOLD_FOUND  250", "MET_BRAM  0"), items(lists.get(1)));
		assertEquals(asList("NEW_ONE  1"), items(lists.get(2)));
		JCheckBox differentOnly = Ui.find(result, JCheckBox.class).get(0);
		assertEquals("not clipped", differentOnly.getSize(), differentOnly.getVisibleRect().getSize());
		Ui.click(differentOnly);
		// Checked, the box keeps only globals whose two values differ, so ALIVE at 1~1 drops out;
		// unchecking brings it back.
		assertEquals(asList("CHAPTER  3~4"), items(lists.get(0)));
		Ui.click(differentOnly);
		assertEquals(asList("ALIVE  1~1", "CHAPTER  3~4"), items(lists.get(0)));
		Ui.click(Ui.find(result, JButton.class).get(0));
		// Closing the result with its first button must show no message box.
		assertEquals(asList(), Ui.messages);
	}

	@Test
	public void compareWithAnotherGameOrNoFolderAsksAgain() throws Exception {
		File iwd = folder.newFolder();
		SampleSaveGame.write(iwd, "IWD");
		// OK on an IWD folder shows an error and opens the choice dialog again, which nextDialog
		// returns.
		GameComparatorInitialDialog choice = (GameComparatorInitialDialog) Ui.nextDialog(choose(iwd).okButton);
		assertEquals(asList("File error\nSelected save game is not comparable with Master save game"), Ui.messages);
		Ui.choose = null;
		Ui.click(Ui.find(choice, JButton.class).get(1));
		// With the chooser cancelled, OK on the reopened dialog reports the path as wrong.
		choice = (GameComparatorInitialDialog) Ui.nextDialog(choice.okButton);
		assertEquals("File error\nSelected path is wrong.", Ui.messages.get(1));
		// a game file too short to hold a header
		File shortGam = folder.newFolder();
		Files.write(new File(shortGam, "Baldur.gam").toPath(), "GAM".getBytes());
		Ui.choose = shortGam;
		Ui.click(Ui.find(choice, JButton.class).get(1));
		choice = (GameComparatorInitialDialog) Ui.nextDialog(choice.okButton);
		assertEquals("File error\nSelected path is wrong.", Ui.messages.get(2));
		Ui.click(choice.cancelButton);
	}

	@Test
	public void saveAfterCompareWritesTheMastersOwnBytes() throws Exception {
		byte[] gam = Files.readAllBytes(new File(master, "Baldur.gam").toPath());
		Ui.select(1, "ALIVE (1)");
		MainWindowTest.update(1, "-7");
		Ui.click(Ui.find(Ui.nextDialog(choose(secondary).okButton), JButton.class).get(0));
		Ui.click(Ui.menu("Save File(s)"));
		byte[] expected = gam.clone();
		// Only the master's ALIVE value changes, 40 bytes past its name where a global record
		// holds its value. Loading the secondary for comparison must add nothing to the saved
		// file.
		MainWindowTest.patch(expected, MainWindowTest.indexOf(gam, "ALIVE") + 40, -7);
		assertArrayEquals(expected, Files.readAllBytes(new File(master, "Baldur.gam").toPath()));
	}
}
