/*
 * Holds one named entry with a creature resource's offset and length, an effect offset and count,
 * an optional resource reference and its own array of local GameVariable entries. The locals array
 * stays null until initLocals sizes it. The setLocals and setLocalValue methods then fill or
 * change slots by index. Comparison uses the name alone, ignoring case.
 */
package res_test;

public class GameLocalVariable implements Nameable, Comparable {
	private String name;
	private int creResourceOffset;
	private int creResourceLength;
	private int effectOffset;
	private int effectCount;
	private int countLocals;
	private GameVariable[] locals;
	private String creResRef;

	/**
	 * Unlike the four-argument form, calling toString here makes a null name throw
	 * NullPointerException; creResRef stays null.
	 */
	public GameLocalVariable(String name, int creOffset, int creLength) {
		this.name = name.toString();
		this.creResourceOffset = creOffset;
		this.creResourceLength = creLength;
		this.effectOffset = 0;
		this.effectCount = 0;
		this.countLocals = 0;
		this.locals = null;
	}

	public GameLocalVariable(String name, int creOffset, int creLength, String creResRef) {
		this.name = name;
		this.creResourceOffset = creOffset;
		this.creResourceLength = creLength;
		this.effectOffset = 0;
		this.effectCount = 0;
		this.countLocals = 0;
		this.locals = null;
		this.creResRef = creResRef;
	}

	public String getName() {
		return name;
	}

	public void setName(String s) {
		this.name = s;
	}

	public int getCreResourceOffset() {
		return creResourceOffset;
	}

	public int getCreResourceLength() {
		return creResourceLength;
	}

	public int getEffectOffset() {
		return effectOffset;
	}

	public void setEffectOffset(int offset) {
		this.effectOffset = offset;
	}

	public int getEffectCount() {
		return effectCount;
	}

	public void setEffectCount(int num) {
		this.effectCount = num;
	}

	public GameVariable[] getLocals() {
		return locals;
	}

	public GameVariable getLocal(int i) {
		return locals[i];
	}

	/**
	 * initLocals must run first, and index must lie below the size given there; the same index is
	 * also stored in the new variable.
	 */
	public void setLocals(String var, int value, int index, int offset) {
		locals[index] = new GameVariable(var, value, index, offset);
	}

	public void setLocals(String var, int value, int index, int offset, boolean enable) {
		locals[index] = new GameVariable(var, value, index, offset, enable);
	}

	/**
	 * The slot must already hold a variable; GameVariable.setValue also marks it modified.
	 */
	public void setLocalValue(int index, int value) {
		locals[index].setValue(value);
	}

	/**
	 * Replaces any earlier array, so locals already set are dropped.
	 */
	public void initLocals(int num) {
		locals = new GameVariable[num];
		countLocals = num;
	}

	public int getCountLocals() {
		return countLocals;
	}

	public void setCreResRef(String resRef) {
		creResRef = resRef;
	}

	public String getCreResRef() {
		return creResRef;
	}

	/**
	 * Names differing only in case, such as "Foo" and "FOO", compare as 0; any other type throws
	 * ClassCastException.
	 */
	public int compareTo(Object o) {
		//compares names only
		if (! (o instanceof GameLocalVariable))
			throw new ClassCastException("Compared objects are not comparable");
		GameLocalVariable glv = (GameLocalVariable)o;
		return this.getName().compareToIgnoreCase(glv.getName());
	}
}
