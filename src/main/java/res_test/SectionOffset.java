package res_test;

/** This class is used to identify 4 byte Hex Numbers
	at given offsets within Blocks.
*/
public final class SectionOffset extends HexNumber{
	/**
	 * Stays null when the constructor without a class is used, so getSection may return null.
	 */
	private Class section = null;

	/** Creates a new section offset with the given number and description. */
	public SectionOffset(byte[] buffer, int offset, String desc, Class section) {
		// Section offsets are always 4 bytes wide.
		super(buffer, offset, 4, desc);
		this.section = section;
	}
	
	/** Creates a new section offset with the given number and description
		without referencing a class.
	*/
	public SectionOffset(byte[] buffer, int offset, String desc) {
		super(buffer, offset, 4, desc);
	}
	
	/** Returns the class that belongs to this offset. */
	public Class getSection() {
		return section;
	}
}
