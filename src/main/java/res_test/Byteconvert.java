package res_test;

import java.nio.charset.StandardCharsets;

/** Converts little-endian values and NUL-padded text read from game files. */
public final class Byteconvert {

	public static int convertInt(byte[] buffer, int offset) {
		return (buffer[offset] & 0xff) | (buffer[offset+1] & 0xff) << 8
			| (buffer[offset+2] & 0xff) << 16 | buffer[offset+3] << 24;
	}

	public static short convertShort(byte[] buffer, int offset) {
		return (short)((buffer[offset] & 0xff) | buffer[offset+1] << 8);
	}

	public static byte convertByte(byte[] buffer, int offset) {
		return buffer[offset];
	}

	/** Returns the text up to the first NUL within length bytes. */
	public static String convertString(byte[] buffer, int offset, int length) {
		int end = offset;
		while (end < offset + length && buffer[end] != 0)
			end++;
		return new String(buffer, offset, end - offset, StandardCharsets.ISO_8859_1);
	}

	/** Returns the 4 little-endian bytes of value, the reverse of convertInt. */
	public static byte[] convertBack(int value) {
		return new byte[] {(byte)value, (byte)(value >> 8), (byte)(value >> 16), (byte)(value >> 24)};
	}
}
