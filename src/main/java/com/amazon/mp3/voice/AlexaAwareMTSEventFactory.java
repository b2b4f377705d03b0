/*
 * Extends the default MTS event factory so that playback events for voice-initiated items carry
 * Alexa data. Each overridden create method first lets the parent build the event.
 * setAlexaAttributesInMtsEvent then tags it with isVoiceInitiated, and through setAlexaTtsPlayed
 * and addAlexaTtsIpd it adds the TTS flags; the boolean passed in decides whether the TTS delay is
 * included. getAlexaMetrics is the one lookup into the AlexaMetricsProvider held by
 * VoiceManagerSingleton. The two terminated-event builders then drain that provider for the
 * stream, and tagging comes first in both.
 */
package com.amazon.mp3.voice;

import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.mp3.library.provider.source.nowplaying.AlexaMediaItem;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.metrics.MetricsInfo;
import com.amazon.music.media.playback.metrics.PlaybackEvent;
import com.amazon.music.media.playback.metrics.mts.DefaultMTSEventFactory;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.voice.VoiceManagerSingleton;
import com.amazon.music.voice.metrics.AlexaMetricsProvider;

/**
 * This class contains logic for adding additional metrics that are specific to Alexa playback.
 */
public class AlexaAwareMTSEventFactory extends DefaultMTSEventFactory {
    private static final String TAG = "AlexaAwareMTSEventFactory";

    public AlexaAwareMTSEventFactory(final PlaybackConfig config) {
        super(config);
    }

    /**
     * Prefers the Alexa-measured initial playback delay over the player-reported one. Example:
     * reported 850 ms with Alexa 1200 ms returns 1200. Alexa 0 or a negative value returns 850. No
     * metrics (an item that is neither Alexa nor voice, or an uninitialized voice manager) also
     * returns 850.
     */
    @Override
    protected long getInitialPlaybackDelayMillis(final MetricsInfo metricsInfo,
                                                 final MediaItem mediaItem,
                                                 final long reportedIpdMillis,
                                                 final long reportedStartTime) {
        AlexaMetricsProvider.AlexaMetrics alexaMetrics = getAlexaMetrics(mediaItem);
        // Without Alexa metrics, just return the IPD we already have.
        if (alexaMetrics == null) {
            return reportedIpdMillis;
        }

        // reportedStartTime is the only input handed to the metrics object for this calculation.
        long alexaIpd = alexaMetrics.getInitialPlaybackDelayMilliseconds(reportedStartTime);
        Log.d(TAG, "PlayerReportedIPD is: " + reportedIpdMillis + " alexaIPD is: " + alexaIpd);

        // A non-positive Alexa value is treated as missing, and the player's own value is kept.
        if (alexaIpd <= 0) {
            return reportedIpdMillis;
        } else {
            return alexaIpd;
        }
    }

    /**
     * Stream-start events get the voice and TTS-played tags but not the TTS delay (false).
     * Terminated, streamed and rebuffering events do get the delay.
     */
    @Override
    public MTSEvent createStreamingInitiatedEvent(MetricsInfo metricsInfo,
                                                  @Nullable MediaLink mediaLink,
                                                  long initialStartDelay,
                                                  long initialStartTime,
                                                  @Nullable ChangeReason changeReason) {
        MTSEvent event = super.createStreamingInitiatedEvent(metricsInfo,
                                                             mediaLink,
                                                             initialStartDelay,
                                                             initialStartTime,
                                                             changeReason);
        setAlexaAttributesInMtsEvent(event, metricsInfo, false);
        return event;
    }

    @Override
    public MTSEvent createTrackStreamedEvent(MetricsInfo metricsInfo, long maxPosition, ChangeReason changeReason) {
        // Converts the ChangeReason with the parent's getTerminationReason and routes to the
        // overload below, so both entry points receive identical Alexa tagging.
        return createTrackStreamedEvent(metricsInfo, maxPosition, getTerminationReason(changeReason));
    }

    @Override
    public MTSEvent createTrackStreamedEvent(MetricsInfo metricsInfo, long maxPosition, TerminationReason terminationReason) {
        MTSEvent event = super.createTrackStreamedEvent(metricsInfo, maxPosition, terminationReason);
        // true: track-streamed events also carry the TTS delay when it is present.
        setAlexaAttributesInMtsEvent(event, metricsInfo, true);
        return event;
    }

    @Override
    public MTSEvent createStreamingInitiationFailedEvent(MetricsInfo metricsInfo,
                                                         @Nullable MediaLink mediaLink,
                                                         ChangeReason changeReason,
                                                         PlaybackException error) {
        MTSEvent event = super.createStreamingInitiationFailedEvent(metricsInfo, mediaLink, changeReason, error);
        // Failed initiations are tagged like successful ones, without the TTS delay.
        setAlexaAttributesInMtsEvent(event, metricsInfo, false);
        return event;
    }

    @Override
    public MTSEvent createGhostListeningInterruptedEvent(MetricsInfo metricsInfo,
                                                         long thresholdHitSeconds,
                                                         long secondsSinceLastActivity) {
        MTSEvent event = super.createGhostListeningInterruptedEvent(metricsInfo, thresholdHitSeconds, secondsSinceLastActivity);
        // Ghost-listening interruptions also skip the TTS delay.
        setAlexaAttributesInMtsEvent(event, metricsInfo, false);
        return event;
    }

    @Override
    public MTSEvent createStreamingTerminatedEvent(final MetricsInfo metricsInfo,
                                                   @Nullable final MediaLink mediaLink,
                                                   final long initialStartDelay,
                                                   final long initialStartTime,
                                                   final long duration,
                                                   final int bufferingCount,
                                                   final long transferSpeedBytesPerSecond,
                                                   final float amountCached,
                                                   TerminationReason terminationReason,
                                                   final PlaybackException error,
                                                   final long trackProgress) {
        MTSEvent event = super.createStreamingTerminatedEvent(metricsInfo, mediaLink, initialStartDelay, initialStartTime, duration, bufferingCount, transferSpeedBytesPerSecond, amountCached, terminationReason, error, trackProgress);
        setAlexaAttributesInMtsEvent(event, metricsInfo, true);
        // The drain runs after tagging, so this event still reads the cached metrics. Only this
        // method and the local-playback variant below call the drain.
        drainAlexaMetricsProviderCache(metricsInfo);
        return event;
    }

    @Override
    protected MTSEvent createLocalPlaybackTerminatedEvent(final MediaItem mediaItem,
                                                          final MetricsInfo metricsInfo,
                                                          @Nullable final MediaLink mediaLink,
                                                          final long initialStartDelay,
                                                          final long duration,
                                                          final TerminationReason terminationReason)
            throws CirrusInvalidDataException {
        // If the parent throws CirrusInvalidDataException, it propagates before any tagging or
        // draining happens.
        MTSEvent event = super.createLocalPlaybackTerminatedEvent(mediaItem, metricsInfo, mediaLink,
                initialStartDelay, duration, terminationReason);
        setAlexaAttributesInMtsEvent(event, metricsInfo, true);
        drainAlexaMetricsProviderCache(metricsInfo);
        return event;
    }

    @Override
    public MTSEvent createStreamingRequiredRebufferingEvent(final MetricsInfo metricsInfo,
                                                            final MediaLink mediaLink,
                                                            final long bufferingDuration,
                                                            final long position,
                                                            final long transferSpeedBytesPerSecond,
                                                            final float amountCached) {
        MTSEvent event = super.createStreamingRequiredRebufferingEvent(metricsInfo,
                                                                       mediaLink,
                                                                       bufferingDuration,
                                                                       position,
                                                                       transferSpeedBytesPerSecond,
                                                                       amountCached);
        // Rebuffering events include the TTS delay.
        setAlexaAttributesInMtsEvent(event, metricsInfo, true);
        return event;
    }

    /**
     * Drain the Alexa metrics provider cache of Alexa metrics.
     * @param metricsInfo Metrics Info used to retrieve Alexa metrics from provider cache.
     */
    private void drainAlexaMetricsProviderCache(final MetricsInfo metricsInfo) {
        // With the voice manager uninitialized, getInstance is never reached and nothing is
        // drained.
        if (!VoiceManagerSingleton.isInitialized() || metricsInfo == null) {
            return;
        }

        // Reads the same PROPERTY_MEDIA_ITEM slot that the tagging helpers use.
        MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
        AlexaMetricsProvider alexaMetricsProvider = VoiceManagerSingleton.getInstance().getAlexaMetricsProvider();

        // Only AlexaMediaItem has stream info to key the drain. Voice-initiated items of other
        // types are looked up by content id in getAlexaMetrics but are never drained here.
        if (mediaItem != null && mediaItem instanceof AlexaMediaItem && alexaMetricsProvider != null) {
            AlexaMediaItem alexaMediaItem = (AlexaMediaItem) mediaItem;
            // The URL and token pair is the same key that getAlexaMetrics passes to
            // getMetricsByMpqsUrl, so the drained entry is the one that was read for tagging.
            alexaMetricsProvider.drainMetrics(alexaMediaItem.getStreamInfo().getStreamUrl(),
                                              alexaMediaItem.getStreamInfo().getStreamToken());
        }
    }

    /**
     * Add additional instrumentation if the current media item was invoked by voice.
     * @param mtsEvent that will have extra attributes appended.
     * @param metricsInfo containing info on the current media item.
     * @param shouldAddAlexaTtsIPD Add TTS IPD to MTS Event if true. Otherwise, do not.
     */
    private void setAlexaAttributesInMtsEvent(final MTSEvent mtsEvent,
                                              final MetricsInfo metricsInfo,
                                              boolean shouldAddAlexaTtsIPD) {
        // A null event or info skips tagging silently and leaves the parent's event unchanged.
        if (mtsEvent == null || metricsInfo == null) {
            return;
        }
        MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
        if (mediaItem == null) {
            return;
        }

        // Only voice-initiated items receive any Alexa attributes. An AlexaMediaItem that reports
        // false here is left untagged, even though getAlexaMetrics would accept it.
        if (mediaItem.isVoiceInitiated()) {
            // Non-voice items get no attribute at all, rather than a "false" value.
            mtsEvent.addAttribute("isVoiceInitiated", Boolean.toString(true));
            setAlexaTtsPlayed(mtsEvent, metricsInfo, shouldAddAlexaTtsIPD);
        }
    }

    /**
     * Adds time it takes to play Alexa's response to the MTS Event.
     * @param mtsEvent to have Alexa TTS IPD added.
     * @param metricsInfo containing info on the current media item.
     */
    private void addAlexaTtsIpd(final MTSEvent mtsEvent, final MetricsInfo metricsInfo) {
        // Unlike setAlexaAttributesInMtsEvent, which returns silently, a null here is logged as an
        // error.
        if (mtsEvent == null || metricsInfo == null) {
            Log.e(TAG, "Null mtsEvent or metricsInfo when trying to tag on AlexaTtsIpd.");
            return;
        }

        // This is a second provider lookup for the same item, because setAlexaTtsPlayed does not
        // pass its result along.
        AlexaMetricsProvider.AlexaMetrics alexaMetrics = getAlexaMetrics(metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM));
        // A zero or negative TTS delay is left out. Example: 640 ms adds
        // alexaTtsIpdMilliseconds=640, while 0 adds nothing.
        if (alexaMetrics != null && alexaMetrics.alexaTtsIpdMilliseconds > 0) {
            mtsEvent.addAttribute("alexaTtsIpdMilliseconds", alexaMetrics.alexaTtsIpdMilliseconds);
        }
    }

    /**
     * Appends attribute to mts event if alexa voice response played.
     * @param mtsEvent that will have appended information.
     * @param metricsInfo containing info on a voice initiated media item.
     * @param shouldAddAlexaTtsIPD Determines whether Alexa TTS IPD should be added or not
     */
    private void setAlexaTtsPlayed(final MTSEvent mtsEvent, final MetricsInfo metricsInfo, boolean shouldAddAlexaTtsIPD) {
        if (mtsEvent == null || metricsInfo == null) {
            Log.e(TAG, "Null mtsEvent or metricsInfo when trying to tag on AlexaTtsPresent");
            return;
        }
        AlexaMetricsProvider.AlexaMetrics alexaMetrics = getAlexaMetrics(metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM));
        // isAlexaTtsPlayed is added only when TTS was present, so its value is always true. The
        // delay is considered only in that case as well.
        if (alexaMetrics != null && alexaMetrics.ttsPresent) {
            mtsEvent.addAttribute("isAlexaTtsPlayed", alexaMetrics.ttsPresent);
            if (shouldAddAlexaTtsIPD) {
                addAlexaTtsIpd(mtsEvent, metricsInfo);
            }
        }
    }

    /**
     * Get the Alexa metrics.
     * @param mediaItem Media item used to look up Alexa metrics.
     * @return Alexa metrics if present. Otherwise, null.
     */
    private AlexaMetricsProvider.AlexaMetrics getAlexaMetrics(final MediaItem mediaItem) {
        // Returns null for a null item, for an item that is neither an AlexaMediaItem nor
        // voice-initiated, and before the voice manager is initialized. An AlexaMediaItem
        // qualifies even when it is not voice-initiated.
        if (mediaItem == null || (!(mediaItem instanceof AlexaMediaItem) && !mediaItem.isVoiceInitiated()) ||
            !VoiceManagerSingleton.isInitialized()) {
            return null;
        }

        AlexaMetricsProvider alexaMetricsProvider = VoiceManagerSingleton.getInstance().getAlexaMetricsProvider();
        // A missing provider after initialization is logged and treated as having no metrics.
        if (alexaMetricsProvider == null) {
            Log.e(TAG, "Alexa metrics provider is null.");
            return null;
        }

        AlexaMetricsProvider.AlexaMetrics alexaMetrics;
        // AlexaMediaItem metrics are keyed by stream URL and token. Other voice-initiated items
        // are keyed by their media item id string.
        if (mediaItem instanceof AlexaMediaItem) {
            AlexaMediaItem alexaMediaItem = (AlexaMediaItem) mediaItem;
            alexaMetrics = alexaMetricsProvider.getMetricsByMpqsUrl(alexaMediaItem.getStreamInfo().getStreamUrl(),
                                                                    alexaMediaItem.getStreamInfo().getStreamToken());
        } else {
            alexaMetrics = alexaMetricsProvider.getMetricsByMediaContentId(mediaItem.getMediaItemId().getId());
        }

        // The result is still null when the provider has no entry for the key, and each caller
        // checks for that.
        return alexaMetrics;
    }
}
