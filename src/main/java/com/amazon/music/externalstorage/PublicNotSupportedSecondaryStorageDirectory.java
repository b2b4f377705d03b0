/*
 * Resolves public and private directories under the application's own files directory on the
 * second storage volume, for devices whose public media directories there can't be used.
 * getDirectory takes the second entry of getExternalFilesDirs(mediaType), appends a Public or
 * Private folder, creates that folder when it is missing and returns it. A missing volume surfaces
 * as FileNotFoundException.
 */
package com.amazon.music.externalstorage;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

final class PublicNotSupportedSecondaryStorageDirectory implements StorageDirectory {
    private final Context context;
    private final String mediaType;

    public PublicNotSupportedSecondaryStorageDirectory(final Context context, final String mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    @Override
    public File getDirectory(final StorageLocationFileManager.Visibility visibility) throws FileNotFoundException {
        final File externalStorage = getSecondaryExternalStorage(visibility);

        // Create the directory if it doesn't exist
        if (!externalStorage.exists()) {
            // The result of mkdirs is not checked, so the path is returned whether or not creation
            // succeeded.
            externalStorage.mkdirs();
        }

        return externalStorage;
    }

    private File getSecondaryExternalStorage(final StorageLocationFileManager.Visibility visibility) throws FileNotFoundException {
        final File result;

        final File rootDirectory = getSecondaryRootDirectory();

        switch (visibility) {
            case PUBLIC:
                // Both visibilities share one root, as in root/Public versus root/Private, so they
                // differ only by subfolder.
                result = new File(rootDirectory, "Public");
                break;
            case PRIVATE:
                result = new File(rootDirectory, "Private");
                break;
            default:
                throw new IllegalArgumentException(String.format("Unknown visiblity: %s type passed in.", visibility.name()));
        }

        return result;
    }

    private File getSecondaryRootDirectory() throws FileNotFoundException {
        final File rootDirectory;
        File[] externalMediaFiles = this.context.getExternalFilesDirs(this.mediaType);

        // Index 0 is the primary volume. Index 1 is null when the second volume is unavailable,
        // and an array of length 1 means there is no second volume.
        if (externalMediaFiles != null && externalMediaFiles.length >= 2 && externalMediaFiles[1] != null) {
            rootDirectory = externalMediaFiles[1];
        } else {
            throw new FileNotFoundException("Secondary storage was not found");
        }

        return rootDirectory;
    }

}
