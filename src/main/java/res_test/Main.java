package res_test;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;

/**********************************************************************
*                                                                     *
* 	This class is the main class of Varchecker.  It creates            *
* 	instances of file handling classes.                                *
*                                                                     *
**********************************************************************/

public class Main {

	/**
	 * Replaced on each loadFileHandler call; a game file that no branch reads gets the BG2
	 * readers with no file.
	 */
	static GamFileReader gam;
        static SavFileReader sav;
        static GamFileWriter gamWriter;
        static SavFileWriter savWriter;
	/**
	 * Starts as BALDURS_GATE_2, which matches the BG2 readers used when no known file is found.
	 */
	public static int game=Main.BALDURS_GATE_2;
	public static final int BALDURS_GATE_2 = 1; 
	public static final int ICEWIND_DALE_1 = 2;
        public static final int PLANESCAPE_TORMENT = 3;
        public static final int BALDURS_GATE_1 = 4;
        public static final int ICEWIND_DALE_2 = 5;
	static String filenameGam;
	static String filenameSav;
    public static boolean init = true;
    public static boolean loadOK = false;
    public static File file;

	/* Main directory, directory with .gam and .sav files */
	public static String dirName;
        
	/**
	 * The first line of Varchecker.ini is the saved-game directory. Any read failure leaves
	 * dirName empty.
	 */
	public static void main(String[] args) {
            try {
                BufferedReader in=new BufferedReader(new FileReader("Varchecker.ini"));
                dirName=in.readLine();
                in.close();
            }
            catch (FileNotFoundException e) {
                dirName="";
            }
            catch (Exception e) {
                dirName="";
            }
            loadFileHandler();
	}
	
	/* This handles loading of reading handlers (class variables) */
	public static void loadFileHandler() {
            GamFileReader previous = gam;
            // Baldur.gam is tried first, so a directory that also holds Icewind.gam or Torment.gam
            // is read as Baldur's Gate.
            file=new File(dirName+File.separator+"Baldur.gam");
            if (file.exists()) {
                String gamHeader = getGamHeader(file);
                if (gamHeader.equalsIgnoreCase("GAMEV2.0") || gamHeader.equalsIgnoreCase("GAMEV2.1")) {
                    game=BALDURS_GATE_2;
                    filenameGam = "Baldur.gam";
                    filenameSav = "Baldur.sav";
                    gam = new BG2GamFileReader(file, gamHeader);
                    sav = new BG2SavFileReader();
                    gam.load();
                }
                else if (gamHeader.equalsIgnoreCase("GAMEV1.0")) {
                    // For GAMEV1.0 only the game code and file names change. No reader is created
                    // here, so the check at the end loads the placeholders.
                    game=BALDURS_GATE_1; 
                    filenameGam = "Baldur.gam";
                    filenameSav = "Baldur.sav";
                }
            }
            else {
                // Reached only when Baldur.gam does not exist. Only the GAMEV1.1 header loads
                // readers.
                file=new File(dirName+File.separator+"Icewind.gam");
                if (file.exists()) {
                    String gamHeader = getGamHeader(file);
                    if (gamHeader.equalsIgnoreCase("GAMEV1.1")) {
                        game=ICEWIND_DALE_1;
                        filenameGam = "Icewind.gam";
                        filenameSav = "Icewind.sav";
                        gam = new IWDGamFileReader(file,gamHeader);       
                        sav = new IWDSavFileReader();
                        gam.load();
                    }
                    else if (gamHeader.equalsIgnoreCase("GAMEV2.0")) {
                    }
                }
                else {
                    // Torment.gam is accepted without checking its header.
                    file=new File(dirName+File.separator+"Torment.gam");
                    if(file.exists()) {
                        game=PLANESCAPE_TORMENT;
                        filenameGam = "Torment.gam";
                        filenameSav = "Torment.sav";
                        gam = new TormentGamFileReader(file, getGamHeader(file));
                        sav = new TormentSavFileReader();
                        gam.load();
                    }
                    /* Directory has not valid format, load BGII as default */
                    else {
                        // dirName is cleared, and the BG2 readers are built with no file.
                        dirName="";
                        gam = new BG2GamFileReader();
                        sav = new BG2SavFileReader();
                        gam.load();
                    }
                }
            }
            // An unsupported or unreadable game file created no reader above, so the directory is
            // treated as one without a saved game.
            if (gam == previous) {
                dirName="";
                gam = new BG2GamFileReader();
                sav = new BG2SavFileReader();
                gam.load();
            }
	}
	
	/**
	 * Only creates the writer. BG1, IWD2 and unknown codes leave gamWriter unchanged.
	 */
	public static void saveFileHandler() {
            switch(game) {
                case BALDURS_GATE_1:
                    break;
                case BALDURS_GATE_2:
                    gamWriter = new GamFileWriter("Baldur");
                    break;
                case ICEWIND_DALE_1:
                    gamWriter = new GamFileWriter("Icewind");
                    break;
                case ICEWIND_DALE_2:
                    break;
                case PLANESCAPE_TORMENT:
                    gamWriter = new GamFileWriter("Torment");
                    break;
                default:
                    break;
            }

        }    
        
        /**
         * Writes dirName as the single line that main reads back on the next start. Failures are
         * printed, not thrown.
         */
        public static void iniWriting() {
            try {
                PrintWriter outini=new PrintWriter(new FileWriter("Varchecker.ini"));
                outini.println(dirName);
                outini.close();
            }
            catch (Exception e) {e.printStackTrace();}                    
        }
        
        /**
         * The header is the first 8 bytes, for example "GAMEV2.0". Returns an empty string when
         * the file cannot be read, which matches no known header.
         */
        protected static String getGamHeader(File file) {
                String s;
        	try (InputStream is = new BufferedInputStream(new FileInputStream(file),8)) {
                    s=Filereader.readString(is,8);
        	}
        	catch (Exception e) {s="";}
        	return s;
        }
                
}
