/*
 * Describes an artist for sharing. The stored id and name feed a link under an "artists" path, a
 * message and subject built from localized format strings, the display title and a fixed subtitle,
 * and the ASIN-typed entity id reported for metrics. Apart from the link, every text hook reads
 * only resources and the stored name.
 */
package com.amazon.music.share;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

/**
 * ShareProvider for artists.
 */
public class ArtistShareProvider extends ShareProvider {

    private final String mArtistAsin;
    private final String mArtistName;

    /**
     * Constructor.
     * @param context Context.
     * @param source Source.
     * @param artistAsin Artist asin.
     * @param artistName Artist name.
     * @param refMarkerSuffix Source ref marker suffix.
     */
    public ArtistShareProvider(Context context, String source, String artistAsin, String artistName, String refMarkerSuffix) {
        // Follows the album pattern: the label resource, ref marker suffix and a null final
        // argument go to the base, then custom share is switched on.
        super(context, source, R.string.dmusic_context_share_artist, refMarkerSuffix, null);
        mArtistAsin = artistAsin;
        mArtistName = artistName;
        mCustomShareSupported = true;
    }

    @Override
    protected Uri getLink() {
        // Builds base URL + /artists/<asin> and passes it through appendRefMarker.
        return appendRefMarker(getBaseUrl().buildUpon()
                 .appendPath("artists")
                 .appendPath(mArtistAsin)
                 .build());
    }

    @Override
    protected String getMessage() {
        // The format string receives the name, then the link; getLink rebuilds the link on every
        // call.
        return String.format(getString(R.string.dmusic_message_share_artist),
                mArtistName, getLink());
    }

    @Override
    protected String getSubject() {
        return String.format(getString(R.string.dmusic_subject_share_artist), mArtistName);
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.ASIN;
    }

    @Override
    protected String getEntityId() {
        return mArtistAsin;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.ARTIST;
    }

    @Override
    protected String getSubtitle() {
        // Unlike the album subtitle, this is a fixed resource with no artist name inserted.
        return getString(R.string.dmusic_subtitle_share_artist);
    }

    @Override
    protected String getTitle() {
        return mArtistName;
    }

    @Override
    protected String getEntityTypeString() {
        return getString(R.string.dmusic_context_share_content_type_artist);
    }
}
