/*
 * Modal picker for the Secondary save directory, compared against the Master save already loaded
 * from Main.dirName. The Master field is read-only and its browse button is disabled, and both
 * file-type check boxes are disabled, so only the Secondary path can be set. It can be typed or
 * chosen through a directory chooser. OK disposes the picker and starts GameComparator with the
 * Secondary field's text. The class switches JDialog's global default-decoration flag around the
 * chooser and on cancel, because each dialog reads that flag when it is created.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GameComparatorInitialDialog extends JDialog {
	protected JTextField masterFileField, secondaryFileField;
	protected JButton masterFilePathButton, secondaryFilePathButton, okButton, cancelButton;
	protected JCheckBox gamCheckBox, savCheckBox;


	static {
        //dialog decorations are provided by the look and feel
        JDialog.setDefaultLookAndFeelDecorated(true);
    }


	public GameComparatorInitialDialog(JFrame frame){

		super(frame, "Choose Master and Secondary Game", true);
		this.buildLayout();
		// The size is fixed rather than packed. On a 1280 by 800 screen this centres it at left
		// 440 and top 300.
		this.setSize(400, 200);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int width = this.getSize().width;
		int height = this.getSize().height;
		int left = (screen.width - width) / 2;
		int top = (screen.height - height) / 2;
		this.setLocation(left, top);
		// Modal, so the constructor returns only after OK or Cancel disposes the dialog.
		this.setVisible(true);
	}

	/**
	 * Three columns: labels, text fields and browse buttons. The check-box row and the button row
	 * each span all three through gridwidth 3. gbc.insets is the object created below and is
	 * changed in place, so its left value carries from the button column until it is reset to 0.
	 */
	private void buildLayout() {
		Container pane = getContentPane();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(5, 0, 0, 0);
		JLabel label = new JLabel("Master game: ");
		pane.add(label, gbc);
		gbc.gridy++;
		label = new JLabel("Secondary game: ");
		pane.add(label, gbc);

		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		masterFileField = new JTextField(15);
		masterFileField.setEditable(false);
		masterFileField.setText(Main.dirName);
		pane.add(masterFileField, gbc);
		gbc.gridy++;
		// This field is editable, so OK passes whatever text it holds, typed or chosen.
		secondaryFileField = new JTextField(15);
		pane.add(secondaryFileField, gbc);

		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.insets.left = 10;
		JButton button = new JButton(new ImageIcon("icons/open.gif"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				masterFilePathDialog();
			}
		});
		// With the Master browse button disabled, the Master is always the save already loaded.
		button.setEnabled(false);
		pane.add(button, gbc);
		gbc.gridy++;
		button = new JButton(new ImageIcon("icons/open.gif"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				secondaryFilePathDialog();
			}
		});
		pane.add(button, gbc);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets.left = 0;
		gbc.gridwidth = 3;
		pane.add(this.getCheckBoxPanel(), gbc);

		gbc.gridy++;
		pane.add(this.getButtonPanel(), gbc);

	}

	private JPanel getCheckBoxPanel() {
		JPanel panel = new JPanel();
		gamCheckBox = new JCheckBox(".gam");
		// .gam is shown checked and .sav unchecked, and neither can be changed.
		gamCheckBox.setSelected(true);
		gamCheckBox.setEnabled(false);
		panel.add(gamCheckBox);
		savCheckBox = new JCheckBox(".sav");
		savCheckBox.setEnabled(false);
		panel.add(savCheckBox);
		return panel;
	}

	private JPanel getButtonPanel() {
		JPanel panel = new JPanel();
		okButton = new JButton("OK", new ImageIcon("icons/ok.gif"));
		okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        okButtonAction();
                    }
                });
		panel.add(okButton);
		cancelButton = new JButton("Cancel", new ImageIcon("icons/cancel.gif"));
		cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        cancelButtonAction();
                    }
                });
		panel.add(cancelButton);
		return panel;
	}

	/**
	 * The chooser opens in the Master directory when one is set and accepts only directories.
	 */
	private String openDirectoryDialog() {
		JFileChooser fc;
        if (Main.dirName.equals("")) {
            fc = new JFileChooser();
        } else {
            fc = new JFileChooser(Main.dirName);
        }
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setDialogTitle("Select directory with saved game...");
        int returnVal = fc.showOpenDialog(GUI.frame);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile().getPath();
        }
        // Returned on cancel or chooser error; the caller then leaves the field as it was.
        return "-1";
	}

	private void masterFilePathDialog() {
	}

	/**
	 * The flag is false while the chooser is built, so it gets window-system decorations. It is
	 * set back to true so later dialogs are decorated by the look and feel.
	 */
	private void secondaryFilePathDialog() {
		JDialog.setDefaultLookAndFeelDecorated(false);
		String path = openDirectoryDialog();
		if (!path.equals("-1"))
			secondaryFileField.setText(path);
		JDialog.setDefaultLookAndFeelDecorated(true);
	}

	/**
	 * The picker is disposed first; GameComparator then runs its own modal dialogs and returns
	 * only when they close.
	 */
	private void okButtonAction() {
		this.dispose();
		new GameComparator(secondaryFileField.getText());
	}

	/**
	 * The flag is cleared as the results dialog's Close does, so dialogs created later are not
	 * look-and-feel decorated.
	 */
	private void cancelButtonAction() {
		JDialog.setDefaultLookAndFeelDecorated(false);
		this.dispose();
	}
}
