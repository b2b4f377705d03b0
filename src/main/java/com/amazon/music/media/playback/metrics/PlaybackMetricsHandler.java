/*
 * Collects the metrics of one play request. onMetricsEvent adds every event to a MetricsInfo
 * seeded with the media item and tracks the highest playback position seen. While streaming has
 * not been flagged as initiated, it also sends an initiation failure for each error event. The
 * caller flags initiation with setSentStreamingInitiated and can reset the position; no other
 * Sender method is called here. Event handling and the getters synchronize on the handler, while
 * the sender is volatile so it can be swapped without the lock.
 */
package com.amazon.music.media.playback.metrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.PlaybackException;

/**
 * Gathers the metrics events of one play request into its {@link MetricsInfo}, keeps the furthest
 * position reached, and reports a failure to start streaming through its {@link Sender}.
 */
public class PlaybackMetricsHandler {

    /**
     * Sends the playback metrics of a play request.
     */
    public interface Sender {

        void sendStreamingInitiationFailed(MetricsInfo metricsInfo, @Nullable MediaLink mediaLink,
                ChangeReason changeReason, PlaybackException playbackException);

        void sendStreamingInitiated(MetricsInfo metricsInfo, @Nullable MediaLink mediaLink,
                long initialStartDelay, long startDelay, ChangeReason startReason);

        void sendStreamingTerminated(MetricsInfo metricsInfo, MediaLink mediaLink,
                long initialStartDelay, long startDelay, long duration, int rebufferNum,
                long averageRebufferLatency, float amountCached, ChangeReason terminateReason,
                long downloadDuration);

        void sendTrackStreamed(MetricsInfo metricsInfo, long maxPosition, ChangeReason finishReason);

        void sendStreamingRequiredRebuffering(MetricsInfo metricsInfo, MediaLink mediaLink,
                long rebufferingTimeMS, long streamPosition, long rebufferingBufferSpeedKBs,
                float cacheAmountPercent);
    }

    /**
     * Shared with callers through getMetricsInfo; the handler never replaces it.
     */
    private final MetricsInfo metricsInfo = new MetricsInfo();
    private volatile Sender sender;
    /**
     * Starts at 0, so events with negative positions never lower it.
     */
    private long maxPositionMillis;
    private boolean sentStreamingInitiated;

    public PlaybackMetricsHandler(@Nullable MediaItem mediaItem) {
        if (mediaItem != null) {
            metricsInfo.set(PlaybackEvent.PROPERTY_MEDIA_ITEM, mediaItem);
        }
    }

    /**
     * A null sender gathers events without sending anything.
     */
    public void setSender(@Nullable Sender sender) {
        this.sender = sender;
    }

    @NonNull
    public MetricsInfo getMetricsInfo() {
        return metricsInfo;
    }

    /**
     * Adds the event to the metrics info. An error before streaming was initiated is reported as
     * a failure to initiate streaming.
     */
    public synchronized void onMetricsEvent(@NonNull MetricsEvent event) {
        metricsInfo.add(event);
        if (!(event instanceof PlaybackEvent)) {
            return;
        }
        PlaybackEvent playbackEvent = (PlaybackEvent) event;
        // Keeps the running maximum: events at 1200, 800 and 3000 ms leave it at 3000.
        if (playbackEvent.getPositionMillis() > maxPositionMillis) {
            maxPositionMillis = playbackEvent.getPositionMillis();
        }
        // Read once into a local, so a concurrent setSender cannot make the null check and the
        // call see different senders.
        Sender currentSender = sender;
        // Every error before initiation is sent, so two error events in a row produce two failure
        // reports. After setSentStreamingInitiated(true), errors are only recorded.
        if (currentSender != null && isError(playbackEvent.getEventType()) && !sentStreamingInitiated) {
            currentSender.sendStreamingInitiationFailed(metricsInfo, playbackEvent.getMediaLink(),
                    playbackEvent.getChangeReason(), playbackEvent.getPlaybackException());
        }
    }

    /**
     * Matches the same five error types that PlaybackEventType.validate finds by name prefix; a
     * new error type must also be added here to be reported.
     */
    private static boolean isError(PlaybackEventType eventType) {
        switch (eventType) {
            case EVENT_PLAYBACK_ERROR_LOADING:
            case EVENT_PLAYBACK_ERROR_PREPARING:
            case EVENT_PLAYBACK_ERROR_BUFFERING:
            case EVENT_PLAYBACK_ERROR_PLAYING:
            case EVENT_PLAYBACK_ERROR_SEEKING:
                return true;
            default:
                return false;
        }
    }

    public synchronized long getMaxPositionMillis() {
        return maxPositionMillis;
    }

    /**
     * Back to 0; the next event with a positive position sets it again.
     */
    public synchronized void resetMaxPosition() {
        maxPositionMillis = 0;
    }

    public synchronized boolean sentStreamingInitiated() {
        return sentStreamingInitiated;
    }

    public synchronized void setSentStreamingInitiated(boolean sentStreamingInitiated) {
        this.sentStreamingInitiated = sentStreamingInitiated;
    }
}
