package res_test;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import javax.swing.JOptionPane;

public abstract class GamFileReader implements Loadable{
	
	/**
	 * Static, so every reader shares one buffer and the last load replaces it. GamFileWriter
	 * patches and writes this same array through Main.gam.
	 */
	public static byte[] buffer;

	protected GameVariable[] vars;
	protected GameLocalVariable[] partyNPC, nonPartyNPC;
	public GameVariable[] varsAux;
	public GameLocalVariable[] partyNPCAux, nonPartyNPCAux;
	public int countGlobal;
	  
	protected int offset; 
	protected SectionOffset offset_global;
	protected SectionCount count_global;
	protected SectionOffset offset_partynpc;
	protected SectionCount count_partynpc;
	protected SectionOffset offset_nonpartynpc;
	protected SectionCount count_nonpartynpc;
	
	protected int offsetPartyNPC;
	public int countPartyNPC;
	  
	protected int offsetNonPartyNPC;
	public int countNonPartyNPC;
	  
	protected int offset_CRERes;
	protected int length_CRERes;
	  
	protected int tempoffset, counter;
	protected boolean isVar[];
	  
	private String gamHeader;
	File file;
	
	public GamFileReader(){
		this(null, null);
	}

	public GamFileReader(File file){
		this(file, null);
	}

	public GamFileReader(String gamHeader){
		this(null, gamHeader);
	}

	public GamFileReader(File file, String gamHeader) {
		this.file = file;
		this.gamHeader = gamHeader;
	}
	  
	//**************** LOAD *****************
	
	public void load(){		
		// Areas are blanked before anything else, so a failed or skipped read never leaves the
		// previous game's areas showing. An empty Main.dirName reads nothing and shows only
		// placeholders.
		Main.sav.blankAreas();
		if (Main.dirName.equals("")) {
			errorCase();
			blankGUI();
		}
		else 
			read();
	}
	
	/*
	 * This method is to use when you compare the GAM files.
	 */
	public GameVariable[] getGlobalsForCompare(){
	    // Parses only the header and globals into this reader's offset fields. The shared buffer
	    // is given back to the loaded game when done. It returns the sorted varsAux, or null after
	    // showing an error dialog.
	    byte[] loadedBuffer = buffer;
	    try{	      
	    	FileResourceEntry ResourceFile = new FileResourceEntry(file);
	    	buffer = ResourceFile.getResourceData();
	    	readInitialOffsets();
	    	readGlobals();
	    	return varsAux;    	
	    }
	    catch(IOException e){
	    	JOptionPane.showMessageDialog(GUI.frame, "Error in reading the file.", "File error", JOptionPane.ERROR_MESSAGE);	
	    	return null;
	    }
	    catch(Exception e){
	    	JOptionPane.showMessageDialog(GUI.frame, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);	
	    	return null;
	    } 	  
	    finally{
	    	buffer = loadedBuffer;
	    }
	}
	  
	protected void read(){
		try{
			FileResourceEntry ResourceFile = new FileResourceEntry(file);
			buffer = ResourceFile.getResourceData();
			// readInitialOffsets must come first because it leaves offset at the globals section,
			// and readGlobals then walks offset forward.
			readInitialOffsets();      
			readGlobals();
			readPartyNPCs();
			readNonPartyNPCs();
			// Clearing Main.init means the GUI is created only on the first load. Later loads only
			// refresh the lists.
			if (Main.init){
				Main.init = false;
				// The backup holds the bytes as read, before any edit. If writing it throws, the
				// already parsed data is replaced with placeholders by the catch below.
				writeBackupFile();
				Main.loadOK = true;
				GUI.createAndShowGUI();
			}              
			else{
				writeBackupFile();
		 		Main.loadOK = true;
		 		GUI.loadSAVButton.setEnabled(true);
				GUI.saveButton.setEnabled(false);
				sendRefreshListRequest();
			}              
		}      
		catch(IOException e){
			JOptionPane.showMessageDialog(GUI.frame, "Error in reading the file.", "File error", JOptionPane.ERROR_MESSAGE);
			errorCase();   
			if (Main.init){
				Main.init = false;
				Main.loadOK = false;
				GUI.createAndShowGUI();
			}
			else{  
				Main.loadOK = false;
				GUI.loadSAVButton.setEnabled(false);
				GUI.saveButton.setEnabled(false);
				sendRefreshListRequest();       	  
			}    	     	
	    }
		catch(Exception e){
		    JOptionPane.showMessageDialog(GUI.frame, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		 	errorCase();
		 	if (Main.init){
		 		Main.init = false;
		 		Main.loadOK = false;
		 		GUI.createAndShowGUI();
		 	}
		 	else{
		 		Main.loadOK = false;
		 		GUI.loadSAVButton.setEnabled(false);
				GUI.saveButton.setEnabled(false);
		 		sendRefreshListRequest();		         
		    }
	    } 
	}

	protected String toTextString(byte[] buffer, int offset, int length) {
		return Byteconvert.convertString(ArrayUtil.getSubArray(buffer, offset, length), 0, length);
	}
	  


	abstract void getNPCsBaseInfo(int count, GameLocalVariable[] npcs, int offset);


	/**
	 * Counts are set to 1, not 0, so each list has exactly one placeholder entry. Each Aux array
	 * holds the same object as its main array.
	 */
	protected void errorCase() {
		countGlobal = 1;
		vars = new GameVariable[1];
		varsAux = new GameVariable[1];
		vars[0] = new GameVariable("No Variable Loaded", 0, false);
		varsAux[0] = vars[0];	    
		countPartyNPC = 1;
		partyNPC = new GameLocalVariable[1];
		partyNPCAux = new GameLocalVariable[1];
		partyNPC[0] = new GameLocalVariable("No Creature", 0, 0);
		partyNPC[0].initLocals(1);
		partyNPC[0].setLocals("No Variable Loaded", 0, 0, 0, false);
		partyNPCAux[0] = partyNPC[0];	
		countNonPartyNPC = 1;
		nonPartyNPC = new GameLocalVariable[1];
		nonPartyNPCAux = new GameLocalVariable[1];
		nonPartyNPC[0] = new GameLocalVariable("No Creature", 0, 0);
	    nonPartyNPC[0].initLocals(1);
	    nonPartyNPC[0].setLocals("No Variable Loaded", 0, 0, 0, false);
	    nonPartyNPCAux[0] = nonPartyNPC[0];
	}
	
	protected void blankGUI(){
		Main.loadOK = false;
		if (Main.init)
			GUI.createAndShowGUI();
		else {
			GUI.loadSAVButton.setEnabled(false);
			GUI.saveButton.setEnabled(false);
			sendRefreshListRequest();
		}
		Main.init = false;
		JOptionPane.showMessageDialog(GUI.frame, "Error in reading the file. Set the correct path to saved game.", "File error", JOptionPane.ERROR_MESSAGE);			
	}
	  
	/**
	 * Each global record is 84 bytes, with a 32-byte name at +0 and an int value at +40. For
	 * example, the third record starts at the globals offset + 168. vars stays in file order for
	 * GamFileWriter, and varsAux is the sorted copy shown in lists. When there are no globals,
	 * countGlobal becomes 1 so the list shows one placeholder, which is disabled, so the writer
	 * never touches it.
	 */
	protected void readGlobals(){
		if (countGlobal != 0){
			vars = new GameVariable[countGlobal];
			for (int i = 0; i < countGlobal; i++){
				String varName = toTextString(buffer, offset, 32);
				int varValue = Byteconvert.convertInt(buffer, offset + 40);
			    vars[i] = new GameVariable(varName, varValue, i);
			    offset += 84;
			}      
			varsAux = new GameVariable[countGlobal];
			for (int i = 0; i < countGlobal; i++)    	  
				varsAux[i] = vars[i];	    	  
			Arrays.sort(varsAux);
	    }
		else{
			countGlobal = 1;
			vars = new GameVariable[1];
			vars[0] = new GameVariable("No Variable Loaded", 0, false);
			varsAux = new GameVariable[1];
			varsAux[0] = vars[0];	      
		}
	}
	  
	protected void readPartyNPCs(){
		// The order matters: base info sets the creature offsets, effects data reads from them,
		// and the locals use both. With zero NPCs, the count becomes 1 so the list shows one
		// placeholder.
		if (countPartyNPC != 0){
			partyNPC = initGameLocalVariableSet(countPartyNPC);
			getNPCsBaseInfo(countPartyNPC, partyNPC, offsetPartyNPC);
	   		getNPCEffectsData(countPartyNPC, partyNPC);
	   		getNPCLocals(countPartyNPC, partyNPC);
	   		partyNPCAux = new GameLocalVariable[countPartyNPC];
	   		for (int i = 0; i < countPartyNPC; i++)    	  
	   			partyNPCAux[i] = partyNPC[i];
	   		Arrays.sort(partyNPCAux);	        
		}
	  	else{
	  		countPartyNPC = 1;
	  		partyNPC = new GameLocalVariable[1];
	  		partyNPCAux = new GameLocalVariable[1];
	  		partyNPC[0] = new GameLocalVariable("No Creature", 0, 0);
	  		partyNPC[0].initLocals(1);
	  		partyNPC[0].setLocals("No Variable Loaded", 0, 0, 0, false);
	  		partyNPCAux[0] = partyNPC[0];	      		    	  
	   	}
	}
	  
	

	protected void readNonPartyNPCs(){
		if (countNonPartyNPC != 0) {
			nonPartyNPC = initGameLocalVariableSet(countNonPartyNPC);
			getNPCsBaseInfo(countNonPartyNPC, nonPartyNPC, offsetNonPartyNPC);
	      	getNPCEffectsData(countNonPartyNPC, nonPartyNPC);
	      	getNPCLocals(countNonPartyNPC, nonPartyNPC);
	      	nonPartyNPCAux = new GameLocalVariable[countNonPartyNPC];
	      	for (int i = 0; i < countNonPartyNPC; i++)    	  
	      		nonPartyNPCAux[i] = nonPartyNPC[i];
	    	Arrays.sort(nonPartyNPCAux);	      	 
	    }
		else{
			countNonPartyNPC = 1;
			nonPartyNPC = new GameLocalVariable[1];
			nonPartyNPCAux = new GameLocalVariable[1];
			nonPartyNPC[0] = new GameLocalVariable("No Creature", 0, 0);
			nonPartyNPC[0].initLocals(1);
			nonPartyNPC[0].setLocals("No Variable Loaded", 0, 0, 0, false);
			nonPartyNPCAux[0] = nonPartyNPC[0];
		}
	}

	  
	//****************** READ INITIAL OFFSETS ************************
	protected void readInitialOffsets(){
	    // Header layout: party offset and count at 32 and 36, non-party at 48 and 52, globals at
	    // 56 and 60.
	    offset = 0;

	    offset_global = new SectionOffset(buffer, offset + 56, "Global variables offset");
	    count_global = new SectionCount(buffer, offset + 60, 4, "# global variables");
	    offset_partynpc = new SectionOffset(buffer, offset + 32, "Party members offset");
	    count_partynpc = new SectionCount(buffer, offset + 36, 4, "# party members");
	    offset_nonpartynpc = new SectionOffset(buffer, offset + 48, "Non-party NPCs offset");
	    count_nonpartynpc = new SectionCount(buffer, offset + 52, 4, "# non-party NPCs");

	    offset = offset_global.getValue();
	    countGlobal = count_global.getValue();
	    offsetPartyNPC = offset_partynpc.getValue();
	    countPartyNPC = count_partynpc.getValue();
	    offsetNonPartyNPC = offset_nonpartynpc.getValue();
	    countNonPartyNPC = count_nonpartynpc.getValue();
	}
	  

	protected GameLocalVariable[] initGameLocalVariableSet(int count) {
		return new GameLocalVariable[count];
	}

	protected void writeBackupFile() throws IOException {
		// An existing backup with this name is overwritten.
		File file_back = new File(Main.filenameGam + ".bak");
    	try (OutputStream back = new BufferedOutputStream(new FileOutputStream(file_back))) {
    		Filewriter.writeBytes(back, buffer);  
    	}
	}

	/**
	 * The list ids are fixed per panel. The actor lists read Main.sav.areasAux[0], so that entry
	 * must exist.
	 */
	protected void sendRefreshListRequest() {
		GUI.refreshList(1, 0);
		GUI.refreshNPCList(partyNPCAux, 2, countPartyNPC);
		GUI.refreshNPCList(nonPartyNPCAux, 4, countNonPartyNPC);
		GUI.refreshLocalsList(partyNPCAux, 3, 0, 0);
		GUI.refreshLocalsList(nonPartyNPCAux, 5, 0, 0);
		GUI.refreshAreasList(6, 0);
		GUI.refreshAreaVariablesList(7, 0, 0);
		// locals actors
		GUI.refreshNPCList(Main.sav.areasAux[0].getAreaActors(), 8, Main.sav.areasAux[0].getAreaActorsCount());
		GUI.refreshLocalsList(Main.sav.areasAux[0].getAreaActors(), 9, 0, 0);
	}

	abstract void getNPCEffectsData(int count, GameLocalVariable[] npcs);

	//******************* LOCALS BASE INFO *****************************
	protected void getNPCLocals(int count, GameLocalVariable[] npcs) {
		for (int i = 0; i < count; i++){
   			counter = 0;
   			isVar = new boolean[npcs[i].getEffectCount()];
   			for (int j = 0; j < npcs[i].getEffectCount(); j++)
   				isVar[j] = false;
   			tempoffset = (npcs[i].getCreResourceOffset() + npcs[i].getEffectOffset());
   			for (int j = 0; j < npcs[i].getEffectCount(); j++){
       			if (Byteconvert.convertInt(buffer, tempoffset + 8) == 187){
       				isVar[j] = true;
       				counter++;
       			}
       			tempoffset += 264;
   			}
   			if (counter == 0)
   				npcs[i].initLocals(1);
   			else
   				npcs[i].initLocals(counter);
   			counter = 0;
   			tempoffset = (npcs[i].getCreResourceOffset() + npcs[i].getEffectOffset());
   			for (int j = 0; j < npcs[i].getEffectCount(); j++){
   				if (isVar[j]){
   					npcs[i].setLocals(toTextString(buffer, tempoffset + 160, 32), 
   							Byteconvert.convertInt(buffer, tempoffset + 20), counter, tempoffset + 20);
   					counter++;
   				}
       			tempoffset += 264;
   			}
   			if (counter == 0)
   				npcs[i].setLocals("No Variable Loaded", 0, 0, 0, false);    			    			
   		}
	}

	public String getGamHeader() {
		return gamHeader;
	}
	
}
