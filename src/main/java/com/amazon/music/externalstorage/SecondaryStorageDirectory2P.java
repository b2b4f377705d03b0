package com.amazon.music.externalstorage;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Secondary storage for second party applications, which may always use the public media
 * directories of the secondary volume.
 */
final class SecondaryStorageDirectory2P implements StorageDirectory {
    private final StorageDirectory delegate;

    public SecondaryStorageDirectory2P(final Context context, final String mediaType) {
        this.delegate = new PublicSupportedSecondaryStorageDirectory(context, mediaType);
    }

    @Override
    public File getDirectory(final StorageLocationFileManager.Visibility visibility) throws FileNotFoundException {
        return delegate.getDirectory(visibility);
    }
}
