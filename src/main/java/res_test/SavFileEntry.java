package res_test;

/* This class represents one entry from a .sav file.  Used
e.g. for the 'chooser[6]' combo box of GUI. */

public class SavFileEntry implements Nameable, Comparable {
  /**
   * filenameLength is stored as passed in and is not checked against filename.length().
   */
  private String filename;
  private int filenameLength;
  private int ucDataLength;
  private int cDataLength;
  public byte[] data;
  /**
   * Defaults to true, so entries built with the five-argument constructor count as areas.
   */
  private boolean isAre=true;
  private boolean modified = false;
  private int areaVariablesOffset;
  private int areaVariablesCount;
  private int areaActorsOffset;
  private int areaActorsCount;
  /**
   * Both arrays are null until setAreaVariables or setAreaActors runs. Any setter called earlier
   * throws, and an index at or past count is out of bounds.
   */
  private GameVariable[] areaVariables;
  private GameLocalVariable[] areaActors;

  public SavFileEntry(String filename, int filenameLength, int ucDataLength, int cDataLength, byte[] data) {
    this.filename=filename;
    this.filenameLength=filenameLength;
    this.ucDataLength=ucDataLength;
    this.cDataLength=cDataLength;
    this.data=data;
  }

  public SavFileEntry(String filename, int filenameLength, int ucDataLength, int cDataLength, byte[] data, boolean isAre) {
    this.filename=filename;
    this.filenameLength=filenameLength;
    this.ucDataLength=ucDataLength;
    this.cDataLength=cDataLength;
    this.data=data;
    this.isAre=isAre;
  }

  public boolean isAre() {
    return isAre;
  }

  /**
   * Allocates a new array, which discards any variables stored before.
   */
  public void setAreaVariables (int offset, int count) {
    areaVariablesOffset=offset;
    areaVariablesCount=count;
    areaVariables=new GameVariable[count];
  }
  
  /* Function for initializing the array of local variables (actors) */
  public void setAreaActors(int offset, int count) {
    areaActorsOffset=offset;
    areaActorsCount=count;
    areaActors=new GameLocalVariable[count];
  }

  /* Function for adding one actor */
  public void setAreaActor(String name, int creOffset, int creLength, int index) {
    areaActors[index]=new GameLocalVariable(name,creOffset,creLength);
  }

  /* Function for adding one actor */
  public void setAreaActor(String name, int creOffset, int creLength, String creRes, int index) {
    areaActors[index]=new GameLocalVariable(name,creOffset,creLength,creRes);
  }

  public GameLocalVariable getAreaActor(int index) {
    return areaActors[index];
  }

  public int getAreaActorsCount() {
    return areaActorsCount;
  }

  public GameLocalVariable[] getAreaActors() {
    return areaActors;
  }

  public int getAreaVariablesOffset() {
    return areaVariablesOffset;
  }

  public int getAreaVariablesCount() {
    return areaVariablesCount;
  }

  /* Function for setting up array of variables.  This one records the index
  but no offset.*/
  public void setVariable(String var, int value, int index) {
    areaVariables[index]=new GameVariable(var,value,index);
  }

  /* Function for setting up array of variables.  This one also records
  the offset.*/
  public void setVariable(String var, int value, int index, int offset, boolean enable) {
    areaVariables[index]=new GameVariable(var,value,index,offset,enable);
  }

  /* Function for setting up array of variables.  This one records neither
  index nor offset in the variable.*/
  public void setVariable(String var, int value, int index, boolean enable) {
    areaVariables[index]=new GameVariable(var,value,enable);
  }

  public GameVariable getAreaVariable(int i) {
    return areaVariables[i];
  }

  public String getAreaName() {
    return filename;
  }

  /**
   * Set only by callers; nothing in this class changes it.
   */
  public void setModified(boolean b) {
    modified=b;
  }

  public boolean isModified() {
    return modified;
  }

  public int getucDataLength() {return ucDataLength;}
  public int getcDataLength() {return cDataLength;}

  /** Returns name of the filename. It has to implement Nameable interface so that
    it could be displayed in 'chooser' comboboxes. */
  public String getName() {
    return filename;
  }

  /** Compares entries by name, ignoring case. */
  public int compareTo(Object o) {
		if (!(o instanceof SavFileEntry))
		    throw new ClassCastException("Compared objects are not comparable");
		SavFileEntry sfe = (SavFileEntry)o;
		return this.getName().compareToIgnoreCase(sfe.getName());
  }
}
