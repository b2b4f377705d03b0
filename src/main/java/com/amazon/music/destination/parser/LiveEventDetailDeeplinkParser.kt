package com.amazon.music.destination.parser

import android.net.Uri

import com.amazon.music.destination.LiveEventDetailDestination
import com.amazon.music.destination.core.DeeplinkParser
import com.amazon.music.destination.parser.ParserUtil.findSegmentAfter
import com.amazon.music.destination.parser.ParserUtil.getRefQueryParam
import com.amazon.music.destination.parser.ParserUtil.getTagQueryParam
import com.amazon.music.destination.parser.ParserUtil.optional
import com.amazon.music.explore.feature_gating.FeatureGating

/**
 * Matches only while the live event React Native feature is off; the gate is read on every
 * getUrlRegex call.
 */
class LiveEventDetailDeeplinkParser : DeeplinkParser<LiveEventDetailDestination> {

    companion object {
        private const val LIVE_SEGMENT = "live"
        private const val EVENTS_SEGMENT = "events"
        /**
         * Anchored to the whole input, so it cannot match any path beginning with a slash.
         */
        private const val NO_USE_REGEX = "^NO_USE$"
    }

    /**
     * Uses the /live/events/{id} path segment to identify this regex and any live event-related URIs.
     */
    override fun getUrlRegex(): String =
        if (!FeatureGating.LiveEventReactNativeFeature.isEnabled()) {
            "/${LIVE_SEGMENT}/${EVENTS_SEGMENT}/[A-Za-z0-9_-]+${optional("/.*")}"
        } else {
            // NO_USE_REGEX keeps this parser from matching live event URIs while the React Native feature is enabled
            NO_USE_REGEX
        }

    /**
     * Parses the current URI as a live event id.
     */
    override fun parse(uri: Uri): LiveEventDetailDestination {
        // The event id follows "events"; anything after it is ignored.
        val eventId = findSegmentAfter(uri, EVENTS_SEGMENT)
        val refTag = getRefQueryParam(uri)
        val tagTag = getTagQueryParam(uri)
        return LiveEventDetailDestination(eventId, refTag, tagTag)
    }
}
