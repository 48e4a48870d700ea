package res_test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** A game file on disk. */
public class FileResourceEntry {
	private final File file;

	public FileResourceEntry(File file) {
		this.file = file;
	}

	/** Returns the whole file's bytes. */
	public byte[] getResourceData() throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}
