package com.amazon.mp3.ondemandplaylists.metrics

import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

object GetOnDemandPlaylistsMetricsUtil {
    /**
     * The ordered enum for events that are important to track for diagnostics on getOnDemandPlaylists
     */
    enum class EventType(val value: String) {
        /**
         * Each value string is emitted as flexStr1. Changing a value changes what is reported,
         * while renaming a constant does not.
         */
        EVENT_AUTH("auth"),
        EVENT_CACHE_PLAYLISTS("cacheOnDemandPlaylists"),
        EVENT_BROWSE_HOME_REFRESH("browseHomeRefresh"),
        EVENT_SEARCH_RESULT_AAP_REFRESH("searchResultAapRefresh"),
        EVENT_CLEAR_PLAYLISTS_FROM_CACHE("clearOnDemandPlaylists"),
        EVENT_CLIENT_SYNC_CYCLE("clientSyncCycle"),
        EVENT_ON_DEMAND_PLAYBACK_FROM_PLAY_BUTTON("onDemandPlaybackFromPlayButton"),
        EVENT_ON_DEMAND_PLAYBACK_FROM_SHUFFLE_BUTTON("onDemandPlaybackFromShuffleButton"),
        EVENT_ON_DEMAND_PLAYBACK_FROM_TRACK("onDemandPlaybackFromTrack"),
        EVENT_USHER_SERVICE_CALL("usherServiceCall"),
    }

    /**
     * Call this to send a failure metric with the exception message and cause message for a given call type
     */
    fun trackFailureEvent(eventType: EventType, exception: Exception? = null) {
        // flexStr2 is null when there is no exception or message. flexStr3 is null when the cause
        // or its message is missing.
        val failureEvent = FlexEvent.builder("GetOnDemandPlaylistsServiceFailure")
            .withFlexStr1(eventType.value)
            .withFlexStr2(exception?.message)
            .withFlexStr3(exception?.cause?.message)
            .withEmitterId("em_200")
            .build()
        MetricsHolder.getManager().handleEvent(failureEvent)
    }

    /**
     * Send a success metric for a non-failure for a given call type
     */
    fun trackEvent(eventType: EventType) {
        // Uses the same emitter as failure events. Success and failure are told apart only by the
        // event name.
        val event = FlexEvent.builder("GetOnDemandPlaylistsServiceOperation")
            .withFlexStr1(eventType.value)
            .withEmitterId("em_200")
            .build()
        MetricsHolder.getManager().handleEvent(event)
    }
}
