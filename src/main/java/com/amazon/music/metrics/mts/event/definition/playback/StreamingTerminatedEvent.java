/*
 * Builds the streaming playback-terminated metric at schema version 5 on top of
 * PlaybackTerminatedEvent, which receives the common timings, reason and player details. Each
 * constructor first lets the parent record those, then validates the transfer speed and adds the
 * stream-specific attributes through one private helper. A transfer speed outside the accepted
 * range throws CirrusInvalidDataException, so no event object reaches the caller. The public
 * constructor also sets the on-demand-queue flag, while the protected one, used with a
 * subclass-chosen schema name, leaves it unset. cdnType is optional and is added afterwards
 * through its setter.
 */
package com.amazon.music.metrics.mts.event.definition.playback;

import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.CacheHitStatus;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;
import com.amazon.music.metrics.mts.event.types.ResourceType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.metrics.util.RangeValidator;

/**
 * this represents the playback terminated event for a stream.
 */
public class StreamingTerminatedEvent extends PlaybackTerminatedEvent {
    public StreamingTerminatedEvent(TrackPlaybackInfo trackInfo, TerminationReason terminationReason,
            SelectionSourceInfo selectionSourceInfo, MediaPlayerType playerType, long bufferDurationMilliseconds,
            long playbackDurationMilliseconds, long trackProgress, PlaybackInitiationInfo playbackInitiationInfo,
            long rebufferCount, ResourceType resourceType, long transferSpeedBps, CacheHitStatus cacheStatus,
            String source, BitRate bitRate, boolean isExplicitLanguageFilterOn, boolean isOnDemandQueue)
            throws CirrusInvalidDataException {
        super("streamingTerminated", 5L, trackInfo, terminationReason, selectionSourceInfo, playerType,
                bufferDurationMilliseconds, playbackDurationMilliseconds, trackProgress, playbackInitiationInfo);

        addEventAttributes(trackInfo, selectionSourceInfo, rebufferCount, resourceType, transferSpeedBps, cacheStatus, source, bitRate, isExplicitLanguageFilterOn);
        // Only this public constructor records the on-demand-queue flag; setIsOnDemandQueue is
        // inherited from the parent.
        setIsOnDemandQueue(isOnDemandQueue);
    }

    /**
     * For subclasses that report under their own schema name with the same version and attribute
     * set, minus the on-demand-queue flag.
     */
    protected StreamingTerminatedEvent(TrackPlaybackInfo trackInfo, TerminationReason terminationReason,
                                       SelectionSourceInfo selectionSourceInfo, MediaPlayerType playerType, long bufferDurationMilliseconds,
                                       long playbackDurationMilliseconds, long trackProgress, PlaybackInitiationInfo playbackInitiationInfo,
                                       long rebufferCount, ResourceType resourceType, long transferSpeedBps, CacheHitStatus cacheStatus,
                                       String source, BitRate bitRate, boolean isExplicitLanguageFilterOn, String schemaName)
            throws CirrusInvalidDataException {
        super(schemaName, 5L, trackInfo, terminationReason, selectionSourceInfo, playerType,
                bufferDurationMilliseconds, playbackDurationMilliseconds, trackProgress, playbackInitiationInfo);

        addEventAttributes(trackInfo, selectionSourceInfo, rebufferCount, resourceType, transferSpeedBps, cacheStatus, source, bitRate, isExplicitLanguageFilterOn);
    }


    /**
     * May be called after construction; a null cdnType is ignored, so the attribute is absent
     * rather than recorded as null.
     */
    public void setCdnType(String cdnType) {
       if(cdnType != null) {
           addAttribute("cdnType", cdnType);
       }
    }

    private void addEventAttributes(TrackPlaybackInfo trackInfo, SelectionSourceInfo selectionSourceInfo, long rebufferCount, ResourceType resourceType,
                                    long transferSpeedBps, CacheHitStatus cacheStatus, String source, BitRate bitRate, boolean isExplicitLanguageFilterOn) throws CirrusInvalidDataException {

        // Validation runs before this helper adds anything, so a bad speed aborts construction
        // before transferSpeedBPS or any later attribute is written.
        validateTransferSpeed(transferSpeedBps);
        addAttribute("transferSpeedBPS", transferSpeedBps);
        addAttribute("cdObjectId", trackInfo.getCloudDriveObjectId());
        addAttribute("resourceType", resourceType);
        addAttribute("rebufferCount", rebufferCount);
        addAttribute("selectionSourceSessionId", selectionSourceInfo.getSelectionSourceSessionId());
        addAttribute("source", source);
        addAttribute("cacheHitStatus", cacheStatus.getMetricValue());
        addAttribute("bitrates", bitRate.getMetricValue());
        addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn);

        // selectionSourceType here comes from the track info and is written only when set; this
        // helper takes only the session id from selectionSourceInfo, never its type.
        if (trackInfo.getSelectionSourceType() != null) {
            addAttribute("selectionSourceType", trackInfo.getSelectionSourceType());
        }

        if (trackInfo.getEntityType() != null) {
            addAttribute("entityType", trackInfo.getEntityType());
        }
    }

    private void validateTransferSpeed(long transferSpeed) throws CirrusInvalidDataException {
        if (!isTransferSpeedValid(transferSpeed)) {
            throw new CirrusInvalidDataException(getTransferSpeedErrorString(transferSpeed));
        }
    }

    private String getTransferSpeedErrorString(long transferSpeed) {
        return String.format("playbackTerminated dataRateBps is outside of valid range: %d", transferSpeed);
    }

    private boolean isTransferSpeedValid(long transferSpeed) {
        // Accepts speeds from 0 to 100000000 bytes per second, with bound inclusion decided by
        // RangeValidator; for example, 150000000 fails and produces a message ending in "valid
        // range: 150000000".
        return new RangeValidator().withinRange(transferSpeed, 0L, 100000000L);
    }
}
