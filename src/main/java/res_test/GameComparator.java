/*
 * Compares the global variables of the loaded Master save with those of a chosen Secondary save
 * directory and shows the result. The constructor finds a .gam file in the directory, checks its
 * header against Main.game and reads its globals through the matching reader. It then merges the
 * Master and Secondary arrays into four insertion-ordered sets of display strings and passes them
 * to GameComparatorDialog. If the Secondary cannot be used, a WrongGameException ends that path:
 * its message is shown and GameComparatorInitialDialog is opened again. The merge walks both
 * arrays in step, so each must already be sorted by compareNames order.
 */
package res_test;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class GameComparator {
	private String secondaryPath;
	protected GamFileReader secondaryGam;
	private GameVariable[] secondaryVariables;
	private Collection variablesInBothFiles;
	private Collection variablesMissingInSecondary;
	private Collection variablesMissingInMaster;
	private Collection variablesInBothFilesDifferent;


	public GameComparator(String secondaryPath) {
		this.secondaryPath = secondaryPath;
		try {
			secondaryVariables = getVariables();
			compareVariables();
			// The results dialog is modal and shows itself from its own constructor, so this call
			// returns only after the user closes it.
			new GameComparatorDialog(
					variablesInBothFiles,
					variablesMissingInSecondary,
					variablesMissingInMaster,
					variablesInBothFilesDifferent,
					secondaryPath
					);
		} catch (WrongGameException wge) {
			// The flag is cleared before the message box is created, so that box gets
			// window-system decorations instead of look-and-feel ones.
			JDialog.setDefaultLookAndFeelDecorated(false);
			JOptionPane.showMessageDialog(GUI.frame, wge.getMessage(), "File error", JOptionPane.ERROR_MESSAGE);
			// A new picker opens so the user can choose another directory; pressing its OK builds
			// a fresh GameComparator.
			new GameComparatorInitialDialog(GUI.frame);
		}
	}

	/**
	 * The directory is probed for Baldur.gam first, then Icewind.gam, then Torment.gam. The first
	 * file found decides which game is expected. A recognised header that does not match Main.game
	 * throws the "not comparable" message. A Baldur.gam or Icewind.gam whose header is not
	 * accepted falls through to the last line and is reported as a wrong path.
	 */
	private GameVariable[] getVariables() throws WrongGameException {
		File f = new File(secondaryPath + File.separator + "Baldur.gam");
		if (f.exists()) { //BG1 or BG2
			String gamHeader = Main.getGamHeader(f);
			// Both the V2.0 and V2.1 headers go to BG2GamFileReader, which is also given the
			// header text.
			if (gamHeader.equalsIgnoreCase("GAMEV2.0") || gamHeader.equalsIgnoreCase("GAMEV2.1")) { //BG2
				// Main.game must match the Secondary's game. A mismatch aborts before anything is
				// read.
				if (Main.game != Main.BALDURS_GATE_2)
					throw new WrongGameException(this, "Selected save game is not comparable with Master save game");
				secondaryGam = new BG2GamFileReader(f, gamHeader);
				return secondaryGam.getGlobalsForCompare();
			} else if (gamHeader.equalsIgnoreCase("GAMEV1.0")) { //BG1
				//not supported yet
			}
		} else {
			// Torment.gam is only looked at when Icewind.gam is absent; if Icewind.gam exists, its
			// header alone decides.
			f = new File(secondaryPath + File.separator + "Icewind.gam");
			if (!f.exists()) {
				f = new File(secondaryPath + File.separator + "Torment.gam");
				if (f.exists()) { //PST
					if (Main.game != Main.PLANESCAPE_TORMENT)
						throw new WrongGameException(this, "Selected save game is not comparable with Master save game");
					secondaryGam = new TormentGamFileReader(f, Main.getGamHeader(f));
					return secondaryGam.getGlobalsForCompare();
				} else { //there is no .gam file or selected path is wrong
					throw new WrongGameException(this, "Selected path is wrong.");
				}
			}
			String gamHeader = Main.getGamHeader(f);
			if (gamHeader.equalsIgnoreCase("GAMEV1.1")) { //IWD
				if (Main.game != Main.ICEWIND_DALE_1)
					throw new WrongGameException(this, "Selected save game is not comparable with Master save game");
				secondaryGam = new IWDGamFileReader(f, gamHeader);
				return secondaryGam.getGlobalsForCompare();
			} else if (gamHeader.equalsIgnoreCase("GAMEV2.0")) { //IWD2
				//not supported yet
			}
		}
		throw new WrongGameException(this, "Selected path is wrong.");
	}

	/**
	 * Carries the message shown to the user when the Secondary directory holds no usable .gam for
	 * the Master's game.
	 */
	private static class WrongGameException extends Exception {
		private final GameComparator owner;

		public WrongGameException(GameComparator owner, String message) {
			super(message);
			this.owner = owner;
		}
	}

	/**
	 * Merge-join over two name-sorted arrays. Example with Master [A=1, B=2, D=0] and Secondary
	 * [B=5, C=0]: A against B is below zero, so "A  1" goes to missing-in-Secondary. B against B
	 * matches, so "B  2~5" goes to both sets, including the different-values set. D against C is
	 * above zero, so "C  0" goes to missing-in-Master. The tail loop then adds "D  0". Being sets,
	 * entries that format to identical strings are kept only once.
	 */
	private void compareVariables() {
		variablesInBothFiles = new LinkedHashSet();
		variablesMissingInSecondary = new LinkedHashSet();
		variablesMissingInMaster = new LinkedHashSet();
		variablesInBothFilesDifferent = new LinkedHashSet();
		int i = 0, j = 0;
		int compValue;
		while (i < Main.gam.varsAux.length && j < secondaryVariables.length) {
			compValue = Main.gam.varsAux[i].compareNames(secondaryVariables[j]);
			if (compValue == 0) {
				variablesInBothFiles.add(createItem(Main.gam.varsAux[i], secondaryVariables[j], compValue));
				if (Main.gam.varsAux[i].getValue() != secondaryVariables[j].getValue())
					variablesInBothFilesDifferent.add(createItem(Main.gam.varsAux[i], secondaryVariables[j], compValue));
				i++; j++;
			}
			// compValue keeps its value from before the increments, so exactly one of the three
			// branches runs per pass.
			if (compValue < 0) {
				variablesMissingInSecondary.add(createItem(Main.gam.varsAux[i], null, compValue));
				i++;
			}
			if (compValue > 0) {
				variablesMissingInMaster.add(createItem(secondaryVariables[j], null, compValue));
				j++;
			}
		}
		//whatever is left in either list has no counterpart
		for (;i < Main.gam.varsAux.length; i++)
			variablesMissingInSecondary.add(createItem(Main.gam.varsAux[i], null, 1));
		// The 1 passed here only selects createItem's single-value format; any nonzero value would
		// do.
		for (;j < secondaryVariables.length; j++)
			variablesMissingInMaster.add(createItem(secondaryVariables[j], null, 1));
	}

	/**
	 * These return null if the constructor threw before compareVariables ran.
	 */
	public Collection getVariablesInBothFiles() { return variablesInBothFiles; }
	public Collection getVariablesMissingInSecondary() { return variablesMissingInSecondary; }
	public Collection getVariablesMissingInMaster() { return variablesMissingInMaster; }
	public Collection getVariablesInBothFilesDifferent() { return variablesInBothFilesDifferent; }

	/**
	 * A match (compValue 0) formats as name, two spaces, Master value, a tilde and the Secondary
	 * value, e.g. "B  2~5". Otherwise only a's name and value are used, so b may be null.
	 */
	private String createItem(GameVariable a, GameVariable b, int compValue)  {
		if (compValue == 0)
			return a.getName() + "  " + a.getValue() + "~" + b.getValue();
		else
			return a.getName() + "  " + a.getValue();
	}
}
