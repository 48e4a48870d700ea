/*
 * Holds one named integer variable read from a save, with its index, offset and a flag for whether
 * it may be written. The modified flag starts false and is set by setValue or setModifyStatus;
 * nothing shown clears it again. Ordering is by case-insensitive name, then by value.
 */
package res_test;

public class GameVariable implements Nameable, Comparable {
	private String varName;
	private int varValue;
	private int index;
	private boolean modified;
	private int offset;
	private boolean enableWriting;

	public GameVariable(String varName, int varValue, int index) {
		// The shorter constructors default offset and index to 0 and writing to enabled.
		this(varName, varValue, index, 0, true);
	}

	public GameVariable(String varName, int varValue, int index, int offset) {
		this(varName, varValue, index, offset, true);
	}

	public GameVariable(String varName, int varValue, int index, int offset, boolean enableWriting) {
		this.modified = false;
		this.varName = varName;
		this.varValue = varValue;
		this.index = index;
		this.offset = offset;
		this.enableWriting = enableWriting;
	}

	public GameVariable(String varName, int varValue) {
		this(varName, varValue, 0, 0, true);
		this.modified = false;
	}

	public GameVariable(String varName, int varValue, boolean enableWriting) {
		this(varName, varValue, 0, 0, enableWriting);
		this.modified = false;
	}

	public String getName() {
		return varName;
	}

	public void setName(String s) {
		this.varName = s;
	}

	public int getValue() {
		return varValue;
	}

	public int getIndex() {
		return index;
	}

	public void setValue(int n) {
		varValue = n;
		modified = true;
	}

	public boolean getModifyStatus() {
		return modified;
	}

	public void setModifyStatus() {
		modified = true;
	}

	/**
	 * Returns the flag given at construction, true unless a constructor was passed false.
	 */
	public boolean enable() {
		return enableWriting;
	}

	public int getOffset() {
		return offset;
	}

	/**
	 * Equal names fall back to the value difference, e.g. ("x", 3) against ("X", 5) gives -2.
	 */
	public int compareTo(Object o) {
		if (!(o instanceof GameVariable))
			throw new ClassCastException("Compared objects are not comparable");
		GameVariable gv = (GameVariable)o;
		int i = this.getName().compareToIgnoreCase(gv.getName());
		if (i != 0)
			return i;
		else
			return this.getValue() - gv.getValue();
	}

	/**
	 * This name-only order is the one GameComparator's merge walks both arrays by.
	 */
	public int compareNames(GameVariable gv) {
		return this.getName().compareToIgnoreCase(gv.getName());
	}
	public int compareValues(GameVariable gv) {
		return this.getValue() - gv.getValue();
	}
}
