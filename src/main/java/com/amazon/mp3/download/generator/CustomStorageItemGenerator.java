package com.amazon.mp3.download.generator;

import android.content.Context;

import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;

/**
 * Item generator that also keeps a fixed storage location alongside the file manager passed to the
 * base class.
 */
public class CustomStorageItemGenerator extends ItemGenerator {

    private final StorageLocation mStorageLocation;

    public CustomStorageItemGenerator(final Context context,
            final StorageLocationFileManager storageLocationFileManager,
            final StorageLocation storageLocation) {
        super(context, storageLocationFileManager);
        mStorageLocation = storageLocation;
    }
}
