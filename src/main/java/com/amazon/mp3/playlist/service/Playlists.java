/*
 * Sends append-track edits to the playlist service through a small builder. append() creates an
 * Append, withId and withTrackAsins fill it, and submit() builds the request from whatever those
 * fields hold at that moment. Each ASIN becomes a catalog track in the account's home marketplace,
 * and a Volley failure reaches the caller as a PlaylistException.
 */
package com.amazon.mp3.playlist.service;

import android.content.Context;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.musicplaylist.model.AppendTracksToPlaylistRequest;
import com.amazon.musicplaylist.model.CatalogTrack;
import com.amazon.musicplaylist.model.TrackId;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point for playlist edits made through the playlist service, e.g.
 * {@code Playlists.append(context).withId(id).withTrackAsins(asins).submit()}.
 */
public final class Playlists {

    private Playlists() {
    }

    public static Append append(final Context context) {
        return new Append(context);
    }

    /**
     * Appends catalog tracks, in the home marketplace of the account, to the end of a playlist.
     */
    public static final class Append {
        private final Context mContext;
        private String mPlaylistId;
        /**
         * Starts empty, so submitting without calling withTrackAsins sends a request with no
         * tracks.
         */
        private List<String> mTrackAsins = new ArrayList<>();

        Append(final Context context) {
            mContext = context;
        }

        public Append withId(final String playlistId) {
            mPlaylistId = playlistId;
            return this;
        }

        public Append withTrackAsins(final List<String> trackAsins) {
            // Keeps the caller's list itself, not a copy; a null list makes submit throw when it
            // loops.
            mTrackAsins = trackAsins;
            return this;
        }

        public void submit() throws PlaylistException {
            final String marketplaceId = AccountDetailUtil.get(mContext).getHomeMarketPlaceId();
            final List<TrackId> tracks = new ArrayList<>();
            // Keeps the given order: asins [a, b] give two catalog tracks, a then b, both in the
            // same marketplace.
            for (final String asin : mTrackAsins) {
                tracks.add(CatalogTrack.builder().withAsin(asin).withMarketplaceId(marketplaceId).build());
            }
            final AppendTracksToPlaylistRequest request = AppendTracksToPlaylistRequest.builder()
                    .withPlaylistId(mPlaylistId)
                    .withTracks(tracks)
                    .build();
            try {
                PlaylistServiceFactory.create(mContext).appendTracksToPlaylists(request);
            } catch (VolleyError e) {
                throw new PlaylistException(e);
            }
        }
    }
}
