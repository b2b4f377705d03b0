/*
 * Declares how playback metrics state is turned into MTSEvent objects: each create method takes a
 * MetricsInfo, usually with an optional MediaLink plus timings, counts and reasons, and returns
 * one event, and getTerminationReason maps a ChangeReason to a TerminationReason. MTSMetricsSender
 * fetches the implementation from PlaybackConfig and calls one create method per playback
 * occurrence; for most of them it sends nothing when null comes back.
 */
package com.amazon.music.media.playback.metrics.mts;

import androidx.annotation.Nullable;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.metrics.MetricsInfo;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.TerminationReason;

public interface MTSEventFactory {
    MTSEvent createStreamingInitiatedEvent(MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long initialStartDelay, long startDelay, @Nullable ChangeReason startReason);
    /**
     * Streaming-terminated and track-streamed events each come in two overloads, one taking the
     * player's ChangeReason and one taking a TerminationReason directly; the exception argument
     * may be null.
     */
    MTSEvent createStreamingTerminatedEvent(MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long initialStartDelay, long startDelay, long duration, int rebufferNum, long avgRebufferLatency, float amountCached, ChangeReason terminateReason, @Nullable PlaybackException e, long downloadDuration);
    MTSEvent createStreamingTerminatedEvent(MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long initialStartDelay, long startDelay, long duration, int rebufferNum, long avgRebufferLatency, float amountCached, TerminationReason terminationReason, @Nullable PlaybackException e, long downloadDuration);
    MTSEvent createStreamingResumedEvent(MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long initialStartDelay, long duration, long duration2, @Nullable ChangeReason startReason);
    MTSEvent createStreamingInitiationFailedEvent(MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, ChangeReason startReason, PlaybackException playbackException);
    MTSEvent createStreamingRequiredRebufferingEvent(MetricsInfo metricsInfo, MediaLink mediaLink, long rebufferingTimeMS, long streamPosition, long rebufferingBufferSpeedKBs, float cacheAmountPercent);
    /**
     * Sub-device events carry no MetricsInfo, only the device name and whether it belongs to the
     * local group; their callers send the result without a null check.
     */
    MTSEvent createSubDeviceConnectedEvent(String subDeviceName, boolean isLocalGroup);
    MTSEvent createSubDeviceDisconnectedEvent(String subDeviceName, boolean isLocalGroup);
    MTSEvent createGhostListeningInterruptedEvent(MetricsInfo metricsInfo, long secondsSinceLastTouchInteraction, long elapsedSeconds);
    MTSEvent createPlaybackStateEvent(MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long position, boolean userInitiated);
    MTSEvent createTrackStreamedEvent(MetricsInfo metricsInfo, long maxPosition, ChangeReason finishReason);
    MTSEvent createTrackStreamedEvent(MetricsInfo metricsInfo, long maxPosition, TerminationReason finishReason);
    TerminationReason getTerminationReason(@Nullable ChangeReason changeReason);
}
