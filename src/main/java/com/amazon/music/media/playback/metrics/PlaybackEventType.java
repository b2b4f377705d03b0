package com.amazon.music.media.playback.metrics;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.util.StrictMode;

/**
 * The types of {@link PlaybackEvent}. Adding an event to a {@link MetricsInfo} records what it
 * tells about the play request: the media item once known, the media link once selected, and
 * whether playback is expected.
 */
public enum PlaybackEventType implements MetricsEventType<PlaybackEvent> {
    EVENT_MEDIA_ITEM_KNOWN {
        @Override
        public void onAddingTo(@NonNull PlaybackEvent event, @NonNull MetricsInfo info) {
            if (event.getMediaItem() != null) {
                info.set(PlaybackEvent.PROPERTY_MEDIA_ITEM, event.getMediaItem());
            }
        }
    },
    EVENT_MEDIA_LINK_SELECTED {
        @Override
        public void onAddingTo(@NonNull PlaybackEvent event, @NonNull MetricsInfo info) {
            info.set(PlaybackEvent.PROPERTY_MEDIA_LINK, event.getMediaLink());
        }
    },
    EVENT_PLAYBACK_EXPECTED {
        @Override
        public void onAddingTo(@NonNull PlaybackEvent event, @NonNull MetricsInfo info) {
            info.set(PlaybackEvent.PROPERTY_PLAYBACK_EXPECTED, Boolean.TRUE);
        }
    },
    EVENT_PLAYBACK_NOT_EXPECTED {
        @Override
        public void onAddingTo(@NonNull PlaybackEvent event, @NonNull MetricsInfo info) {
            info.set(PlaybackEvent.PROPERTY_PLAYBACK_EXPECTED, Boolean.FALSE);
        }
    },
    EVENT_PLAYBACK_PREPARING,
    EVENT_PLAYBACK_PLAYING,
    EVENT_PLAYBACK_PAUSED,
    EVENT_PLAYBACK_SEEK_START,
    EVENT_PLAYBACK_SEEK_END,
    EVENT_PLAYBACK_TERMINATED,
    EVENT_PLAYBACK_ERROR_LOADING,
    EVENT_PLAYBACK_ERROR_PREPARING,
    EVENT_PLAYBACK_ERROR_BUFFERING,
    EVENT_PLAYBACK_ERROR_PLAYING,
    EVENT_PLAYBACK_ERROR_SEEKING;

    @Override
    public Class<PlaybackEvent> getMetricsEventClass() {
        return PlaybackEvent.class;
    }

    /**
     * Checks, in strict mode, that an event of this type holds what the type needs: a media item
     * for EVENT_MEDIA_ITEM_KNOWN and an exception for the error types.
     */
    public void validate(@NonNull PlaybackEvent event) {
        if (this == EVENT_MEDIA_ITEM_KNOWN && event.getMediaItem() == null) {
            StrictMode.crashIfStrict(this + " needs a media item: " + event);
        }
        if (name().startsWith("EVENT_PLAYBACK_ERROR_") && event.getPlaybackException() == null) {
            StrictMode.crashIfStrict(this + " needs a playback exception: " + event);
        }
    }

    /**
     * Events of the other types only join the event list; they change no property.
     */
    @Override
    public void onAddingTo(@NonNull PlaybackEvent event, @NonNull MetricsInfo info) {
        if (event.getMediaItem() != null && info.get(PlaybackEvent.PROPERTY_MEDIA_ITEM) == null) {
            info.set(PlaybackEvent.PROPERTY_MEDIA_ITEM, event.getMediaItem());
        }
    }
}
