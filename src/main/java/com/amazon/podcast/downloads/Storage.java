package com.amazon.podcast.downloads;

import android.content.Context;
import android.os.Environment;

import com.amazon.music.externalstorage.StorageLocationFileManager;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to abstract over any and all storage-related operations.
 */
public final class Storage {
    /** The current context. */
    private final Context context;

    /** Logger to be used by the class. */
    private static Logger logger = LoggerFactory.getLogger("Storage");

    /**
     * Constructor for Storage class.
     *
     * @param context
     *                    The current context.
     */
    public Storage(final Context context) {
        this.context = context;
    }

    /**
     * Returns the path to the location where downloads will be stored. This
     * implementation currently does not
     * include any error handling.
     *
     * @return The location where downloads will be stored.
     */
    public File getRootDestination() {
        // A new file manager is created on each call, so every call resolves the preferred
        // location again.
        StorageLocationFileManager fileManager = StorageLocationFileManager.create(context,
                Environment.DIRECTORY_PODCASTS);

        File preferredPodcastsDirectory = fileManager
                .getPreferredStorageDirectory(StorageLocationFileManager.Visibility.PRIVATE);
        // Both lines only log. The directory is returned whether or not it is writable.
        logger.debug("preferred storage directory {}", preferredPodcastsDirectory.getAbsoluteFile());
        logger.debug("is directory writable {}", fileManager.isStorageLocationWritable(preferredPodcastsDirectory));
        return preferredPodcastsDirectory;
    }

    /**
     * Deletes the files in the directory in which downloaded files are stored.
     */
    public void deleteDirectory() {
        // Only the contents are removed. The root directory itself stays.
        deleteFilesInDirectory(getRootDestination());
    }

    /**
     * Deletes the files in the provided directory (recursively calls itself for
     * any subdirectories).
     *
     * @param directoryToBeDeleted
     *                                 - The file or directory to be deleted.
     */
    private void deleteFilesInDirectory(final File directoryToBeDeleted) {
        // A missing or read-only directory is left untouched and nothing is logged. This check
        // also applies to each subdirectory during recursion.
        if (!directoryToBeDeleted.exists() || !directoryToBeDeleted.canWrite()) {
            return;
        }

        File[] allEnclosedFiles = directoryToBeDeleted.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read. In that case
        // there is nothing to delete.
        if (allEnclosedFiles != null) {
            for (File file : allEnclosedFiles) {
                try {
                    // A directory is emptied first because File.delete fails on a non-empty
                    // directory.
                    if (file.isDirectory()) {
                        deleteFilesInDirectory(file);
                    }

                    // A failed delete is only logged. The loop carries on with the remaining
                    // entries.
                    if (!file.delete()) {
                        logger.warn("Couldn't delete file: {}", file.toString());
                    }
                } catch (Exception e) {
                    logger.warn("Couldn't delete file: {}", file.toString(), e);
                }
            }
        }
    }
}
