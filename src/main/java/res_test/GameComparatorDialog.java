/*
 * Modal window that shows the outcome of a save-game comparison in a Globals tab. Three lists sit
 * side by side: globals in both saves, globals only the Master has and globals only the Secondary
 * has. The four collections arrive ready-made and are each wrapped in a CollectionListModel. A
 * check box swaps the first list between all matches and only those with different values.
 * Selecting a row scrolls its list to it, and the constructor shows the dialog itself, returning
 * only after it is closed.
 */
package res_test;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GameComparatorDialog extends JDialog {
	/**
	 * The all-matches and different-values models are both kept, so the check box can swap between
	 * them without rebuilding either.
	 */
	CollectionListModel bothGlobals, missingMasterGlobals, missingSecondaryGlobals, bothGlobalsDif;
	private Collection bothGlobalsSet, missingInSecondarySet, missingInMasterSet, bothGlobalsDifSet;
	/**
	 * Only the first list is a field, because the check box handler has to change its model.
	 */
	private PreparedJList bothGlobalsList;

	public GameComparatorDialog(Collection both, Collection missingInSecondary, Collection missingInMaster, Collection bothDif, String path){

		super(GUI.frame, "Choose Master and Secondary Game", true);
		bothGlobalsSet = both;
		missingInSecondarySet = missingInSecondary;
		missingInMasterSet = missingInMaster;
		bothGlobalsDifSet = bothDif;

		// The layout must exist before pack, since pack sizes the dialog from its components'
		// preferred sizes.
		this.buildLayout(path);
		// Sized to its content, which a fixed size clips on some look and feels.
		this.pack();
		// Centres the dialog; integer division drops the odd pixel.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int width = this.getSize().width;
		int height = this.getSize().height;
		int left = (screen.width - width) / 2;
		// For example, a 1920 by 1080 screen and a 601 by 400 dialog give left 659 and top 340.
		int top = (screen.height - height) / 2;
		this.setLocation(left, top);
		// Modal, so this blocks until the Close button or the window disposes the dialog.
		this.setVisible(true);
	}

	/**
	 * Builds a single column: the two path labels in rows 0 and 1, the tabbed panel in row 2 and
	 * the buttons in row 3. The gbc object is reused, so the button row inherits the CENTER anchor
	 * set for the tabs.
	 */
	private void buildLayout(String path) {
		Container pane = getContentPane();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		//Master and Secondary games path
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		JLabel label = new JLabel("Master save game:  " + Main.dirName);
		pane.add(label, gbc);
		gbc.gridy++;
		label = new JLabel("Secondary save game:  " + path);
		pane.add(label, gbc);

		//file contents
		JPanel baseTabbedPanel = new JPanel();
		JTabbedPane tabbedPane = new JTabbedPane();
		JPanel globalsPanel = makeGlobalsPanel();
		tabbedPane.addTab("Globals", globalsPanel);
		baseTabbedPanel.add(tabbedPane);
		gbc.gridy++;
		gbc.anchor = GridBagConstraints.CENTER;
		pane.add(baseTabbedPanel, gbc);

		//button panel
		gbc.gridy++;
		// GridBagLayout stores its own copy of the constraints for each added component, so this
		// bottom inset reaches only the button row.
		gbc.insets.bottom = 5;
		JPanel buttonPanel = makeButtonPanel();
		pane.add(buttonPanel, gbc);
	}

	private JPanel makeButtonPanel() {
		JPanel panel = new JPanel();
		// The icon path is relative to the working directory.
		JButton button = new JButton("Close", new ImageIcon("icons/cancel.gif"));
		button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closeButtonAction();
				}
		});
		panel.add(button);
		return panel;
	}

	/**
	 * A three-column grid: headings in row 0, scroll panes of 180 by 145 in row 1, and the check
	 * box in row 2. The different-values model gets no list of its own; it is shown only through
	 * the toggle on the first list.
	 */
	private JPanel makeGlobalsPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		bothGlobals = new CollectionListModel(bothGlobalsSet);
		missingSecondaryGlobals = new CollectionListModel(missingInSecondarySet);
		missingMasterGlobals = new CollectionListModel(missingInMasterSet);
		bothGlobalsDif = new CollectionListModel(bothGlobalsDifSet);

		// Each list gets the same handler, which scrolls that list to its current selection.
		bothGlobalsList = new PreparedJList(this, bothGlobals);
		bothGlobalsList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				rescroll(e.getSource(), e.getLastIndex());
			}
		});
		PreparedJList missingSecondaryGlobalsList = new PreparedJList(this, missingSecondaryGlobals);
		missingSecondaryGlobalsList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				rescroll(e.getSource(), e.getLastIndex());
			}
		});
		PreparedJList missingMasterGlobalsList = new PreparedJList(this, missingMasterGlobals);
		missingMasterGlobalsList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				rescroll(e.getSource(), e.getLastIndex());
			}
		});

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 10, 0, 0);
		gbc.anchor = GridBagConstraints.WEST;
		JLabel label = new JLabel("Globals present in both files");
		panel.add(label, gbc);
		gbc.gridx++;
		label = new JLabel("Globals present in Master file");
		panel.add(label, gbc);
		gbc.gridx++;
		label = new JLabel("Globals present in Secondary file");
		panel.add(label, gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new Insets(10, 10, 5, 0);
		gbc.anchor = GridBagConstraints.CENTER;
		JScrollPane scrollPane = new JScrollPane(bothGlobalsList);
		scrollPane.setPreferredSize(new Dimension(180, 145));
		panel.add(scrollPane, gbc);
		gbc.gridx++;
		// The column headed "present in Master file" shows the missing-in-Secondary set, meaning
		// the globals only the Master has; the next column is the reverse.
		scrollPane = new JScrollPane(missingSecondaryGlobalsList);
		scrollPane.setPreferredSize(new Dimension(180, 145));
		panel.add(scrollPane, gbc);
		gbc.gridx++;
		scrollPane = new JScrollPane(missingMasterGlobalsList);
		scrollPane.setPreferredSize(new Dimension(180, 145));
		panel.add(scrollPane, gbc);
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.insets = new Insets(0, 10, 5, 0);
		gbc.anchor = GridBagConstraints.WEST;
		// It starts unchecked, matching the all-matches model the first list is created with.
		JCheckBox showDifferentOnly = new JCheckBox("Show different values only", false);
		showDifferentOnly.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showDifferentOnlyAction(((JCheckBox)e.getSource()).isSelected());
			}
		});
		panel.add(showDifferentOnly, gbc);
		return panel;
	}

	private JPanel makePartyNPCPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		//TODO: Party NPC
		return panel;
	}

	private JPanel makeNonPartyNPCPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		//TODO: Non-party NPC
		return panel;
	}

	private JPanel makeAreasPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		//TODO: Areas
		return panel;
	}

	private JPanel makeActorsPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		//TODO: Actors
		return panel;
	}

	/**
	 * The default decoration flag is cleared before disposing, which affects dialogs created
	 * afterwards.
	 */
	private void closeButtonAction() {
		JDialog.setDefaultLookAndFeelDecorated(false);
		dispose();
	}

	/**
	 * The event's last index is replaced by the list's selected index. The event index is the end
	 * of the changed range, which can be the row that was just deselected.
	 */
	private void rescroll(Object source, int index) {
		PreparedJList jl = (PreparedJList)source;
		index = jl.getSelectedIndex();
		jl.ensureIndexIsVisible(index);
	}

	/**
	 * JList.setModel clears the current selection, so switching views drops any highlighted row.
	 */
	private void showDifferentOnlyAction(boolean selected) {
		if (selected)
			bothGlobalsList.setModel(bothGlobalsDif);
		else
			bothGlobalsList.setModel(bothGlobals);
	}

	/**
	 * A JList preset to six visible rows and single selection. The four-argument constructor takes
	 * both values from the caller, and the one-argument form keeps JList's defaults and an empty
	 * model.
	 */
	private static class PreparedJList extends JList {
		private static final int visibleRowCount = 6;
		private final static int selectionMode = ListSelectionModel.SINGLE_SELECTION;
		private final GameComparatorDialog owner;

		public PreparedJList(GameComparatorDialog owner, ListModel model) {
			super(model);
			this.owner = owner;
			this.setVisibleRowCount(visibleRowCount);
			this.setSelectionMode(selectionMode);
		}
		public PreparedJList(GameComparatorDialog owner, ListModel model, int rowCount, int selection) {
			super(model);
			this.owner = owner;
			this.setVisibleRowCount(rowCount);
			this.setSelectionMode(selection);
		}
		public PreparedJList(GameComparatorDialog owner) {
			super();
			this.owner = owner;
		}
	}
}
