/*
 * Chooses which background task adds a batch of tracks to a playlist, based on the playlist's
 * source and the kind of track uri. Either task calls the shared listener on the main thread, with
 * onSuccess for a null result and onError otherwise.
 */
package com.amazon.mp3.library.util;

import android.content.Context;
import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;

public class AddToPlaylistManager {
    private final Context mContext;
    private final AddToPlaylistListener mListener;

    public static interface AddToPlaylistListener {
        public void onSuccess();
        public void onError(ErrorReason reason);
    }

    /**
     * ADD_FAILED is returned only by the luid task, when posting the scratch table throws.
     */
    public static enum ErrorReason {
        ITEM_ALREADY_IN_PLAYLIST,
        MAX_PLAYLIST_SIZE_REACHED,
        AAUP_PLAYLIST_TRACK_LIMIT,
        AAUP_RESTRICTION_LIMIT,
        ADD_FAILED
    }

    public AddToPlaylistManager(Context context, AddToPlaylistListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Each call starts its own task, so the listener hears once for each call.
     */
    public void addToPlaylist(Uri playlistUri, Uri tracksUri) {
        final boolean isApolloPlaylist = "cirrus".equals(MediaProvider.getSource(playlistUri));
        final boolean isPrimeCatalogTrack = MediaProvider.Tracks.isPrimeAdditionalTrack(tracksUri);
        final boolean isCatalogTrack = MediaProvider.Tracks.isCatalogTrackInPlaylist(tracksUri);
        final boolean isPrimeAsinLuidTrack = MediaProvider.Tracks.isPrimeAsinLuidTrack(tracksUri);
        final boolean isCatalogAlbum = MediaProvider.Albums.Tracks.isAllAsinTracksAlbum(mContext, tracksUri);
        final boolean isLocalAlbum = MediaProvider.Albums.Tracks.isAllLuidTracksAlbum(mContext, tracksUri);
        // Tracks go by asin only for a "cirrus" playlist whose uri is a catalog or prime track or
        // an all-asin album, and not an all-luid album. Everything else goes by luid.
        if (isApolloPlaylist && (isPrimeCatalogTrack || isCatalogTrack || isPrimeAsinLuidTrack || isCatalogAlbum) && !isLocalAlbum) {
            addtoPlaylistByAsin(playlistUri, tracksUri);
        } else {
            addToPlaylistByLuid(playlistUri, tracksUri);
        }
    }

    private void addToPlaylistByLuid(Uri playlistUri, Uri tracksUri) {
        new AddToPlaylistByLuidTask(mContext, playlistUri, tracksUri, mListener).execute();
    }

    private void addtoPlaylistByAsin(Uri playlistUri, Uri tracksUri) {
        new AddToPlaylistByAsinTask(mContext, playlistUri, tracksUri, mListener).execute();
    }
}
