package res_test;

import java.io.IOException;
import java.io.InputStream;

public final class Filereader {

	/** Reads length bytes of is as text, which ends at the first NUL. */
	public static String readString(InputStream is, int length) throws IOException {
		return Byteconvert.convertString(is.readNBytes(length), 0, length);
	}
}
