/*
 * Turns playback occurrences reported through PlaybackMetricsHandler.Sender into MTS metrics
 * events and hands them to a MetricsManager. Most send methods log the occurrence, ask the
 * MTSEventFactory from PlaybackConfig for an event and pass a non-null result to sendMetricsEvent,
 * which picks the normal or real-time delivery path. sendPlaybackException instead builds a
 * PlaybackError flex event itself, reading the current sequencer and player from the Playback
 * singleton. The config and manager are fixed at construction and shared by every call.
 */
package com.amazon.music.media.playback.metrics.mts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.metrics.MetricsInfo;
import com.amazon.music.media.playback.metrics.PlaybackEvent;
import com.amazon.music.media.playback.metrics.PlaybackMetricsHandler;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.RealTimeMTSEvent;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MTSMetricsSender implements PlaybackMetricsHandler.Sender {
    private final PlaybackConfig config;
    private final MetricsManager metricsManager;
    private final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    /**
     * Validate.notNull throws NullPointerException for a null config or manager, so both fields
     * are set for the object's lifetime.
     */
    public MTSMetricsSender(@NonNull PlaybackConfig config, @NonNull MetricsManager metricsManager) {
        this.config = Validate.notNull(config);
        this.metricsManager = Validate.notNull(metricsManager);
    }

    public void sendMetricsEvent(MTSEvent event) {
        sendMetricsEvent(event, false);
    }

    /**
     * The log suffix always names the event class, event name and delivery path, and adds the
     * event attributes only when StringUtils says redaction is off; the real-time path wraps the
     * event in RealTimeMTSEvent before it reaches MetricsManager.handleEvent.
     */
    public void sendMetricsEvent(MTSEvent event, boolean isPlaybackToolbelt) {
        String string = " - class: " + event.getClass().getSimpleName() + ", eventName: " + event.getEventName() + ", realTime: " + isPlaybackToolbelt;
        if (!StringUtils.shouldRedact()) {
            string = string + ", attributes: " + StringUtils.toString(event.getEventAttributes());
        }
        if (this.metricsManager == null) {
            StrictMode.crashIfStrict("Cannot send metrics event because MetricsManager was not set on SessionInfo" + string);
        } else {
            logger.debug("sendMetricsEvent" + string);
            if (isPlaybackToolbelt) {
                this.metricsManager.handleEvent(new RealTimeMTSEvent(event));
            } else {
                this.metricsManager.handleEvent(event);
            }
        }
    }

    public void sendMetricsEvent(MTSEvent mTSEvent, MetricsInfo metricsInfo) {
        sendMetricsEvent(mTSEvent);
    }

    /**
     * Logs at warn level with the exception attached, keeping metricsInfo, media item and link out
     * of the message when redaction is on; the media item is read from metricsInfo only for this
     * log.
     */
    @Override
    public void sendStreamingInitiationFailed(MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, ChangeReason changeReason, PlaybackException playbackException) {
        MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
        StringBuilder sb = new StringBuilder();
        sb.append("sendStreamingInitiationFailed(startReason: ");
        sb.append(changeReason);
        if (!StringUtils.shouldRedact()) {
            sb.append("metricsInfo: ");
            sb.append(metricsInfo);
            sb.append(", mediaItem: ");
            sb.append(mediaItem);
            sb.append(", mediaLink: ");
            sb.append(mediaLink);
        }
        sb.append(")");
        logger.warn(sb.toString(), playbackException);
        // The factory may return null, in which case nothing is sent.
        MTSEvent createStreamingInitiationFailedEvent = this.config.getMTSEventFactory().createStreamingInitiationFailedEvent(metricsInfo, mediaLink, changeReason, playbackException);
        if (createStreamingInitiationFailedEvent != null) {
            sendMetricsEvent(createStreamingInitiationFailedEvent);
        }
    }

    /**
     * Reports a PlaybackError flex event whose strings carry the exception's metrics name, its
     * class, an error text and the player plus sequencer class name, and whose numbers carry an
     * encoded recoverability, the queue size, the current index and media access flags.
     */
    public void sendPlaybackException(PlaybackException playbackException) {
        int numMediaItems;
        int currentIndex;
        int mediaNameFlags = 0;
        String mediaItemName = null;
        PlaybackProvider provider = Playback.getInstance().getPlaybackProvider();
        // Queue size and index are reported as -1 when the provider is not sequencer-based or has
        // no sequencer, and mediaItemName then stays null, so FlexStr4 ends in " - null".
        if (!(provider instanceof SequencerPlaybackProvider)) {
            numMediaItems = -1;
            currentIndex = -1;
        } else {
            Sequencer sequencer = ((SequencerPlaybackProvider) provider).getSequencer();
            if (sequencer != null) {
                String name = sequencer.getClass().getName();
                numMediaItems = sequencer.getNumMediaItems();
                currentIndex = sequencer.getCurrentIndex();
                // A negative index yields no item, which leaves the flags at 0; mediaItemName
                // takes the sequencer's class name whether or not an item was found.
                MediaItem mediaItem = currentIndex >= 0 ? sequencer.getMediaItem(currentIndex) : null;
                if (mediaItem != null) {
                    MediaAccessInfo mediaAccessInfo = mediaItem.getMediaAccessInfo();
                    // Packs access info into one number: 1 for any item, 2 more when explicit,
                    // plus 4 offline, 8 allowed online, 16 castable. For example an explicit,
                    // castable item gives 3 + 16 = 19, and a non-explicit offline item gives 1 + 4
                    // = 5.
                    mediaNameFlags = (mediaAccessInfo.isExplicit() ? 3 : 1) + (mediaAccessInfo.isAvailableOffline() ? 4 : 0) + (mediaAccessInfo.isAllowedOnline() ? 8 : 0) + (mediaAccessInfo.isCastable() ? 16 : 0);
                }
                mediaItemName = name;
            } else {
                currentIndex = -1;
                numMediaItems = -1;
            }
        }
        String mediaPlayerName = Playback.getInstance().getPlaybackController(ControlSource.NONE).getMediaPlayerName();
        String playerAndItemName = mediaPlayerName + " - " + mediaItemName;
        // The recoverability ordinal forms the integer part and the fractions add two flags: 0.25
        // when the exception names a media item, 0.5 when it can auto-retry. Ordinal 2 with both
        // gives 2.75; because the fractions sum below 1, all four combinations stay distinct.
        float ordinal = (float) playbackException.getRecoverability().ordinal();
        if (playbackException.getMediaItem() != null) {
            ordinal += 0.25f;
        }
        if (playbackException.canAutoRetry()) {
            ordinal += 0.5f;
        }
        // FlexStr3 uses the exception message only for the PV_PLAYER player with a non-null
        // message, otherwise getPlaybackError; String.valueOf turns a null into the text "null".
        sendMetricsEvent(FlexEvent.builder("PlaybackError").withFlexStr1(playbackException.getMetricsName()).withFlexStr2(playbackException.getClass().getSimpleName()).withFlexStr3(String.valueOf("PV_PLAYER".equals(mediaPlayerName) && playbackException.getMessage() != null ? playbackException.getMessage() : playbackException.getPlaybackError())).withFlexStr4(playerAndItemName).withFlexNum1(Float.valueOf(ordinal)).withFlexNum2(Float.valueOf((float) numMediaItems)).withFlexNum3(Float.valueOf((float) currentIndex)).withFlexNum4(Float.valueOf((float) mediaNameFlags)).build());
    }

    /**
     * Logs at debug level without redaction, then sends the factory's event if it is non-null.
     */
    @Override
    public void sendStreamingInitiated(MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long initialStartDelay, long startDelay, ChangeReason startReason) {
        MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
        logger.debug("sendStreamingInitiated(item: " + mediaItem + ", link: " + mediaLink + ", initialStartDelay: " + initialStartDelay + "reason: " + startReason + ")");
        MTSEvent streamingInitiatedEvent = this.config.getMTSEventFactory().createStreamingInitiatedEvent(metricsInfo, mediaLink, initialStartDelay, startDelay, startReason);
        if (streamingInitiatedEvent != null) {
            sendMetricsEvent(streamingInitiatedEvent);
        }
    }

    /**
     * Expects metricsInfo to hold a media item, because its name is read for the log; no exception
     * is passed to the factory, and the ChangeReason overload is used.
     */
    @Override
    public void sendStreamingTerminated(MetricsInfo metricsInfo, MediaLink mediaLink, long initialStartDelay, long startDelay, long duration, int rebufferNum, long averageRebufferLatency, float amountCached, ChangeReason terminateReason, long downloadDuration) {
        MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
        logger.debug("sendStreamingTerminated(item: " + mediaItem.getName() + ", reason: " + terminateReason + ", initialStartDelay: " + StringUtils.getDurationString(initialStartDelay) + ", duration: " + StringUtils.getDurationString(duration) + ", bufferingCount: " + rebufferNum + ", transferSpeed: " + averageRebufferLatency + ", amountCached: " + Math.round(100.0f * amountCached) + "%, link: " + mediaLink + ")");
        MTSEvent createStreamingTerminatedEvent = this.config.getMTSEventFactory().createStreamingTerminatedEvent(metricsInfo, mediaLink, initialStartDelay, startDelay, duration, rebufferNum, averageRebufferLatency, amountCached, terminateReason, null, downloadDuration);
        if (createStreamingTerminatedEvent != null) {
            sendMetricsEvent(createStreamingTerminatedEvent);
        }
    }

    /**
     * Also reads the media item's name for the log, so the item must be present in metricsInfo;
     * maxPosition is logged as a duration.
     */
    @Override
    public void sendTrackStreamed(MetricsInfo metricsInfo, long maxPosition, ChangeReason finishReason) {
        MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
        logger.debug("sendTrackStreamed(item: " + mediaItem.getName() + ", maxPosition: " + StringUtils.getDurationString(maxPosition) + ", " + finishReason + ")");
        MTSEvent createTrackStreamedEvent = this.config.getMTSEventFactory().createTrackStreamedEvent(metricsInfo, maxPosition, finishReason);
        if (createTrackStreamedEvent != null) {
            sendMetricsEvent(createTrackStreamedEvent);
        }
    }

    /**
     * Logs the buffering time and stream position as durations, then forwards all values unchanged
     * to the factory and sends a non-null result.
     */
    @Override
    public void sendStreamingRequiredRebuffering(MetricsInfo metricsInfo, MediaLink mediaLink, long rebufferingTimeMS, long streamPosition, long rebufferingBufferSpeedKBs, float cacheAmountPercent) {
        MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
        logger.debug("sendStreamingRequiredRebuffering(item: " + mediaItem + ", mediaLink: " + mediaLink + ", bufferingDuration: " + StringUtils.getDurationString(rebufferingTimeMS) + ", position: " + StringUtils.getDurationString(streamPosition) + ", transferSpeedBytesPerSecond: " + rebufferingBufferSpeedKBs + ", amountCached: " + cacheAmountPercent + ")");
        MTSEvent createStreamingRequiredRebufferingEvent = this.config.getMTSEventFactory().createStreamingRequiredRebufferingEvent(metricsInfo, mediaLink, rebufferingTimeMS, streamPosition, rebufferingBufferSpeedKBs, cacheAmountPercent);
        if (createStreamingRequiredRebufferingEvent != null) {
            sendMetricsEvent(createStreamingRequiredRebufferingEvent);
        }
    }

    /**
     * Both counts are seconds, so they are formatted with TimeUnit.SECONDS; the media item's name
     * is read for the log, so the item must be present.
     */
    public void sendGhostListeningInterruptedEvent(MetricsInfo metricsInfo, long ghostListeningThresholdHitSeconds, long secondsSinceUserInteraction) {
        MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
        logger.debug("sendGhostListeningInterruptedEvent(item: " + mediaItem.getName() + ", thresholdHitSeconds: " + StringUtils.getDurationString(ghostListeningThresholdHitSeconds, TimeUnit.SECONDS) + ", secondsSinceLastActivity: " + StringUtils.getDurationString(secondsSinceUserInteraction, TimeUnit.SECONDS) + ")");
        MTSEvent createGhostListeningInterruptedEvent = this.config.getMTSEventFactory().createGhostListeningInterruptedEvent(metricsInfo, ghostListeningThresholdHitSeconds, secondsSinceUserInteraction);
        if (createGhostListeningInterruptedEvent != null) {
            sendMetricsEvent(createGhostListeningInterruptedEvent);
        }
    }

    /**
     * No null check here: sendMetricsEvent reads the event's class and name at once, so the
     * factory must return an event for sub-device changes.
     */
    public void sendSubDeviceConnectedEvent(String subdeviceClassName, boolean isLocalSubDeviceGroup) {
        sendMetricsEvent(this.config.getMTSEventFactory().createSubDeviceConnectedEvent(subdeviceClassName, isLocalSubDeviceGroup));
    }

    public void sendSubDeviceDisconnectedEvent(String subdeviceClassName, boolean isLocalSubDeviceGroup) {
        sendMetricsEvent(this.config.getMTSEventFactory().createSubDeviceDisconnectedEvent(subdeviceClassName, isLocalSubDeviceGroup));
    }
}
