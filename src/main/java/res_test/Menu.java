package res_test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**********************************************************************
*                                                                     *
* 	This class creates the GUI's menu system.                          *
*                                                                     *
**********************************************************************/

public class Menu implements ActionListener, ItemListener {
    /**
     * menuItem is reused for every entry, so each item gets its listener before the field is
     * reassigned.
     */
    private JMenuBar menuBar; //variable for menubar
    private JMenu menu; //variable for one menu
    private JMenuItem menuItem; //variable for one menu item
    
   /* Function creates and returns menu bar */
    public JMenuBar createMenu() {    	
        this.menuBar = new JMenuBar(); //creating a menu bar
        
        //the File menu
		this.menu = new JMenu("File"); //creating a menu
		menuBar.add(this.menu); //adding created menu to menu bar
		menuItem = new JMenuItem("Open Directory", new ImageIcon("icons/open.gif")); //first menu item for the menu
		menuItem.setMnemonic(KeyEvent.VK_O); //Alt+O is accelerator for this menu item
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.ALT_MASK));
		this.menu.add(menuItem);
		menuItem.addActionListener(this);
		menuItem = new JMenuItem("Save File(s)", new ImageIcon("icons/save.gif")); //second menu item for the menu
		menuItem.setMnemonic(KeyEvent.VK_S); //Alt+S is accelerator for this menu item
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.ALT_MASK));
		this.menu.add(menuItem);
		menuItem.addActionListener(this);
		menuItem = new JMenuItem("Compare Files", new ImageIcon("icons/compare.gif")); //third menu item for the menu
		menuItem.setMnemonic(KeyEvent.VK_R); //Alt+R is accelerator for this menu item
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.ALT_MASK));
		this.menu.add(menuItem);
		menuItem.addActionListener(this);
		this.menu.addSeparator(); //separator
		menuItem = new JMenuItem("Quit", new ImageIcon("icons/quit.gif")); //fourth menu item for the menu
		menuItem.setMnemonic(KeyEvent.VK_Q); //Alt+Q is accelerator for this menu item
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.ALT_MASK));
		this.menu.add(menuItem);
		menuItem.addActionListener(this);
		
		//the Settings menu
		this.menu = new JMenu("Settings"); //creating a menu
		menuBar.add(this.menu); //adding created menu to menu bar
		menuItem = new JMenuItem("Load both .gam and .sav files", new ImageIcon("icons/Setting.gif")); //first menu item for the menu
		// This item is disabled and has no listener.
		menuItem.setEnabled(false); //this functionality is now not enabled
		this.menu.add(menuItem);
		menuItem = new JCheckBoxMenuItem("Show Actors' .cre resource instead"); //second menu item for the menu
		menuItem.setMnemonic(KeyEvent.VK_C); //Alt+C is accelerator for this menu item
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
		this.menu.add(menuItem);
		menuItem.addItemListener(this);
		
		//the About menu
		this.menu = new JMenu("About"); //creating a menu
		menuBar.add(this.menu); //adding created menu to menu bar
		menuItem = new JMenuItem("Info...", new ImageIcon("icons/info.gif")); //first menu item for the menu
		this.menu.add(menuItem);
		menuItem.addActionListener(this);
		menuItem = new JMenuItem("License...", new ImageIcon("icons/Gnu.gif")); //second menu item for the menu
		this.menu.add(menuItem);
		menuItem.addActionListener(this);
		menuItem = new JMenuItem("Read Me...", new ImageIcon("icons/Readme.gif")); //third menu item for the menu
		this.menu.add(menuItem);
		menuItem.addActionListener(this);
		return menuBar;
    
    }
    
    /* Function for handling actions from menu */
    public void actionPerformed(ActionEvent e) {
    	// Items are matched by their label text, so a label renamed in createMenu must also be
    	// renamed here.
    	JMenuItem source = (JMenuItem)(e.getSource());
    	String s = source.getText();
    	if (s.equals("Open Directory")) {
            try {
                String path=openDirectoryDialog();
                // "-1" means the dialog was cancelled; the current directory and data are then
                // left untouched.
                if (!path.equals("-1")) {
                    Main.dirName = path;
                    // The ini is written before loading, so it keeps the chosen path even if
                    // loadFileHandler later clears dirName.
                    Main.iniWriting(); //save the main directory
                    GUI.dirDisp.setText(Main.dirName);
                    // The .sav dirty flag is cleared because the load replaces the data it
                    // referred to.
                    GUI.savFileDirty = false;
                    Main.loadFileHandler();
                }
                // Keeps dirName non-null, because openDirectoryDialog calls equals on it.
                if (Main.dirName==null) {Main.dirName="";}
            }
           catch (NullPointerException ex) {
            String su="\u0160patn\u00fd n\u00e1zev souboru!  ";
          }
	}
    	if (s.equals("Save File(s)")) {
            Main.saveFileHandler(); //create class needed to write the file
    	}
    	if (s.equals("Quit")) {
            System.exit(0);
    	}
    	if (s.equals("Info...")) {
    		GUI.showInfo();
    	}
    	if (s.equals("License...")) {
    		GUI.showLicense();
    	}
    	if (s.equals("Read Me...")) {
    		GUI.showReadme();
    	}
        if (s.equals("Baldur's Gate 1/2")) {
            	Main.game=Main.BALDURS_GATE_2;
        }
        if (s.equals("Icewind Dale 1")) {
            	Main.game=Main.ICEWIND_DALE_1;
        }
        if (s.equals("Compare Files")) {
            // The comparison dialog is owned by the main frame.
            new GameComparatorInitialDialog(GUI.frame);
        }
    }
    
    /**
     * Updates creResRefDisp and then redraws the actor list for the area chosen in chooser[6],
     * keeping the selection of chooser[8]. Main.sav.areasAux must already be filled.
     */
    public void itemStateChanged(ItemEvent e) {
        JMenuItem source = (JMenuItem)(e.getSource());
  	String s = source.getText();
        if (s.equals("Show Actors' .cre resource instead")) {
            if (e.getStateChange()==ItemEvent.SELECTED)
                GUI.creResRefDisp=true;
            else
                GUI.creResRefDisp=false;
            GUI.refreshNPCList(Main.sav.areasAux[GUI.chooser[6].getSelectedIndex()].getAreaActors(),8,Main.sav.areasAux[GUI.chooser[6].getSelectedIndex()].getAreaActorsCount(), GUI.chooser[8].getSelectedIndex());
        }
    }

    /**
     * Opens in dirName unless it is empty. Returns "-1" when the dialog is cancelled or closed.
     */
    private String openDirectoryDialog() {
        JFileChooser fc;
        if (Main.dirName.equals("")) {
            fc = new JFileChooser();
        }
        else {
            fc = new JFileChooser(Main.dirName);
        }        
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setDialogTitle("Select directory with saved game...");
        int returnVal = fc.showOpenDialog(GUI.frame);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile().getPath();
        }
        else {
            return "-1";
        }
    }
}
