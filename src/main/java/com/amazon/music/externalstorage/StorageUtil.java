/*
 * Tests whether the second storage volume can be written by creating and removing a test directory
 * under both its public and private directories. canDeviceWriteToSdCard succeeds only when both
 * probes succeed. Each probe asks PublicSupportedSecondaryStorageDirectory for the directory,
 * which creates it, then makes a testDirectory subfolder inside it and deletes that subfolder
 * again.
 */
package com.amazon.music.externalstorage;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageUtil {

    private static final Logger LOG = LoggerFactory.getLogger(StorageUtil.class);

    public static boolean canDeviceWriteToSdCard(final Context context, final String mediaType) {
        PublicSupportedSecondaryStorageDirectory storageDirectory = new PublicSupportedSecondaryStorageDirectory(context, mediaType);

        boolean isPublicDirectorySupported = canWriteToStorage(storageDirectory, StorageLocationFileManager.Visibility.PUBLIC);
        boolean isPrivateDirectorySupported = canWriteToStorage(storageDirectory, StorageLocationFileManager.Visibility.PRIVATE);

        return isPublicDirectorySupported && isPrivateDirectorySupported;
    }

    private static boolean canWriteToStorage(StorageDirectory storageDirectory, StorageLocationFileManager.Visibility visibility) {
        String absolutePath = "";
        boolean canWriteToStorage = false;
        if (storageDirectory == null) {
            LOG.warn("canWriteToStorage called with a null StorageDirectory. Visibility: " + visibility);
            return false;
        }

        if (visibility == null) {
            LOG.warn("canWriteToStorage called with a null Visibility.");
            return false;
        }
        File tmpFilePath = null;
        try {
            File directory = storageDirectory.getDirectory(visibility);
            String tempFolderPath = File.separator + "testDirectory" + File.separator + "testFile.txt";
            absolutePath = directory.getAbsolutePath();
            File externalFilesDir = new File(absolutePath + tempFolderPath);

            // The parent of the never-created testFile.txt is the probe folder: for a directory D
            // it is D/testDirectory.
            tmpFilePath = externalFilesDir.getParentFile();
            if (tmpFilePath != null) {
                if (tmpFilePath.exists()) {
                    // A leftover folder is removed first because mkdirs returns false for a
                    // directory that already exists. delete only removes the folder when it is
                    // empty, so a non-empty leftover makes the probe report false.
                    deleteFolder(tmpFilePath);
                }

                canWriteToStorage = tmpFilePath.mkdirs();
            }
        } catch (final FileNotFoundException error) {
            // A missing second volume lands here and leaves the result false.
            LOG.trace("canWriteToStorage error: visibility: " + visibility + " error: " + error.getMessage(), error);
        } finally {
            // Remove the test directory again once it was created
            if (canWriteToStorage && tmpFilePath != null && tmpFilePath.exists()) {
                deleteFolder(tmpFilePath);
            }
        }

        LOG.debug("canWriteToStorage: " + canWriteToStorage  + " visibility: " + visibility  + " AbsolutePath: " + absolutePath);
        return canWriteToStorage;
    }

    public static void deleteFolder(final File file) {
        try {
            // File.delete is not recursive and returns false for a non-empty directory. Any
            // exception thrown is logged, not rethrown.
            final boolean isDeleteSuccessful = file.delete();
            LOG.debug("delete: " + file + " : " + isDeleteSuccessful);
        } catch (final Exception exception) {
            LOG.error("Unable to delete a temp folder: " + file, exception);
        }
    }
}
