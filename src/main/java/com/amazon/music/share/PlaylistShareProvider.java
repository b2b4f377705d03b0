/*
 * Describes a playlist for sharing. The stored id and title feed a link, message, subject and
 * title, with a fixed subtitle and an ASIN-typed metrics id. The link path depends on the id's
 * shape, so one id decides both the URL segment and the entity id.
 */
package com.amazon.music.share;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

/**
 * ShareProvider for playlists.
 */
public class PlaylistShareProvider extends ShareProvider {

    private final String mPlaylistAsin;
    private final String mPlaylistTitle;

    /**
     * Constructor.
     * @param context Context.
     * @param source Source.
     * @param playlistAsin Playlist asin.
     * @param playlistTitle Playlist title.
     * @param refMarkerSuffix Source ref marker suffix.
     */
    public PlaylistShareProvider(Context context, String source, String playlistAsin, String playlistTitle, String refMarkerSuffix) {
        super(context, source, R.string.dmusic_context_share_playlist, refMarkerSuffix, null);
        mPlaylistAsin = playlistAsin;
        mPlaylistTitle = playlistTitle;
        mCustomShareSupported = true;
    }

    @Override
    protected Uri getLink() {
        // An id counts as a user playlist only when it is longer than 10 characters and does not
        // start with "PP". An 11-character id starting with "AB" gives true, while any
        // 10-character id, or a "PP" id of any length, gives false. A null id throws here.
        boolean isUserPlaylist = mPlaylistAsin.length() > 10 && !mPlaylistAsin.startsWith("PP");
        final String pathElement = isUserPlaylist ? "user-playlists" : "playlists";
        // Produces base URL + /user-playlists/<id> or /playlists/<id>, then passes it through
        // appendRefMarker.
        return appendRefMarker(getBaseUrl().buildUpon()
                 .appendPath(pathElement)
                 .appendPath(mPlaylistAsin)
                 .build());
    }

    @Override
    protected String getMessage() {
        // The format receives the title, then the link, and each call re-runs the path choice
        // inside getLink.
        return String.format(getString(R.string.dmusic_message_share_playlist),
                mPlaylistTitle, getLink());
    }

    @Override
    protected String getSubject() {
        return String.format(getString(R.string.dmusic_subject_share_playlist), mPlaylistTitle);
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.ASIN;
    }

    @Override
    protected String getEntityId() {
        return mPlaylistAsin;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.PLAYLIST;
    }

    @Override
    protected String getSubtitle() {
        // Fixed resource text; the playlist title reaches the display only through getTitle.
        return getString(R.string.dmusic_subtitle_share_playlist);
    }

    @Override
    protected String getTitle() {
        return mPlaylistTitle;
    }

    @Override
    protected String getEntityTypeString() {
        return getString(R.string.dmusic_context_share_content_type_playlist);
    }
}
