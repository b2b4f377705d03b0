/*
 * Reports an ad's rebuffering stall by forwarding every argument unchanged, in the same order, to
 * the shared rebuffering base and appending only the event name as the final argument.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.CacheHitStatus;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * An ad stopped to buffer while playing.
 */
public class AdStreamingRequiredRebufferingEvent extends StreamingRequiredRebufferingEvent {

    public AdStreamingRequiredRebufferingEvent(TrackPlaybackInfo trackInfo, MediaPlayerType mediaPlayerType,
                                               String source, long loadTimeMilliseconds, long durationMilliseconds,
                                               int percentageCompleted, int bytesReceived, int bytesExpected,
                                               CacheHitStatus cacheHitStatus, BitRate bitrate,
                                               SelectionSourceInfo selectionSourceInfo, long transferSpeedBytesPerSecond) {
        // Several neighbouring long and int arguments would accept each other if swapped, so this
        // order must match the base; the name spells ReBuffering with a capital B, as the sport
        // variant does.
        super(trackInfo, mediaPlayerType, source, loadTimeMilliseconds, durationMilliseconds, percentageCompleted,
                bytesReceived, bytesExpected, cacheHitStatus, bitrate, selectionSourceInfo, transferSpeedBytesPerSecond,
                "adStreamingRequiredReBuffering");
    }
}
