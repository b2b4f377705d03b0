package com.amazon.mp3.prime.station;

import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.musicplayqueueservice.client.common.TrackMetadata;

/**
 * A track handed out by a station's queue. It is streamed from the catalog, so it never needs an
 * asset on the device.
 */
public class StationTrack extends MusicTrack {

    private final TrackMetadata mTrackItem;

    public StationTrack(final TrackMetadata trackItem) {
        mTrackItem = trackItem;
        if ("ASIN".equals(trackItem.getIdentifierType())) {
            setAsin(trackItem.getIdentifier());
        }
    }

    public TrackMetadata getTrackItem() {
        return mTrackItem;
    }
}
