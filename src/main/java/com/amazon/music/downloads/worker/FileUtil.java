package com.amazon.music.downloads.worker;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filesystem utility operations.
 * 
 */
public class FileUtil {
	/**
	 * The logger is named by the simple class name, not the fully qualified one.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(FileUtil.class
			.getSimpleName());

	/**
	 * Make a directory at a given destination path, including any necessary
	 * parent directories.
	 * <p>
	 * {@link File#mkdirs()} returns false when a directory already exists, so
	 * when it fails a test file is created inside the destination with
	 * {@link File#createNewFile()} to check the result. This will throw an
	 * {@link IOException} if there is an error creating the file.
	 * 
	 * @return true if the directory exists afterwards, false otherwise.
	 * @throws IOException
	 *             thrown if there is an error creating the destination
	 */
	public static boolean mkdirs(final File destination) throws IOException {

		if (destination.exists()) {
			return true;
		} else
		if (destination.isFile()) {
			return FileUtil.mkdirs(destination.getParentFile());
		} else if (destination.mkdirs()) {
			LOG.debug("Created directories: " + destination.getAbsolutePath());
			return true;
		} else {
			// Probe file inside the destination. If the directory is still missing, createNewFile
			// throws IOException, which is logged and rethrown below.
			final File testDirectory = new File(destination, "00file.txt");
			boolean createResult = false;
			try {
				// Checking exists() again first means the probe is only attempted when the
				// directory is still absent after mkdirs() failed.
				createResult = destination.exists()
						|| testDirectory.createNewFile();
				if (!createResult) {
					LOG.error("Could not create directory: "
							+ destination.getAbsolutePath());
					return false;
				}

			} catch (final IOException e) {
				LOG.error("Could not create directory: " + e.getMessage() + ", "
						+ destination.getAbsolutePath(), e);
				throw e;
			} finally {
				// Runs on success, false result and exception alike. A failed delete is only
				// logged and never changes the return value.
				if (testDirectory.exists()) {
					if (!testDirectory.delete()) {
						LOG.error("Could not delete the temp file: {}",
								testDirectory.getAbsolutePath());
					}
				}
			}
			return destination.exists();

		}
	}
}
