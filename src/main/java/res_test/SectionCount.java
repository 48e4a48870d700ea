package res_test;

/** This class is used to identify Decimal Numbers
	at given offsets within Blocks.
*/
public final class SectionCount extends DecNumber {

	/** Creates a new section count with the given number and description. */
	public SectionCount(byte[] buffer, int offset, int length, String desc) {
		// Adds nothing to DecNumber; only the type differs.
		super(buffer, offset, length, desc);
	}
}
