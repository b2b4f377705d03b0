/*
 * Resolves /live/events/<id>/lineup links to a LiveEventLineupsDestination while the
 * LIVE_EVENT_REACT_NATIVE gate is off. getUrlRegex reads the gate on every call instead of storing
 * the result. parse takes the event id from the path and adds the ref and tag query values.
 */
package com.amazon.music.destination.parser

import android.net.Uri

import com.amazon.music.alps.gating.AlpsFeatureGating
import com.amazon.music.destination.LiveEventLineupsDestination
import com.amazon.music.destination.core.DeeplinkParser
import com.amazon.music.destination.parser.ParserUtil.findSegmentAfter
import com.amazon.music.destination.parser.ParserUtil.getRefQueryParam
import com.amazon.music.destination.parser.ParserUtil.getTagQueryParam
import com.amazon.music.destination.parser.ParserUtil.optional

class LiveEventLineupsDeeplinkParser : DeeplinkParser<LiveEventLineupsDestination> {

    companion object {
        private const val LIVE_SEGMENT = "live"
        private const val EVENTS_SEGMENT = "events"
        private const val LINEUP_SEGMENT = "lineup"
        /**
         * This pattern is anchored to the literal text NO_USE. While the gate is on, no link path
         * that begins with a slash can match this parser.
         */
        private const val NO_USE_REGEX = "^NO_USE$"
    }

    /**
     * Uses the /live/events/{id}/lineup path segment to identify this regex and any live event-related URIs.
     */
    override fun getUrlRegex(): String =
        if (!AlpsFeatureGating.LIVE_EVENT_REACT_NATIVE.isEnabled()) {
            "/${LIVE_SEGMENT}/${EVENTS_SEGMENT}/[A-Za-z0-9_-]+/${LINEUP_SEGMENT}${optional("/.*")}"
        } else NO_USE_REGEX
    /**
     * Parses the current URI live events lineups.
     */
    override fun parse(uri: Uri): LiveEventLineupsDestination {
        // The id is looked up after events, so /live/events/abc-1/lineup yields abc-1 rather than
        // lineup.
        val eventId = findSegmentAfter(uri, EVENTS_SEGMENT)
        val refTag = getRefQueryParam(uri)
        val tagTag = getTagQueryParam(uri)
        return LiveEventLineupsDestination(eventId, refTag, tagTag)
    }
}
