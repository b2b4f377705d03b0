/*
 * Builds the MTS metric events for video playback: initiated, completed, terminated, resumed and
 * required rebuffering. Each method first packs the asin, the subscription mode's attribute string
 * and source and entity metric values into a TrackPlaybackInfo. Most methods also build a
 * SelectionSourceInfo. These go, with the raw arguments, into a generic playback event
 * constructor. Video-specific keys are then added with addAttribute, and the event is returned.
 * The object holds no state, and every method tags its event with the same playbackInstanceId key
 * taken from the caller's UUID, so events of one playback can be matched up.
 */
package com.amazon.mp3.video.stories.metrics

import com.amazon.mp3.AmazonApplication
import com.amazon.music.metrics.mts.MTSEvent
import com.amazon.music.metrics.mts.event.EventTimeConverter
import com.amazon.music.metrics.mts.event.definition.playback.GenericPlaybackCompletedEvent
import com.amazon.music.metrics.mts.event.definition.playback.GenericPlaybackInitiatedEvent
import com.amazon.music.metrics.mts.event.definition.playback.GenericPlaybackResumedEvent
import com.amazon.music.metrics.mts.event.definition.playback.GenericPlaybackTerminatedEvent
import com.amazon.music.metrics.mts.event.definition.playback.TrackPlaybackInfo
import com.amazon.music.metrics.mts.event.definition.playback.VideoStreamingRequiredRebufferingEvent
import com.amazon.music.metrics.mts.event.types.BitRate
import com.amazon.music.metrics.mts.event.types.CacheHitStatus
import com.amazon.music.metrics.mts.event.types.ContentSubscriptionMode
import com.amazon.music.metrics.mts.event.types.MediaPlayerType
import com.amazon.music.metrics.mts.event.types.PlaybackEntityType
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.PlaybackSourceType
import com.amazon.music.metrics.mts.event.types.ResourceType
import com.amazon.music.metrics.mts.event.types.ResumeReason
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo
import com.amazon.music.metrics.mts.event.types.SelectionSourceType
import com.amazon.music.metrics.mts.event.types.TerminationReason
import java.util.UUID

object VideoMetricsEventsFactory {
    /**
     * Creates and returns the specialized MTSEvents for MTS Generic
     * Used for playback, including video playback events
     */

    fun createVideoPlaybackInitiatedEvent(
        eventName: String,
        asin: String,
        videoPlaybackInstanceID: UUID,
        initialPlaybackDelayMilliseconds: Long,
        mediaPlayerName: String,
        videoType: String,
        selectionSourceType: SelectionSourceType,
        isExplicitLanguageFilterOn: Boolean,
        source: String,
        contentSubscriptionMode: ContentSubscriptionMode,
        resourceType: ResourceType,
        playbackSourceType: PlaybackSourceType,
        playbackEntityType: PlaybackEntityType,
        isShufflePlay: Boolean,
        isAlexaInitiatedPlay: Boolean,
        sourceCollectionID: String,
    ): MTSEvent {
        // The second slot is left null, and the fourth takes the selection source's metric value,
        // so the source appears both here and in SelectionSourceInfo.
        val trackPlaybackInfo = TrackPlaybackInfo(
            asin,
            null,
            contentSubscriptionMode.attribute,
            selectionSourceType.metricValue, // TODO: is this correct "selectionSource"?
            playbackEntityType.metricValue,
        )
        // Pairs the source enum with the collection id; the same two values are also written below
        // as selectionSourceType and selectionSourceId attributes.
        val selectionSourceInfo = SelectionSourceInfo(
            selectionSourceType,
            sourceCollectionID,
        )
        // The first argument is null, and isBackgroundPlay is fixed at false, so every initiated
        // event reports foreground play whatever the caller's state.
        return GenericPlaybackInitiatedEvent(
            null,
            trackPlaybackInfo,
            selectionSourceInfo,
            source,
            false, // isBackgroundPlay,
            initialPlaybackDelayMilliseconds, // initialPlaybackDelay
            isExplicitLanguageFilterOn,
            isShufflePlay, // isShuffled
            mediaPlayerName, // mediaPlayerName
            resourceType,
            playbackSourceType, // playback source type
            playbackEntityType, // playback entity type
        ).apply {
            // The UUID is stored as its string form; the other event methods use this key in the
            // same way.
            addAttribute("playbackInstanceId", videoPlaybackInstanceID.toString())
            addAttribute("videoType", videoType)
            addAttribute("initialPlaybackDelayMilliseconds", initialPlaybackDelayMilliseconds)
            addAttribute("mediaPlayerName", mediaPlayerName)
            addAttribute("isShufflePlay", isShufflePlay)
            addAttribute("source", source)
            addAttribute("contentSubscriptionMode", contentSubscriptionMode.attribute)
            addAttribute("resourceType", resourceType.metricValue)
            // The enum itself is passed here, while resourceType and contentSubscriptionMode are
            // passed as their metricValue or attribute strings.
            addAttribute("selectionSourceType", selectionSourceType)
            // The Alexa flag is stored under the key isVoiceInitiated as the string "true" or
            // "false", whereas isShufflePlay above is passed as a Boolean.
            addAttribute("isVoiceInitiated", isAlexaInitiatedPlay.toString())
            addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn.toString())
            addAttribute("selectionSourceId", sourceCollectionID)
        }
    }


    /**
     * Takes both playbackDurationMilliseconds and durationSeconds; neither is derived from the
     * other here, so the caller must keep them consistent.
     */
    fun createVideoPlaybackCompletedEvent(
        eventName: String,
        videoPlaybackInstanceID: UUID,
        asin: String,
        playbackDurationMilliseconds: Long,
        trackLengthMilliseconds: Long,
        trackProgressMilliseconds: Long,
        durationSeconds: Long,
        mediaPlayerName: String,
        videoType: String,
        contentSubscriptionMode: ContentSubscriptionMode,
        playbackEntityType: PlaybackEntityType,
        playbackSourceType: PlaybackSourceType,
        selectionSourceType: SelectionSourceType,
        isExplicitLanguageFilterOn: Boolean,
        resourceType: ResourceType,
        source: String,
        sourceCollectionID: String,
        isAlexaInitiatedPlay: Boolean,
        isShufflePlay: Boolean
    ): MTSEvent {
        // TrackPlaybackInfo encapsulates details about the media playback for the track
        val trackPlaybackInfo = TrackPlaybackInfo(
            asin,
            null,
            contentSubscriptionMode.attribute,
            selectionSourceType.metricValue,
            playbackEntityType.metricValue
        )
        // Same pairing as in the initiated event; the collection id is also repeated below as
        // selectionSourceId.
        val selectionSourceInfo =
            SelectionSourceInfo(selectionSourceType, sourceCollectionID)

        // Receives the playback source both as its metricValue string and as the enum, and is
        // always marked as foreground through the false flag.
        val genericPlaybackCompletedEvent =
            GenericPlaybackCompletedEvent(
                null,
                trackPlaybackInfo,
                selectionSourceInfo,
                playbackDurationMilliseconds,
                trackLengthMilliseconds,  // trackLength Milliseconds
                playbackSourceType.metricValue,
                mediaPlayerName,
                trackProgressMilliseconds,
                false, // isBackgroundPlay  false = foreground
                isExplicitLanguageFilterOn,
                isShufflePlay, // isShuffled
                resourceType,
                playbackSourceType, // playback source type
                playbackEntityType // playback entity type
            )
        // add video attributes
        genericPlaybackCompletedEvent.apply {
            addAttribute("videoType", videoType)
            // Stored exactly as passed, not converted from playbackDurationMilliseconds.
            addAttribute("durationSeconds", durationSeconds)
            addAttribute("playbackInstanceId", videoPlaybackInstanceID.toString())
            addAttribute("mediaPlayerName", mediaPlayerName)
            addAttribute("contentSubscriptionMode", contentSubscriptionMode.attribute)
            addAttribute("selectionSourceType", selectionSourceType)
            addAttribute("selectionSourceId", sourceCollectionID)
            addAttribute("isVoiceInitiated", isAlexaInitiatedPlay.toString())
            addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn.toString())
            addAttribute("resourceType", resourceType.metricValue)
            addAttribute(
                "isShufflePlay",
                isShufflePlay
            )
            addAttribute("source", source)
            // The constructor gets the raw millisecond progress, while this attribute holds it as
            // rounded seconds from a fresh EventTimeConverter.
            addAttribute(
                "trackProgress",
                EventTimeConverter().convertToRoundedSeconds(
                    trackProgressMilliseconds
                )
            )
        }
        // The apply block mutates the same instance, so the returned event carries all of the
        // added attributes.
        return genericPlaybackCompletedEvent
    }

    /**
     * errorMessage is a required non-null String even for normal endings; it is attached as an
     * attribute only when the reason is ERROR.
     */
    fun createVideoPlaybackTerminatedEvent(
        eventName: String,
        initialPlaybackDelayMilliseconds: Long,
        asin: String,
        videoPlaybackInstanceID: UUID,
        pageType: PlaybackPageType,
        trackLengthMilliseconds: Long,
        playbackDurationMilliseconds: Long,
        durationSeconds: Long,
        trackProgressMilliseconds: Long,
        terminationReason: TerminationReason,
        errorMessage: String,
        mediaPlayerName: String,
        videoType: String,
        playbackSourceType: PlaybackSourceType,
        resourceType: ResourceType,
        playbackEntityType: PlaybackEntityType,
        selectionSourceType: SelectionSourceType,
        contentSubscriptionMode: ContentSubscriptionMode,
        source: String,
        isShufflePlay: Boolean,
        isAlexaInitiatedPlay: Boolean,
        sourceCollectionID: String,
        isExplicitLanguageFilterOn: Boolean
    ): MTSEvent {
        // TrackPlaybackInfo encapsulates details about the media playback for the track
        val trackPlaybackInfo = TrackPlaybackInfo(
            asin,
            null,
            contentSubscriptionMode.attribute,
            selectionSourceType.metricValue,
            playbackEntityType.metricValue
        )
        // Built the same way as in the completed event, from the selection source enum and the
        // collection id.
        val selectionSourceInfo =
            SelectionSourceInfo(selectionSourceType, sourceCollectionID)

        // Gets playbackSourceType.metricValue in the slot before the filter flag, and pageType as
        // its own later argument. errorMessage is passed here for every termination reason.
        val genericPlaybackTerminatedEvent =
            GenericPlaybackTerminatedEvent(
                null,
                trackPlaybackInfo,
                selectionSourceInfo,
                playbackSourceType.metricValue, // TODO: ...or pageType metric value?
                isExplicitLanguageFilterOn,
                trackLengthMilliseconds, // trackLength Milliseconds
                playbackDurationMilliseconds, // playback duration
                playbackEntityType, // playback entity type
                playbackSourceType, // playback source type
                errorMessage,
                terminationReason,
                resourceType,
                pageType,
                mediaPlayerName, // mediaPlayerName
                false, // isBackgroundPlay  false = foreground
                isShufflePlay,
                trackProgressMilliseconds,
            )
        // add video attributes and progress within content
        genericPlaybackTerminatedEvent.apply {
            addAttribute("videoType", videoType)
            addAttribute("durationSeconds", durationSeconds)
            addAttribute("playbackInstanceId", videoPlaybackInstanceID.toString())
            // Stored as the reason's metricValue string, while pageType below is passed as the
            // enum.
            addAttribute("terminationReason", terminationReason.metricValue)
            addAttribute("mediaPlayerName", mediaPlayerName)
            addAttribute("isShufflePlay", isShufflePlay)
            addAttribute("pageType", pageType)
            addAttribute("contentSubscriptionMode", contentSubscriptionMode.attribute)
            addAttribute("resourceType", resourceType.metricValue)
            addAttribute("selectionSourceType", selectionSourceType)
            addAttribute("selectionSourceId", sourceCollectionID)
            addAttribute("source", source)
            addAttribute("isVoiceInitiated", isAlexaInitiatedPlay.toString())
            addAttribute("isExplicitLanguageFilterOn", isExplicitLanguageFilterOn.toString())
            // Only the initiated and terminated events carry this delay as an attribute; the
            // resumed event adds it as well.
            addAttribute(
                "initialPlaybackDelayMilliseconds",
                initialPlaybackDelayMilliseconds
            )
            // Identity comparison on an enum constant behaves the same as ==, so only ERROR adds
            // the errorMessage key.
            if (terminationReason === TerminationReason.ERROR) {
                addAttribute("errorMessage", errorMessage)
            } // only for errors
            // Converted to rounded seconds like in the completed event; the constructor above
            // keeps the raw milliseconds.
            addAttribute(
                "trackProgress",
                EventTimeConverter().convertToRoundedSeconds(
                    trackProgressMilliseconds
                )
            )
        }
        // Returns the same instance that the apply block filled.
        return genericPlaybackTerminatedEvent
    }

    /**
     * Takes fewer inputs than the other methods: there are no subscription, selection source,
     * player name or resource type parameters, so those values are not attached to resume events.
     */
    fun createVideoPlaybackResumedEvent(
        eventName: String,
        asin: String,
        videoPlaybackInstanceID: UUID,
        trackProgressMilliseconds: Long,
        initialPlaybackDelayMilliseconds: Long,
        resumeReason: ResumeReason,
        videoType: String,
        playbackSourceType: PlaybackSourceType,
        playbackEntityType: PlaybackEntityType
    ): MTSEvent {
        // The subscription mode is fixed at UNLIMITED, whatever the user's real mode. The fourth
        // slot takes the playback source's metric value, where the other methods pass the
        // selection source.
        val trackPlaybackInfo = TrackPlaybackInfo(
            asin,
            null,
            ContentSubscriptionMode.UNLIMITED.attribute, // TODO: map to current mode?
            playbackSourceType.metricValue, // TODO: is this correct "selectionSource" on resume?
            playbackEntityType.metricValue
        )

        // Built without a SelectionSourceInfo; the resume reason and both progress values go
        // straight into the constructor.
        val genericPlaybackResumedEvent =
            GenericPlaybackResumedEvent(
                null,
                trackPlaybackInfo,
                resumeReason,
                initialPlaybackDelayMilliseconds,
                trackProgressMilliseconds,
                playbackSourceType, // use resume source (like selectionSource)
                playbackEntityType
            )
        // Adds only videoType, playbackInstanceId, delay, reason and rounded progress; there is no
        // source or subscription key on resume events.
        genericPlaybackResumedEvent.apply {
            addAttribute("videoType", videoType)
            addAttribute("playbackInstanceId", videoPlaybackInstanceID.toString())

            addAttribute("initialPlaybackDelayMilliseconds", initialPlaybackDelayMilliseconds)
            addAttribute("resumeReason", resumeReason.metricValue)
            addAttribute(
                "trackProgress",
                EventTimeConverter().convertToRoundedSeconds(
                    trackProgressMilliseconds
                )
            )
        }
        return genericPlaybackResumedEvent
    }

    /**
     * Required streaming rebuffer event
     */
    fun createVideoStreamingRequiredRebufferingEvent(
        asin: String?,
        videoPlaybackInstanceID: UUID,
        mediaPlayerName: String,
        source: String,
        contentSubscriptionMode: ContentSubscriptionMode,
        resourceType: ResourceType,
        rebufferGapInMilliseconds: Long,
        progressInMillis: Long,
        trackLengthMilliseconds: Long,
        playbackSourceType: PlaybackSourceType,
        playbackEntityType: PlaybackEntityType,
        sourceCollectionID: String,
        selectionSourceType: SelectionSourceType,
        transferSpeed: Long,
        isShufflePlay: Boolean,
        videoType: String,
        isExplicitLanguageFilterOn: Boolean
    ): MTSEvent {

        // asin is nullable here only and is passed on as is; the fourth slot uses the playback
        // source's metric value.
        val trackPlaybackInfo = TrackPlaybackInfo(
            asin,
            null,
            contentSubscriptionMode.attribute,
            playbackSourceType.metricValue, // TODO: is this correct "selectionSource"?
            playbackEntityType.metricValue
        )
        // percentageOfAssetPlayed is progress divided by length times 100, truncated by toInt. For
        // example, 45000 of 180000 ms gives 25, and 59999 of 60000 gives 99. A zero length gives
        // Infinity, or NaN when progress is also 0, which toInt turns into Int.MAX_VALUE or 0.
        // Bandwidth and speed are fixed at 0, cache and bit rate at UNKNOWN, and the player type
        // at LOCAL.
        val eventVideoStreamingRequiredRebuffering =
            VideoStreamingRequiredRebufferingEvent(
                trackPlaybackInfo,
                MediaPlayerType.LOCAL,
                source,
                progressInMillis,
                rebufferGapInMilliseconds,
                ((progressInMillis.toFloat() / trackLengthMilliseconds.toFloat()) * 100 ).toInt(), // percentageOfAssetPlayed,
                0, // networkBandwidth
                0, // effectiveSpeed
                CacheHitStatus.UNKNOWN,
                BitRate.UNKNOWN,
                SelectionSourceInfo(selectionSourceType, sourceCollectionID),
                transferSpeed
            )
        eventVideoStreamingRequiredRebuffering.apply {
            addAttribute("playbackInstanceId", videoPlaybackInstanceID.toString())
            addAttribute("mediaPlayerName", mediaPlayerName)
            addAttribute("source", source)
            // Platform name comes from the application capabilities at call time and is added only
            // to rebuffering events.
            addAttribute(
                "platformName",
                AmazonApplication.getCapabilities().getPlatformName()
            )
            addAttribute("videoType", videoType)
            addAttribute("isShufflePlay", isShufflePlay)
            addAttribute(
                "isExplicitLanguageFilterOn",
                isExplicitLanguageFilterOn.toString()
            )
            addAttribute("selectionSourceType", selectionSourceType)
            // Entity and source types are written as attributes only on this event; the other
            // methods pass them only to their constructors.
            addAttribute(
                "playbackEntityType",
                playbackEntityType.metricValue
            )
            addAttribute(
                "playbackSourceType",
                playbackSourceType.metricValue
            )
            addAttribute(
                "resourceType",
                resourceType.metricValue
            )
        }
        // Returns the rebuffering event with the attributes from the apply block already added.
        return eventVideoStreamingRequiredRebuffering
    }
}
