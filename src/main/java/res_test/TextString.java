package res_test;

/** Class used to convert any array of bytes into text.
	The conversion is only performed if it's requested.
*/
public final class TextString {
	private final int length;		//The maximum length in bytes.
	private int offset;				//Offset within a buffer.
	private String name;
	private String text = null;
	private final byte bytes[];

	/** Returns a new text string with the specified length and name. */
	public TextString(byte[] buffer, int offset, int length, String name) {
		this.offset = offset;
		this.length = length;
		this.name = name;
		//Read the string in a buffer, with the specified length and offset.
		this.bytes = ArrayUtil.getSubArray(buffer, offset, length);
	}

	/** Returns the String. If the String hasn't been requested yet, it is
		constructed first and stored for later retrieval.
	*/
	public String toString() {
		// Decoding waits for the first call and is cached. If conversion throws, text stays null,
		// null is returned, and the next call tries again.
		if (text == null) {
			try {
				text = Byteconvert.convertString(bytes, 0, bytes.length);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return text;
	}
}
