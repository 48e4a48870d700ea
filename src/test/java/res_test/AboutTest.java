/*
 * Starts the program on a sample BG2 folder, opens the License... and Read Me... menu items in
 * turn, and checks the two message boxes they show.
 */
package res_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AboutTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void licenseAndReadMeShowTheirFiles() throws Exception {
		File dir = folder.newFolder();
		SampleSaveGame.write(dir, "BG2");
		Ui.start(dir);
		Ui.click(Ui.menu("License..."));
		Ui.click(Ui.menu("Read Me..."));
		// Each captured message is the box title, a newline, then its labels and text panes. The
		// prefix names the box, and the contains check finds a line of its body.
		assertEquals(2, Ui.messages.size());
		assertTrue(Ui.messages.get(0).startsWith("GNU Lesser General Public License\n"));
		assertTrue(Ui.messages.get(0).contains("GNU LESSER GENERAL PUBLIC LICENSE\n                       Version 2.1, February 1999"));
		assertTrue(Ui.messages.get(1).startsWith("Variable Checker Readme\n"));
		assertTrue(Ui.messages.get(1).contains("Files written beside the program"));
	}
}
