package com.amazon.music.share;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

/**
 * Class used to provide share info for video session tracks.
 */
public class VideoShareProvider extends ShareProvider {

    private final String mTrackAsin;
    private final String mTrackTitle;
    private final String mArtistName;

    /**
     * Instantiates a new video share provider.
     *
     * @param context the context
     * @param refMarker the ref marker
     * @param trackAsin the track asin
     * @param trackTitle the track title
     * @param artistName the artist name
     */
    public VideoShareProvider(final Context context, final String refMarker, final String trackAsin,
                              final String trackTitle, final String artistName) {
        // Uses the three-argument base constructor, with no previous ref marker and no art URI.
        // Unlike the other providers, it does not set mCustomShareSupported here.
        super(context, refMarker, R.string.dmusic_context_share_track);
        mTrackAsin = trackAsin;
        mTrackTitle = trackTitle;
        mArtistName = artistName;
    }

    @Override
    protected Uri getLink() {
        // Produces the base URL plus /videos/<trackAsin>, with the ref marker added. The ASIN is
        // also the reported entity id.
        return appendRefMarker(getBaseUrl()
                .buildUpon()
                .appendPath("videos")
                .appendPath(mTrackAsin)
                .build());
    }

    @Override
    protected String getMessage() {
        // Reuses the track message resource, so the argument order must stay title, artist, link.
        return String.format(getString(R.string.dmusic_message_share_track), mTrackTitle, mArtistName, getLink());
    }

    @Override
    protected String getSubject() {
        // Reuses the track subject resource, in title-then-artist order.
        return String.format(getString(R.string.dmusic_subject_share_track), mTrackTitle, mArtistName);
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.ASIN;
    }

    @Override
    protected String getEntityId() {
        return mTrackAsin;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.VIDEO;
    }

}
