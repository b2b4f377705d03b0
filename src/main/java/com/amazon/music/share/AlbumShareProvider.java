/*
 * Describes an album for sharing. It stores the album id, title and artist, and answers the base
 * class's hooks with a link built under an "albums" path, a formatted message and subject, a
 * display title and subtitle, and metrics identifiers. getMessage and getSubject fill localized
 * format strings, and the message embeds the same link that getLink builds.
 */
package com.amazon.music.share;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

/**
 * ShareProvider for albums.
 */
public class AlbumShareProvider extends ShareProvider {

    private final String mAlbumAsin;
    private final String mAlbumTitle;
    private final String mArtistName;

    /**
     * Constructor.
     * @param context Context.
     * @param source Source.
     * @param albumAsin Album asin.
     * @param albumTitle Album title.
     * @param artistName Artist name.
     * @param refMarkerSuffix Source ref marker suffix.
     */
    public AlbumShareProvider(Context context, String source, String albumAsin, String albumTitle, String artistName, String refMarkerSuffix) {
        // Passes the album share label resource and the ref marker suffix up to the base, then
        // switches custom share on for every album.
        super(context, source, R.string.dmusic_context_share_album, refMarkerSuffix, null);
        mAlbumAsin = albumAsin;
        mAlbumTitle = albumTitle;
        mArtistName = artistName;
        mCustomShareSupported = true;
    }

    @Override
    protected Uri getLink() {
        // Builds base URL + /albums/<asin> and hands it to appendRefMarker; an asin of "B0X" gives
        // .../albums/B0X before the marker is added.
        return appendRefMarker(getBaseUrl().buildUpon()
                .appendPath("albums")
                .appendPath(mAlbumAsin)
                .build());
    }

    @Override
    protected String getMessage() {
        // Arguments go in the order title, artist, link, so the resource's placeholders must
        // expect that order; the Uri is rendered through its toString.
        return String.format(getString(R.string.dmusic_message_share_album),
                mAlbumTitle, mArtistName, getLink());
    }

    @Override
    protected String getSubject() {
        return String.format(getString(R.string.dmusic_subject_share_album), mAlbumTitle, mArtistName);
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.ASIN;
    }

    @Override
    protected String getEntityId() {
        return mAlbumAsin;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.ALBUM;
    }

    @Override
    protected String getSubtitle() {
        // Only the artist name is inserted, so the album title appears solely through getTitle.
        return String.format(getString(R.string.dmusic_subtitle_share_album),
                mArtistName);
    }

    @Override
    protected String getTitle() {
        return mAlbumTitle;
    }

    @Override
    protected String getEntityTypeString() {
        return getString(R.string.dmusic_context_share_content_type_album);
    }
}
