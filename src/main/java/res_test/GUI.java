/*
 * Builds the single Swing window of a variable editor: five rows each pick a variable through one
 * or two linked combo boxes, show its value in a text field and write an edited integer back
 * through an Update button. Rows 1 to 3 read and write the game data in Main.gam, rows 4 and 5 the
 * area data in Main.sav, where the area chosen in chooser 6 also drives the actor list in chooser
 * 8. All widgets and flags are static, so the refresh helpers can rebuild any combo box by its
 * index, and the constructor must run before any of them is called. Item listeners chain the rows:
 * choosing an owner reloads its variable list, and choosing a variable loads its value and enables
 * Update only when that variable's enable() allows it. Static helpers also open the main frame and
 * the About, license and readme dialogs.
 */
package res_test;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
* This is class for creating GUI - Graphic User Interface.
*/

public final class GUI extends JPanel {

	/**
	 * Supplies the menu bar that createAndShowGUI installs on the frame.
	 */
	static Menu menu = new Menu();

    /**
     * Parent for every dialog shown here; it stays null until createAndShowGUI runs, so a dialog
     * opened earlier has no owning frame.
     */
    public static JFrame frame;

    /**
     * These arrays are used from index 1: text field, label and button i belong to row i, and
     * panel i is that row, with panel 6 holding the file buttons and panel 0 stacking all rows.
     * Slot 0 of the field, label, button and chooser arrays is never filled.
     */
    static JTextField valueTextField[];
    static JComboBox chooser[];
    static JButton okButton[];
    static JPanel panel[];
    static JLabel eq[];
    /**
     * Read-only display of Main.dirName at the bottom of the window.
     */
    static JTextField dirDisp;
    static JButton saveButton;
    static JButton loadSAVButton;
    static int j;
    final int count = 4;
    private String newline = "\n";

	/**
	 * Set by every successful Update and reset whenever a GUI is constructed.
	 */
	static boolean dirty;
	/**
	 * Set only by the area and actor rows, which edit Main.sav, and reset when the .sav content is
	 * loaded.
	 */
	static boolean savFileDirty = false;
	/**
	 * When true, refreshNPCList labels NPCs by CRE resref instead of by name.
	 */
	static boolean creResRefDisp = false;

    /**
     * Shown in the frame title and in the About dialog.
     */
    static final String VERSION = "v1.4beta";

    /**
     * Creates the widgets first, then fills and wires each row in turn, and lays them out last;
     * every refresh helper indexes the static arrays, so those arrays must exist before the first
     * refresh call.
     */
    public GUI() {

        dirty = false;
        
        saveButton = new JButton("Save File(s)", new ImageIcon("icons/save.gif"));
        loadSAVButton = new JButton("Load .sav file content", new ImageIcon("icons/open.gif"));
        // Nothing is unsaved yet; a successful Update enables this button.
        saveButton.setEnabled(false);
        // Loading .sav content is offered only when Main reported a successful load.
        if (!Main.loadOK) {
        	loadSAVButton.setEnabled(false);
        }

		// Each size is one larger than the rows it serves because index 0 is skipped: five rows
		// need six slots, nine choosers need ten.
		valueTextField = new JTextField[6];
		okButton = new JButton[6];
		chooser = new JComboBox[10];
		panel = new JPanel[7];
		eq = new JLabel[6];

		for (int i = 1; i < 6; i++) {
			valueTextField[i] = new JTextField(5);
			eq[i] = new JLabel(" = ");
			okButton[i] = new JButton("Update", new ImageIcon("icons/update.gif"));
		}

		for (int i = 1; i < 10; i++) {
			chooser[i] = new JComboBox();
		}

		//
		// Global Variables
		//
		refreshList(1, 0);
		// The global list is filled before its listener is attached, so no item event loads the
		// first value; it and the Update state are copied in by hand here.
		valueTextField[1].setText(Integer.toString(Main.gam.varsAux[0].getValue()));
		okButton[1].setEnabled(Main.gam.varsAux[0].enable());
		// Every selection change reloads the value field; the item-count guard avoids indexing the
		// globals while the list is empty during a refill.
		chooser[1].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (chooser[1].getItemCount() > 0) {
					valueTextField[1].setText(Integer.toString(Main.gam.varsAux[chooser[1].getSelectedIndex()].getValue()));
					if (!Main.gam.varsAux[chooser[1].getSelectedIndex()].enable()) {
						okButton[1].setEnabled(false);
					} else {
						okButton[1].setEnabled(true);
					}
				}
			}
		});
		okButton[1].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Writes the parsed value into the selected global. Text that is not an int,
					// such as "12a" or an empty field, throws NumberFormatException before
					// setValue runs, so the data and flags stay unchanged and only the error
					// dialog appears.
					Main.gam.varsAux[chooser[1].getSelectedIndex()].setValue(Integer.parseInt(valueTextField[1].getText()));
		    		dirty = true;
					saveButton.setEnabled(true);
					// Rebuilding the list refreshes the "name (value)" label and reselects the
					// same entry, so the selection survives the update.
					refreshList(1, chooser[1].getSelectedIndex());
				} catch(NumberFormatException eNF) {
					errorFrame();
				}
			}
		});

		//
		// Party NPC Local Variables
		//
		refreshNPCList(Main.gam.partyNPCAux, 2, Main.gam.countPartyNPC);
		// Starts chooser 3 on party NPC 0 with local 0 selected, which is why the next two lines
		// can read NPC 0 directly.
		refreshLocalsList(Main.gam.partyNPCAux, 3, 0, 0);
		valueTextField[2].setText(Integer.toString(Main.gam.partyNPCAux[0].getLocal(chooser[3].getSelectedIndex()).getValue()));
		okButton[2].setEnabled(Main.gam.partyNPCAux[0].getLocal(0).enable());
		okButton[2].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The NPC index comes from chooser 2 and the local index from chooser 3; after
					// writing, the locals list is rebuilt for the same NPC with the same local
					// selected.
					Main.gam.partyNPCAux[(chooser[2].getSelectedIndex())].setLocalValue(chooser[3].getSelectedIndex(), 
						Integer.parseInt(valueTextField[2].getText()));
		    		dirty = true;
					saveButton.setEnabled(true);
					refreshLocalsList(Main.gam.partyNPCAux, 3, chooser[3].getSelectedIndex(), chooser[2].getSelectedIndex());
				} catch(NumberFormatException eNF) {
					errorFrame();
				}
			}
		});
		// Switching NPC rebuilds chooser 3 with that NPC's locals and selects the first, and the
		// refill makes chooser 3's listener load that local's value.
		chooser[2].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (chooser[2].getItemCount() > 0) {
					refreshLocalsList(Main.gam.partyNPCAux, 3, 0, chooser[2].getSelectedIndex());
				}
			}
		});
		// Reads from the NPC selected in chooser 2 and the local in chooser 3, so chooser 2 must
		// hold a valid selection whenever this fires.
		chooser[3].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (chooser[3].getItemCount() > 0) {
					valueTextField[2].setText(Integer.toString(Main.gam.partyNPCAux[chooser[2].getSelectedIndex()].getLocal(
						chooser[3].getSelectedIndex()).getValue()));
					if (!Main.gam.partyNPCAux[chooser[2].getSelectedIndex()].getLocal(chooser[3].getSelectedIndex()).enable())
					{
						okButton[2].setEnabled(false);
					} else {
						okButton[2].setEnabled(true);
					}
				}
			}
		});

		//
		// Non-Party NPC Local Variables
		// 
		refreshNPCList(Main.gam.nonPartyNPCAux, 4, Main.gam.countNonPartyNPC);
		// Same wiring as the party row, using choosers 4 and 5, text field 3 and button 3 over the
		// non-party NPCs.
		refreshLocalsList(Main.gam.nonPartyNPCAux, 5, 0, 0);
		valueTextField[3].setText(Integer.toString(Main.gam.nonPartyNPCAux[0].getLocal(chooser[5].getSelectedIndex()).getValue()));
		okButton[3].setEnabled(Main.gam.nonPartyNPCAux[0].getLocal(0).enable());
		okButton[3].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Main.gam.nonPartyNPCAux[(chooser[4].getSelectedIndex())].setLocalValue(chooser[5].getSelectedIndex(), 
						Integer.parseInt(valueTextField[3].getText()));
		    		dirty = true;
					saveButton.setEnabled(true);
					refreshLocalsList(Main.gam.nonPartyNPCAux, 5, chooser[5].getSelectedIndex(), chooser[4].getSelectedIndex());
				} catch(NumberFormatException eNF) {
					errorFrame();
				}
			}
		});
		chooser[4].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (chooser[4].getItemCount() > 0) {
					refreshLocalsList(Main.gam.nonPartyNPCAux, 5, 0, chooser[4].getSelectedIndex());
				}
			}
		});
		// Value loader for row 3, indexing the NPC in chooser 4 and the local in chooser 5.
		chooser[5].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (chooser[5].getItemCount() > 0) {
					valueTextField[3].setText(Integer.toString(Main.gam.nonPartyNPCAux[chooser[4].getSelectedIndex()].getLocal(
						chooser[5].getSelectedIndex()).getValue()));
					if (!Main.gam.nonPartyNPCAux[chooser[4].getSelectedIndex()].getLocal(chooser[5].getSelectedIndex()).enable())
					{
						okButton[3].setEnabled(false);
					} else {
						okButton[3].setEnabled(true);
					}
				}
			}
		});

		//
		// Area Variables
		//
		okButton[4].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Area row: chooser 6 picks the area in Main.sav and chooser 7 its variable.
					// Besides the general flags, the edit marks both the .sav file and that area
					// entry as modified.
					Main.sav.areasAux[(chooser[6].getSelectedIndex())].getAreaVariable(chooser[7].getSelectedIndex()).setValue(
						Integer.parseInt(valueTextField[4].getText()));
		    		dirty = true;
					saveButton.setEnabled(true);
		    		savFileDirty = true;
		    		Main.sav.areasAux[(chooser[6].getSelectedIndex())].setModified(true);

					refreshAreaVariablesList(7, chooser[6].getSelectedIndex(), chooser[7].getSelectedIndex());
				} catch(NumberFormatException eNF) {
					errorFrame();
				}
			}
		});
		// An area change cascades through the whole area section: its variables go to chooser 7,
		// its actors to chooser 8 and the first actor's locals to chooser 9.
		chooser[6].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (chooser[6].getItemCount() > 0) {
					refreshAreaVariablesList(7, chooser[6].getSelectedIndex(), 0);
					refreshNPCList(Main.sav.areasAux[chooser[6].getSelectedIndex()].getAreaActors(), 8, 
						Main.sav.areasAux[chooser[6].getSelectedIndex()].getAreaActorsCount());
					refreshLocalsList(Main.sav.areasAux[chooser[6].getSelectedIndex()].getAreaActors(), 9, 0, 0);
				}
			}
		});
		// Loads the selected area variable's value and enables Update only when that variable
		// allows it.
		chooser[7].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (chooser[7].getItemCount() > 0) {
					valueTextField[4].setText(Integer.toString(Main.sav.areasAux[chooser[6].getSelectedIndex()].getAreaVariable(
						chooser[7].getSelectedIndex()).getValue()));
					if (!Main.sav.areasAux[chooser[6].getSelectedIndex()].getAreaVariable(chooser[7].getSelectedIndex()).enable())
					{
						okButton[4].setEnabled(false);
					} else {
						okButton[4].setEnabled(true);
					}
				}
			}
		});
		//
		// Area Actor's Local Variables
		//

		okButton[5].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Edits local chooser 9 of actor chooser 8 inside area chooser 6, so all three
					// selections must be valid; the area is flagged modified as in the area row.
					Main.sav.areasAux[(chooser[6].getSelectedIndex())].getAreaActor(chooser[8].getSelectedIndex()).setLocalValue(
						chooser[9].getSelectedIndex(), Integer.parseInt(valueTextField[5].getText()));
		    		dirty = true;
					saveButton.setEnabled(true);
		    		savFileDirty = true;
		    		Main.sav.areasAux[(chooser[6].getSelectedIndex())].setModified(true);

					refreshLocalsList(Main.sav.areasAux[(chooser[6].getSelectedIndex())].getAreaActors(), 9,
						chooser[9].getSelectedIndex(), chooser[8].getSelectedIndex());
				} catch(NumberFormatException eNF) {
					errorFrame();
				}
			}
		});
		// Choosing an actor reloads chooser 9 from the actors of the area currently selected in
		// chooser 6.
		chooser[8].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (chooser[8].getItemCount() > 0) {
					refreshLocalsList(Main.sav.areasAux[(chooser[6].getSelectedIndex())].getAreaActors(), 9, 0, 
						chooser[8].getSelectedIndex());
				}
			}
		});
		// Resolves area, actor and local from choosers 6, 8 and 9 to show the value and set the
		// Update state.
		chooser[9].addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (chooser[9].getItemCount() > 0) {
					valueTextField[5].setText(Integer.toString(
						Main.sav.areasAux[chooser[6].getSelectedIndex()].getAreaActor(chooser[8].getSelectedIndex()).getLocal(
						chooser[9].getSelectedIndex()).getValue()));
					if (!Main.sav.areasAux[chooser[6].getSelectedIndex()].getAreaActor(chooser[8].getSelectedIndex()).getLocal(
						chooser[9].getSelectedIndex()).enable())
					{
						okButton[5].setEnabled(false);
					} else {
						okButton[5].setEnabled(true);
					}
				}
			}
		});
		// Unlike rows 1 to 3, the area section is filled after its listeners are attached, so
		// adding the first area already fires chooser 6's listener; the following calls then set
		// choosers 7 to 9 for area 0 explicitly.
		refreshAreasList(6, 0);
		refreshAreaVariablesList(7, 0, 0);
		
		refreshNPCList(Main.sav.areasAux[0].getAreaActors(), 8, Main.sav.areasAux[0].getAreaActorsCount());
		refreshLocalsList(Main.sav.areasAux[0].getAreaActors(), 9, 0, 0);

		// Loads the .sav content once: its dirty flag is cleared first and the button is disabled
		// afterwards.
		loadSAVButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savFileDirty = false;
				Main.sav.load();
				loadSAVButton.setEnabled(false);
			}
		});
		
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Main.saveFileHandler does the writing; the button then stays disabled until the
				// next successful Update.
				Main.saveFileHandler();
						
				saveButton.setEnabled(false);
			}
		});

        // Six stacked rows: panels 1 to 5 for the variable rows and panel 6 for the file buttons.
        panel[0] = new JPanel(new GridLayout(6, 1));

		for (int i = 1; i < 7; i++) {
			panel[i] = new JPanel(new FlowLayout());
		}

		// Row i holds choosers 2(i-1) and 2(i-1)+1; for i = 3 that gives choosers 4 and 5. Row 1
		// has no owner list, so the empty chooser 0 is skipped and only chooser 1 is added.
		for(int i = 1; i < 6; i++) {
			if (i != 1) {
				panel[i].add(chooser[2*(i-1)]);
			}
			panel[i].add(chooser[(2*(i-1))+1]);
			panel[i].add(eq[i]);
			panel[i].add(valueTextField[i]);
			panel[i].add(okButton[i]);
		}
		panel[6].add(loadSAVButton);
		panel[6].add(saveButton);

		for (int i = 1; i < 7; i ++) {
			panel[0].add(panel[i]);
		}

		add(panel[0], BorderLayout.NORTH);

        // Preferred size 450 by 40 leaves room for the titled border around the directory path.
        dirDisp = new JTextField(Main.dirName);
        dirDisp.setEditable(false);
        dirDisp.setPreferredSize(new Dimension(450, 40));
        add(dirDisp, BorderLayout.SOUTH);

		Border etched = BorderFactory.createEtchedBorder();
		panel[1].setBorder(BorderFactory.createTitledBorder(etched, "Global Variable"));
		panel[2].setBorder(BorderFactory.createTitledBorder(etched, "Party member's Local Variable"));
		panel[3].setBorder(BorderFactory.createTitledBorder(etched, "Non-Party member's Local Variable"));
		panel[4].setBorder(BorderFactory.createTitledBorder(etched, "Area Variable"));
		panel[5].setBorder(BorderFactory.createTitledBorder(etched, "Actor's Local Variable"));

        Border loweredBevel = BorderFactory.createLoweredBevelBorder();
        dirDisp.setBorder(BorderFactory.createTitledBorder(loweredBevel, "Current Directory"));
    }

    /**
     * Builds the frame, installs a new GUI as content pane together with the menu bar, centres the
     * frame and shows it; it also assigns the static frame used as parent by the dialogs below.
     */
    public static void createAndShowGUI() {

        // Affects only frames created afterwards, so it precedes the JFrame constructor.
        JFrame.setDefaultLookAndFeelDecorated(true);

        frame = new JFrame("Variable Checker "+ VERSION);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(525, 550);
        frame.setResizable(false);

        JComponent newContentPane = new GUI();
        newContentPane.setOpaque(true);
        frame.setContentPane(newContentPane);
		frame.setJMenuBar(menu.createMenu());

		Border etched = BorderFactory.createEtchedBorder();
		newContentPane.setBorder(BorderFactory.createTitledBorder(etched, "Variables"));

    	//Center the window on the desktop.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int width = frame.getSize().width;
        int height = frame.getSize().height;
        // Integer halving of the spare space: on a 1280 by 1024 screen the fixed 525 by 550 frame
        // lands at left 377, top 237.
        int left = (screen.width - width)/2;
        int top = (screen.height - height)/2;
    	frame.setLocation(left, top);

        frame.setVisible(true);
    }

    /**
     * Rebuilds the given chooser with every global as "name (value)" and selects index i; i must
     * be -1 or below countGlobal, otherwise setSelectedIndex throws IllegalArgumentException.
     */
    public static void refreshList(int chooserID, int i) {

		chooser[chooserID].removeAllItems();

		for (int j = 0; j < Main.gam.countGlobal; j++) {
			chooser[chooserID].addItem(Main.gam.varsAux[j].getName()+" ("+ Main.gam.varsAux[j].getValue() +")");
		}
		chooser[chooserID].setSelectedIndex(i);
	}

	/**
	 * Lists the locals of entries[selected] as "name (value)" and selects local i; party,
	 * non-party and area-actor locals all use it, since each is a GameLocalVariable array.
	 */
	public static void refreshLocalsList(GameLocalVariable entries[], int chooserID, int i, int selected) {

		chooser[chooserID].removeAllItems();

		for (int j = 0; j < entries[selected].getCountLocals(); j++) {
			chooser[chooserID].addItem(entries[selected].getLocal(j).getName()+" ("+ entries[selected].getLocal(j).getValue() +")");
		}
		chooser[chooserID].setSelectedIndex(i);
	}

	/**
	 * CRE resrefs replace names only for chooser 8 while creResRefDisp is set. No index is set
	 * here; JComboBox selects the first item added.
	 */
	public static void refreshNPCList(GameLocalVariable entries[], int chooserID, int NPCcount) {

		chooser[chooserID].removeAllItems();

		if (chooserID == 8 && creResRefDisp) {
			for (int i = 0; i < NPCcount; i++) {
				chooser[chooserID].addItem(entries[i].getCreResRef());
			}
			return;
		}

		// Default labels are the entries' names; entries must hold at least NPCcount elements.
		for (int i = 0; i < NPCcount; i++) {
			chooser[chooserID].addItem(entries[i].getName());
		}
	}

	/**
	 * Unlike the three-argument form, this one applies creResRefDisp to any chooser and then
	 * selects index.
	 */
	public static void refreshNPCList(GameLocalVariable entries[], int chooserID, int NPCcount, int index) {

		chooser[chooserID].removeAllItems();

		if (!creResRefDisp) {
			for (int i = 0; i < NPCcount; i++) {
				chooser[chooserID].addItem(entries[i].getName());
			}
		} else {
			for (int i = 0; i < NPCcount; i++) {
				chooser[chooserID].addItem(entries[i].getCreResRef());
			}
		}
		chooser[chooserID].setSelectedIndex(index);
	}

	/**
	 * Lists every area in Main.sav by name and selects the given one.
	 */
	public static void refreshAreasList(int chooserID, int selected) {

		chooser[chooserID].removeAllItems();

		for (int j = 0; j < Main.sav.countAreas; j++) {
			chooser[chooserID].addItem(Main.sav.areasAux[j].getAreaName());
		}
		chooser[chooserID].setSelectedIndex(selected);
	}

	/**
	 * Lists the variables of area areaIndex as "name (value)" and selects index; the area row's
	 * listeners and Update call it to keep labels in step with the values.
	 */
	public static void refreshAreaVariablesList(int chooserID, int areaIndex, int index) {

		chooser[chooserID].removeAllItems();

		for (int j = 0; j < Main.sav.areasAux[areaIndex].getAreaVariablesCount(); j++) {
			chooser[chooserID].addItem(Main.sav.areasAux[areaIndex].getAreaVariable(j).getName()+" ("+ 
				Main.sav.areasAux[areaIndex].getAreaVariable(j).getValue() +")");
		}
		chooser[chooserID].setSelectedIndex(index);
	}

	/**
	 * Lists the actor names of area entries[selected], without values, and selects index.
	 */
	public static void refreshAreaActorsList(SavFileEntry entries[], int chooserID, int index, int selected) {

		chooser[chooserID].removeAllItems();

		for (int j = 0; j < entries[selected].getAreaActorsCount(); j++) {
			chooser[chooserID].addItem(entries[selected].getAreaActor(j).getName());
		}
		chooser[chooserID].setSelectedIndex(index);
	}

	/**
	 * Shared by every Update button when its text field does not parse as an int.
	 */
	public void errorFrame() {
		JOptionPane.showMessageDialog(frame, "Inserted value is not in the correct format.", "Value error",
			JOptionPane.ERROR_MESSAGE);
	}

    /**
     * Shows the About dialog: centred labels stacked by GridBagLayout, two of them clickable
     * links.
     */
    public static void showInfo() {
        JLabel label1 = new JLabel("Variable Checker " + VERSION, SwingConstants.CENTER);
        JLabel label2 = new JLabel("Copyright (\u00A9) 2004-2005 - Example Author", SwingConstants.CENTER);
        JLabel label3 = new JLabel("<html><a href=http://addons.example/>http://addons.example/</a></html>", SwingConstants.CENTER);
        JLabel label4 = new JLabel("<html><a href=http://modding.example/>http://modding.example/</a></html>", SwingConstants.CENTER);

        // Hands the address to the Windows rundll32 URL handler; an IOException from exec is
        // printed and the dialog stays open.
        label3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
            	try {
            		Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://addons.example/");
    	        } catch (IOException e) { 
    	            e.printStackTrace();
    	        }
            }
        });
		label4.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
            	try {
            		Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://modding.example/");
    	        } catch (IOException e) { 
    	            e.printStackTrace();
    	        }
            }
        });
        label3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		label4.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        Font defaultfont = label1.getFont();
        label1.setFont(defaultfont.deriveFont(Font.BOLD, 14f));
        label2.setFont(defaultfont.deriveFont(12f));
        label3.setFont(defaultfont.deriveFont(12f));

        JPanel panel = new JPanel();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        panel.setLayout(gbl);

        // gridwidth REMAINDER puts each label on its own row, and fill HORIZONTAL with weightx 1
        // stretches it across so SwingConstants.CENTER centres the text; only the insets change
        // from label to label.
        gbc.insets = new Insets(6,6,3,6);
        gbc.weightx = 1.0D;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(label1, gbc);
        panel.add(label1);
        gbc.insets = new Insets(3,6,0,6);
        gbl.setConstraints(label2, gbc);
        panel.add(label2);
        gbc.insets = new Insets(3,6,3,6);
        gbl.setConstraints(label3, gbc);
        panel.add(label3);		        
        gbc.insets = new Insets(0,6,3,6);
        gbl.setConstraints(label4, gbc);
        panel.add(label4);
        
        JLabel label5 = new JLabel("This program is free and may be distributed according", SwingConstants.CENTER);
        JLabel label6 = new JLabel("to the terms of the GNU Lesser General Public License.", SwingConstants.CENTER);
        JLabel label7 = new JLabel("Icons (\u00A9) eclipse.org (Common Public License) and", SwingConstants.CENTER);
        JLabel label8 = new JLabel("Java Software Human Interface Group.", SwingConstants.CENTER);
        
        label5.setFont(defaultfont.deriveFont(10f));
        label6.setFont(defaultfont.deriveFont(10f));
        label7.setFont(defaultfont.deriveFont(10f));
        label8.setFont(defaultfont.deriveFont(10f));

        JLabel label9 = new JLabel("This program is distributed in the hope that it will be useful, but", SwingConstants.CENTER);
        JLabel label10 = new JLabel("WITHOUT ANY WARRANTY; without even the implied warranty of", SwingConstants.CENTER);
        JLabel label11 = new JLabel("MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.", SwingConstants.CENTER);
        JLabel label12 = new JLabel("See the GNU General Public License for more details.", SwingConstants.CENTER);

        label9.setFont(defaultfont.deriveFont(10f));
        label10.setFont(defaultfont.deriveFont(10f));
        label11.setFont(defaultfont.deriveFont(10f));
        label12.setFont(defaultfont.deriveFont(10f));
        
        // setConstraints stores a copy of gbc, so changing insets.top between calls affects only
        // the labels that follow: 0 keeps lines of one paragraph tight, 6 opens a gap before a new
        // one.
        gbc.insets = new Insets(3,6,0,6);
        gbl.setConstraints(label5, gbc);
        panel.add(label5);
        gbc.insets.top = 0;
        gbl.setConstraints(label6, gbc);
        panel.add(label6);
        gbc.insets.top = 6;
        gbl.setConstraints(label7, gbc);
        panel.add(label7);
        gbc.insets.top = 0;
        gbl.setConstraints(label8, gbc);
        panel.add(label8);

        gbc.insets = new Insets(3,6,0,6);
        gbl.setConstraints(label9, gbc);
        panel.add(label9);
        gbc.insets.top = 0;
        gbl.setConstraints(label10, gbc);
        panel.add(label10);
        gbc.insets.top = 0;
        gbl.setConstraints(label11, gbc);
        panel.add(label11);
        gbc.insets.top = 0;
        gbl.setConstraints(label12, gbc);
        panel.add(label12);
        
        JOptionPane.showMessageDialog(
                frame, panel, "About Variable Checker", JOptionPane.PLAIN_MESSAGE);

    }

    /**
     * Reads license.txt into a read-only scrolling pane of 500 by 450 and shows it in a dialog; if
     * reading fails the error is printed and the dialog shows an empty pane.
     */
    public static void showLicense() {
        JPanel panel = new JPanel(new BorderLayout());

    	JTextPane lic = new JTextPane();
        try 
        {
        	File file = new File("license.txt");
		 	// The buffer is sized from the file length in bytes, and only the chars actually read
		 	// are turned into text.
		 	int size = (int) file.length();
            int chars_read = 0;
            FileReader in = new FileReader(file);
            char[] data = new char[size];
            while (in.ready())
                chars_read += in.read(data, chars_read, size - chars_read);
            in.close();
            lic.setText(new String(data, 0, chars_read));
            // Caret at 0 makes the scroll pane open at the top of the text.
            lic.setCaretPosition(0);
        } catch (IOException e) { e.printStackTrace(); }

    	lic.setEditable(false); 
    	lic.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    	panel.add(new JScrollPane(lic), BorderLayout.CENTER);
    	panel.setPreferredSize(new Dimension(500, 450));
    	JOptionPane.showMessageDialog(frame, panel, "GNU Lesser General Public License", JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Works like showLicense, reading readme.txt instead.
     */
    public static void showReadme() {
        JPanel panel = new JPanel(new BorderLayout());

    	JTextPane lic = new JTextPane();
        try 
        {
        	File file = new File("readme.txt");
		 	int size = (int) file.length();
            int chars_read = 0;
            FileReader in = new FileReader(file);
            char[] data = new char[size];
            while (in.ready())
                chars_read += in.read(data, chars_read, size - chars_read);
            in.close();
            lic.setText(new String(data, 0, chars_read));
            lic.setCaretPosition(0);
        } catch (IOException e) { e.printStackTrace(); }

    	lic.setEditable(false); 
    	lic.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    	panel.add(new JScrollPane(lic), BorderLayout.CENTER);
    	panel.setPreferredSize(new Dimension(500, 450));
    	JOptionPane.showMessageDialog(frame, panel, "Variable Checker Readme", JOptionPane.PLAIN_MESSAGE);
    }

}
