package com.amazon.music.media.playback.sequencer.impl;

import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.musicplayqueueservice.client.common.TrackMetadata;

/**
 * MediaItem for a track a station queue sequenced, keeping the queue's metadata of that track.
 */
public final class StationMediaItem extends MediaItem {

    private final TrackMetadata trackItem;

    /**
     * Constructs the object.
     *
     * @param trackItem        The station queue's metadata of this track; its track id is the MPQS id.
     * @param title            String containing the title of this {@link MediaItem}.
     * @param duration         The duration.
     * @param mediaAccessInfo  The media access information.
     * @param mediaCollection  The station holding this media item.
     */
    public StationMediaItem(TrackMetadata trackItem, String title, long duration,
            MediaAccessInfo mediaAccessInfo, MediaCollectionInfo mediaCollection) {
        super(new MediaItemId(MediaItemId.Type.MPQS, trackItem.getTrackId()), title, duration, MediaItem.Type.PRIME_CONTENT,
                mediaAccessInfo, null, Playback.getInstance().getPlaybackConfig().getMediaLinkProvider(),
                Playback.getInstance().getPlaybackConfig().getMediaItemImageUriProvider(), PlaybackPageType.UNKNOWN, false, mediaCollection);
        this.trackItem = trackItem;
        if ("ASIN".equals(trackItem.getIdentifierType())) {
            addMediaItemId(new MediaItemId(MediaItemId.Type.ASIN, trackItem.getIdentifier()));
        }
        if (trackItem.getMetricsContext() != null) {
            setMetricsContext(trackItem.getMetricsContext());
        }
    }

    public TrackMetadata getTrackItem() {
        return trackItem;
    }
}
