/*
 * Picks a media directory by visibility: for PUBLIC, the first of the app's external media
 * directories; for PRIVATE, the app's external files directory for the media type. When that
 * lookup gives nothing, it falls back to a folder under the internal files directory, and it
 * creates the chosen directory if it does not exist yet.
 */
package com.amazon.music.externalstorage;

import android.content.Context;

import java.io.File;

/**
 * The app's media directories on the primary volume. When the primary external volume is not
 * available, the app's internal files directory is used.
 */
final class PrimaryStorageDirectory implements StorageDirectory {
    private final Context context;
    private final String mediaType;

    public PrimaryStorageDirectory(final Context context, final String mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    @Override
    public File getDirectory(final StorageLocationFileManager.Visibility visibility) {
        File directory = null;
        switch (visibility) {
            case PUBLIC:
                File[] mediaDirs = context.getExternalMediaDirs();
                if (mediaDirs != null && mediaDirs.length > 0) {
                    directory = mediaDirs[0];
                }
                break;
            case PRIVATE:
                directory = context.getExternalFilesDir(mediaType);
                break;
            default:
                throw new IllegalArgumentException(String.format("Unknown visiblity: %s type passed in.", visibility.name()));
        }

        if (directory == null) {
            // For example, mediaType "Music" with PRIVATE gives files/Music/PRIVATE, and a null
            // mediaType gives files/PRIVATE.
            directory = new File(context.getFilesDir(),
                    mediaType == null ? visibility.name() : mediaType + File.separator + visibility.name());
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }
}
