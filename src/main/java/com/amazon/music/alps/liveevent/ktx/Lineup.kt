/*
 * Extension properties on a lineup fragment: three return the URL of the first endpoint whose type
 * maps to a given LineupEndpointType, and two compare the lineup's scheduled ISO-8601 dates
 * against the current device time.
 */
package com.amazon.music.alps.liveevent.ktx

import com.amazon.music.alps.liveevent.LineupEndpointType
import com.amazon.music.platform.graphql.generated.fragment.Lineup
import org.joda.time.DateTime

val Lineup.primeVideoLink: String?
    get() {
        // A null endpoints list or no matching entry yields null.
        return endpoints?.firstOrNull { LineupEndpointType.from(it?.type) == LineupEndpointType.PRIMEVIDEO }?.url
    }

val Lineup.primeVideoVODLink: String?
    get() {
        return endpoints?.firstOrNull { LineupEndpointType.from(it?.type) == LineupEndpointType.PRIMEVIDEOVOD }?.url
    }

val Lineup.twitchLink: String?
    get() {
        return endpoints?.firstOrNull { LineupEndpointType.from(it?.type) == LineupEndpointType.TWITCH_ID }?.url
    }

/**
 * The window is half-open: true from the start instant inclusive until the end instant exclusive;
 * a missing or unparseable date gives false rather than throwing.
 */
val Lineup.isCurrent: Boolean
    get() {
        if (scheduledStartDate.isNullOrEmpty() || scheduledEndDate.isNullOrEmpty()) {
            return false
        }

        val startDateTime = this.scheduledStartDate.iso8601DateTime() ?: return false
        val endDateTime = this.scheduledEndDate.iso8601DateTime() ?: return false
        val dateTimeNow = DateTime()

        return startDateTime <= dateTimeNow && dateTimeNow < endDateTime
    }

/**
 * True only while the start is still in the future, so a lineup that is running or finished is
 * never next.
 */
val Lineup.isNext: Boolean
    get() {
        if (scheduledStartDate.isNullOrEmpty()) {
            return false
        }

        val startDateTime = this.scheduledStartDate.iso8601DateTime() ?: return false
        val dateTimeNow = DateTime()

        return dateTimeNow < startDateTime
    }
