package com.amazon.mp3.download.generator;

import android.content.Context;

import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;

/**
 * Item generator that writes tracks to a given storage location instead of the preferred one.
 */
public class CustomStorageItemGenerator extends ItemGenerator {

    private final StorageLocation mStorageLocation;

    public CustomStorageItemGenerator(final Context context,
            final StorageLocationFileManager storageLocationFileManager,
            final StorageLocation storageLocation) {
        super(context, storageLocationFileManager);
        mStorageLocation = storageLocation;
    }

    @Override
    protected String getHarleyTrackDestinationUri(final String title, final String asin, final String trackNum,
            final String luid, final String extension, final boolean isAddedOrOwned) {
        // The path is built under the preferred directory and then moved under the location's
        // directory. If that directory can't be resolved, the preferred one is kept.
        final String path = super.getHarleyTrackDestinationUri(title, asin, trackNum, luid, extension,
                isAddedOrOwned);
        final String preferredDirectory = String.valueOf(mStorageLocationFileManager
                .getPreferredStorageDirectory(StorageLocationFileManager.Visibility.PRIVATE));
        try {
            return mStorageLocationFileManager.getStorageDirectory(mStorageLocation,
                    StorageLocationFileManager.Visibility.PRIVATE) + path.substring(preferredDirectory.length());
        } catch (Exception ex) {
            return path;
        }
    }
}
