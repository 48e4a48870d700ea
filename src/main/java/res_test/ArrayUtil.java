package res_test;

import java.util.Arrays;

public final class ArrayUtil {

	/** Returns a copy of length bytes of buffer, starting at offset. */
	public static byte[] getSubArray(byte[] buffer, int offset, int length) {
		return Arrays.copyOfRange(buffer, offset, offset + length);
	}
}
