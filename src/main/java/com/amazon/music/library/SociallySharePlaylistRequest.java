package com.amazon.music.library;

/**
 * A request to share one of the user's own playlists publicly, made by its {@link Builder}.
 */
public interface SociallySharePlaylistRequest {

    interface Builder {
        /**
         * The owned playlist to share, at the given version.
         */
        Builder withOwnedPlaylist(String playlistId, String version);

        /**
         * Makes the request fail when the playlist holds tracks that cannot be shared, instead of
         * sharing without them.
         */
        Builder rejectForUnshareableTracks();

        SociallySharePlaylistRequest build();
    }
}
