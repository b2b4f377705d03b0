/*
 * Resolves directories on the second storage volume when its public media directories are usable:
 * PUBLIC maps to the second entry of getExternalMediaDirs and PRIVATE to the second entry of
 * getExternalFilesDirs(mediaType). getDirectory creates the chosen directory if it is absent and
 * returns it. It throws FileNotFoundException when no second volume is reported. StorageUtil uses
 * this class to probe writability.
 */
package com.amazon.music.externalstorage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;

final class PublicSupportedSecondaryStorageDirectory implements StorageDirectory {
    private final Context context;
    private final String mediaType;

    public PublicSupportedSecondaryStorageDirectory(final Context context, final String mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    @Override
    public File getDirectory(final StorageLocationFileManager.Visibility visibility) throws FileNotFoundException {
        final File externalStorage = getSecondaryExternalStorage(visibility);

        // Create the directory if it doesn't exist
        if (!externalStorage.exists()) {
            externalStorage.mkdirs();
        }

        return externalStorage;
    }

    /**
     * The annotation tells lint that getExternalMediaDirs needs API 21. It adds no runtime version
     * check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private File getSecondaryExternalStorage(final StorageLocationFileManager.Visibility visibility) throws FileNotFoundException {
        final File externalStorage;

        File[] externalMediaFiles;
        switch (visibility) {
            case PUBLIC:
                externalMediaFiles = context.getExternalMediaDirs();
                break;
            case PRIVATE:
                externalMediaFiles = context.getExternalFilesDirs(mediaType);
                break;
            default:
                throw new IllegalArgumentException(String.format("Unknown visiblity: %s type passed in.", visibility.name()));
        }

        // The same rule holds for both visibilities: index 0 is primary storage, so a second,
        // non-null entry is required.
        if (externalMediaFiles != null && externalMediaFiles.length >= 2 && externalMediaFiles[1] != null) {
            externalStorage = externalMediaFiles[1];
        } else {
            throw new FileNotFoundException("Secondary storage was not found");
        }

        return externalStorage;
    }

}
