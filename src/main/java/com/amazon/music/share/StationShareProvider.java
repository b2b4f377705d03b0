package com.amazon.music.share;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

/**
 * Class used to provide share info for station session tracks.
 */
public class StationShareProvider extends ShareProvider {

    private final String mStationKey;
    private final String mStationTitle;

    /**
     * Instantiates a new station share provider.
     *
     * @param context the context
     * @param refMarker the ref marker
     * @param stationKey the station key
     * @param stationTitle the station title
     * @param prevRefMarker the previous ref marker
     */
    public StationShareProvider(final Context context, final String refMarker, final String stationKey,
            final String stationTitle, final String prevRefMarker) {
        // No art URI is passed to the base class, so station shares never carry one. Custom
        // sharing is enabled for this provider.
        super(context, refMarker, R.string.dmusic_context_share_station, prevRefMarker, null);
        mStationKey = stationKey;
        mStationTitle = stationTitle;
        mCustomShareSupported = true;
    }

    @Override
    protected Uri getLink() {
        // Produces the base URL plus /stations/<stationKey>, with the ref marker added by
        // appendRefMarker. The station key is also the entity id reported below.
        return appendRefMarker(getBaseUrl()
                .buildUpon()
                .appendPath("stations")
                .appendPath(mStationKey)
                .build());
    }

    @Override
    protected String getMessage() {
        // The link is rebuilt on each call. The format string must take the title first and then
        // the link.
        return String.format(getString(R.string.dmusic_message_share_station), mStationTitle, getLink());
    }

    @Override
    protected String getSubject() {
        return String.format(getString(R.string.dmusic_subject_share_station), mStationTitle);
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.STATION_KEY;
    }

    @Override
    protected String getEntityId() {
        return mStationKey;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.STATION;
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.dmusic_subtitle_share_station);
    }

    @Override
    protected String getTitle() {
        return mStationTitle;
    }

    @Override
    protected String getEntityTypeString() {
        return getString(R.string.dmusic_context_share_content_type_station);
    }

}
