/*
 * Reports the network rebuffering metric for video by reusing every attribute rule of
 * StreamingRequiredRebufferingEvent, including schema version 2 and leaving out the byte counts
 * when bytesExpected is 0.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.CacheHitStatus;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * Event to be fired when a rebuffering event that requires going to the network
 * occurs for video.
 *
 */
public class VideoStreamingRequiredRebufferingEvent extends StreamingRequiredRebufferingEvent {
    public VideoStreamingRequiredRebufferingEvent(TrackPlaybackInfo trackInfo, MediaPlayerType mediaPlayerType,
                                                  String source, long loadTimeMilliseconds, long durationMilliseconds, int percentageCompleted,
                                                  int bytesReceived, int bytesExpected, CacheHitStatus cacheHitStatus, BitRate bitrate,
                                                  SelectionSourceInfo selectionSourceInfo, long transferSpeedBytesPerSecond) {
        // Passes the arguments through unchanged and only swaps the schema name, which the
        // parent's public constructor would have fixed to "streamingRequiredReBuffering"; any
        // change to the parent's attribute helper therefore also changes this event.
        super(trackInfo, mediaPlayerType, source, loadTimeMilliseconds, durationMilliseconds, percentageCompleted,
                bytesReceived, bytesExpected, cacheHitStatus, bitrate, selectionSourceInfo,
                transferSpeedBytesPerSecond, "videoStreamingRequiredReBuffering");
    }
}
