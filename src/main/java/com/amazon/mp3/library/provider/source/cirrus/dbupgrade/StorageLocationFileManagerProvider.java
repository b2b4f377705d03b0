/*
 * Keeps one process-wide StorageLocationFileManager for the music directory, created lazily on the
 * first getInstance call. Because getInstance is synchronized, concurrent first callers cannot
 * create two instances. The Context passed on later calls is ignored, since only the first
 * caller's Context is used for creation.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.content.Context;
import android.os.Environment;

import com.amazon.music.externalstorage.StorageLocationFileManager;

class StorageLocationFileManagerProvider {
    private static StorageLocationFileManagerProvider sInstance;

    private StorageLocationFileManager mStorageLocationFileManager;

    private StorageLocationFileManagerProvider() {}

    /**
     * Called from getInstance while the class lock is held, right after construction and before
     * the instance is returned.
     */
    private void init(Context context) {
        mStorageLocationFileManager = StorageLocationFileManager.create(context, Environment.DIRECTORY_MUSIC);
    }

    public static synchronized StorageLocationFileManagerProvider getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new StorageLocationFileManagerProvider();
            sInstance.init(context);
        }
        return sInstance;
    }

    public StorageLocationFileManager getFileManager() {
        return mStorageLocationFileManager;
    }
}
