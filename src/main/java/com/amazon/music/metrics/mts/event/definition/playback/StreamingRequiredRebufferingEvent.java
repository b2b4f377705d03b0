package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.CacheHitStatus;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;

/**
 * Event to be fired when a rebuffering event occurs that requires going to the
 * network.
 *
 */
public class StreamingRequiredRebufferingEvent extends MTSEvent {

    /**
     * 
     * @param trackInfo
     *            object of track for which rebuffering is detected.
     * @param mediaPlayerType
     *            type of media player which detected rebuffering.
     * @param source
     *            source where the track was initiated from.
     * @param loadTimeMilliseconds
     *            load time of track which required rebuffering
     * @param durationMilliseconds
     *            play back time of track which required rebuffering.
     * @param percentageCompleted
     *            percentage of track completed when rebuffering was
     *            encountered.
     * @param bytesReceived
     *            number of bytes received in the network response.
     * @param bytesExpected
     *            number of bytes expected in the network response.
     * @param cacheHitStatus
     *            status of the cache.
     * @param bitrate
     *            bit rate at which rebuffering is encountered.
     * @param selectionSourceInfo contains metadata about a track’s selection source
     * @param transferSpeedBytesPerSecond
     *            network bandwidth.
     */
    public StreamingRequiredRebufferingEvent(TrackPlaybackInfo trackInfo, MediaPlayerType mediaPlayerType,
            String source, long loadTimeMilliseconds, long durationMilliseconds, int percentageCompleted,
            int bytesReceived, int bytesExpected, CacheHitStatus cacheHitStatus, BitRate bitrate,
            SelectionSourceInfo selectionSourceInfo, long transferSpeedBytesPerSecond) {
        // Schema version 2 is also used by the protected constructor, so subclasses such as the
        // video event report the same version.
        super("streamingRequiredReBuffering", 2L);
        
        addEventAttributes(trackInfo, mediaPlayerType, source, loadTimeMilliseconds, durationMilliseconds, percentageCompleted,
                bytesReceived, bytesExpected, cacheHitStatus, bitrate, selectionSourceInfo, transferSpeedBytesPerSecond);
    }

    /**
     * For subclasses that need a different schema name but the same attribute set and version.
     */
    protected StreamingRequiredRebufferingEvent(TrackPlaybackInfo trackInfo, MediaPlayerType mediaPlayerType,
                                                String source, long loadTimeMilliseconds, long durationMilliseconds, int percentageCompleted,
                                                int bytesReceived, int bytesExpected, CacheHitStatus cacheHitStatus, BitRate bitrate,
                                                SelectionSourceInfo selectionSourceInfo, long transferSpeedBytesPerSecond, String schemaName) {
        super(schemaName, 2L);

        addEventAttributes(trackInfo, mediaPlayerType, source, loadTimeMilliseconds, durationMilliseconds, percentageCompleted,
                bytesReceived, bytesExpected, cacheHitStatus, bitrate, selectionSourceInfo, transferSpeedBytesPerSecond);
    }
    /**
     * trackInfo, mediaPlayerType, cacheHitStatus, bitrate and selectionSourceInfo (with its source
     * type) are all dereferenced here, so none may be null.
     */
    private void addEventAttributes(TrackPlaybackInfo trackInfo, MediaPlayerType mediaPlayerType,
                                    String source, long loadTimeMilliseconds, long durationMilliseconds, int percentageCompleted,
                                    int bytesReceived, int bytesExpected, CacheHitStatus cacheHitStatus, BitRate bitrate,
                                    SelectionSourceInfo selectionSourceInfo, long transferSpeedBytesPerSecond) {
        addAttribute("cdObjectId", trackInfo.getCloudDriveObjectId());
        addAttribute("loadTimeMilliseconds", loadTimeMilliseconds);
        addAttribute("durationMilliseconds", durationMilliseconds);
        addAttribute("percentageCompleted", percentageCompleted);
        addAttribute("asin", trackInfo.getAsin());
        addAttribute("source", source);
        addAttribute("streamOrDRMTech", mediaPlayerType.getMetricValue());
        addAttribute("cacheHitStatus", cacheHitStatus.getMetricValue());
        addAttribute("bitrates", bitrate.getMetricValue());
        addAttribute("selectionSourceType", selectionSourceInfo.getSelectionSourceType().getMetricValue());
        addAttribute("selectionSourceId", selectionSourceInfo.getSelectionSourceId());
        addAttribute("transferSpeedBPS", transferSpeedBytesPerSecond);
        addAttribute("contentSubscriptionMode", trackInfo.getContentSubscriptionMode());
        addAttribute("subContentSubscriptionMode", trackInfo.getSubContentSubscriptionMode());

        // A bytesExpected of 0 is read as "no byte counts known". Both counts are then left out,
        // even when bytesReceived is non-zero.
        if (bytesExpected != 0) {
            addAttribute("bytesExpected", bytesExpected);
            addAttribute("bytesReceived", bytesReceived);
        }

        // When the track has its own selection source type, it is added after the one from
        // selectionSourceInfo under the same key. Keep this step after that one if the track's
        // value is meant to follow it.
        if (trackInfo.getSelectionSourceType() != null) {
            addAttribute("selectionSourceType", trackInfo.getSelectionSourceType());
        }

        // entityType is only added when the track carries one.
        if (trackInfo.getEntityType() != null) {
            addAttribute("entityType", trackInfo.getEntityType());
        }
    }
}
