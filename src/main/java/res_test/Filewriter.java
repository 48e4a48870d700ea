package res_test;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Writes values in the little-endian layout that Byteconvert reads. */
public final class Filewriter {

	public static void writeBytes(OutputStream os, byte[] bytes) throws IOException {
		os.write(bytes);
	}

	public static void writeByte(OutputStream os, byte b) throws IOException {
		os.write(b);
	}

	public static void writeInt(OutputStream os, int value) throws IOException {
		os.write(Byteconvert.convertBack(value));
	}

	/** Writes s into a field of length bytes, cut or padded with NULs. */
	public static void writeString(OutputStream os, String s, int length) throws IOException {
		os.write(Arrays.copyOf(s.getBytes(StandardCharsets.ISO_8859_1), length));
	}
}
