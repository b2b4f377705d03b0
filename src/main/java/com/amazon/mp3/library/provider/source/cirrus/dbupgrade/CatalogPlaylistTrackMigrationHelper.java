/*
 * Migrates catalog playlist tracks by passing each track to the base class's catalog playlist
 * migration and answering download checks through a PrimePlaylistTrackDownloadHelper. That helper
 * is built lazily and shared by both calls.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.content.Context;
import android.net.Uri;

import com.amazon.mp3.download.helper.PrimePlaylistTrackDownloadHelper;
import com.amazon.music.externalstorage.StorageLocationFileManager;

import java.io.IOException;

/**
 * For migration of Catalog PlaylistTrack
 *
 */
public class CatalogPlaylistTrackMigrationHelper extends TrackMigrationHelper {

    /**
     * Stays null until the first migration or download check needs it, then is reused for the life
     * of this object.
     */
    private PrimePlaylistTrackDownloadHelper mPrimePlaylistTrackDownloadHelper;

    public CatalogPlaylistTrackMigrationHelper(Context context) {
        super(context);
    }

    /**
     * Every track goes through the catalog playlist path, using the shared helper.
     */
    @Override
    public Uri migrateTrack(PreUnityTrack track) throws IOException {
        return migrateCatalogPlaylistTrack(track, getPrimePlaylistTrackDownloadHelper());
    }

    /**
     * Download status is checked with the same helper that the migration uses.
     */
    @Override
    boolean isPrimeTrackDownloaded(String asin) {
        return getPrimePlaylistTrackDownloadHelper().isTrackDownloaded(asin);
    }

    /**
     * Builds the helper on the first call using the context's storage file manager, and returns
     * the same instance on every later call.
     */
    private PrimePlaylistTrackDownloadHelper getPrimePlaylistTrackDownloadHelper() {
        if (mPrimePlaylistTrackDownloadHelper == null) {
            StorageLocationFileManager fileManager = StorageLocationFileManagerProvider.getInstance(getContext()).getFileManager();
            mPrimePlaylistTrackDownloadHelper = new PrimePlaylistTrackDownloadHelper(getContext(), fileManager);
        }
        return mPrimePlaylistTrackDownloadHelper;
    }
}
