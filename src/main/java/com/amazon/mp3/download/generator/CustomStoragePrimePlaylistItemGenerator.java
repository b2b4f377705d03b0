/*
 * Generates Prime playlist track paths under a storage location passed to the constructor rather
 * than the preferred one.
 */
package com.amazon.mp3.download.generator;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;

public class CustomStoragePrimePlaylistItemGenerator extends PrimePlaylistItemGenerator {

    private final StorageLocation mStorageLocation;

    public CustomStoragePrimePlaylistItemGenerator(final Context context, final String playlistUri,
            final StorageLocationFileManager storageLocationFileManager,
            final StorageLocation storageLocation) {
        super(context, playlistUri, storageLocationFileManager);
        mStorageLocation = storageLocation;
    }

    @Override
    @NonNull
    protected String getTrackDestinationUri(final String trackUri, final String trackName,
            final String albumName, final String albumArtist, final String artistName,
            final String trackNum) {
        // Passes null for part and extension and true for both Prime flags, so the file gets an
        // m4a name prefixed with the marketplace ID and track URI, sits under PrimePlaylist, and a
        // .nomedia file is created at the root; if the location's directory can't be resolved, the
        // preferred private directory is used.
        return FileNameGenerator.generatePathForStorageLocation(mContext, albumName, artistName,
            albumArtist, trackUri, trackName, null, trackNum, null, true, true,
            mStorageLocationFileManager, mStorageLocation);
    }
}
