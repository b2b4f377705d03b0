/*
 * Derives display data and actions from a live event fragment: calendar insertion, image URLs
 * chosen by type, formatted date text, the flattened lineup list and the metrics page subtype.
 * Dates pass through iso8601DateTime, so missing or malformed dates become null and make callers
 * return null or do nothing. The lineups property feeds lastLineup, currentLineup, nextLineup,
 * isFestival and hasReplay, and each access rebuilds the list from lineupGroups.
 */
package com.amazon.music.alps.liveevent.ktx

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.amazon.music.alps.config.URLConfig
import com.amazon.music.alps.liveevent.LiveEventStatus
import com.amazon.music.alps.liveevent.enums.ImageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.platform.graphql.generated.fragment.Lineup
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Opens the system calendar insert screen prefilled with the event; returns silently if either
 * date is missing or unparseable.
 */
fun LiveEvent.createCalendarEvent(context: Context) {
    val startMillis = this.startDateTime?.millis
    val endMillis = this.endDateTime?.millis

    if (startMillis == null || endMillis == null) {
        return
    }

    // The share URL is placed both at the top of the description and in the location field.
    val url = "${URLConfig.SHARE_BASE_URL.value}live/events/$id?ref=dm_aml_cal"
    val fullDescription = "$url\n\n$description";

    val intent = Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
        .putExtra(CalendarContract.Events.TITLE, name)
        .putExtra(CalendarContract.Events.DESCRIPTION, fullDescription)
        .putExtra(CalendarContract.Events.EVENT_LOCATION, url)
    context.startActivity(intent)
}

/**
 * Takes the first image whatever its type, unlike the two type-filtered URLs below.
 */
val LiveEvent.thumbnail: String?
    get() {
        return this.images?.getOrNull(0)?.image?.url
    }

val LiveEvent.backgroundImageUrl: String?
    get() {
        return images?.firstOrNull { ImageType.from(it?.image?.imageType) == ImageType.BACKGROUND }?.image?.url
    }

val LiveEvent.sharingImageUrl: String?
    get() {
        return images?.firstOrNull { ImageType.from(it?.image?.imageType) == ImageType.SHARING }?.image?.url
    }

/**
 * Festivals show a date range; single-lineup events show the start date and start time with zone.
 * Returns null if either date is missing or unparseable, even though the single-lineup branch does
 * not use the end date.
 */
fun LiveEvent.timeInfo(context: Context): String? {
    val eventDate = this.startDate ?: return null
    val startDateTime = eventDate.iso8601DateTime() ?: return null
    val endDateTime = this.endDate.iso8601DateTime() ?: return null

    val datePattern = DateTimeFormat.mediumDate();
    val startDateStr = startDateTime.toString(datePattern);

    return if (isFestival()) {
        val endDateStr = endDateTime.toString(datePattern);
        "$startDateStr - $endDateStr"
    } else {
        // hh is the 12-hour clock and a the AM/PM marker, so the time part reads like 08:30 PM
        // followed by a zone name.
        val timePattern = DateTimeFormat.forPattern("hh:mm a z");
        val startTimeStr = startDateTime.toString(timePattern);

        "$startDateStr • $startTimeStr"
    }
}

val LiveEvent.startDateTime: DateTime?
    get() {
        val eventDate = this.startDate ?: return null
        return eventDate.iso8601DateTime()
    }

val LiveEvent.endDateTime: DateTime?
    get() {
        val eventDate = this.endDate ?: return null
        return eventDate.iso8601DateTime()
    }

/**
 * Null groups and null lineup entries are dropped and a group with no lineups list contributes
 * nothing; order is group order, then lineup order within each group, and the result is null only
 * when lineupGroups is null.
 */
val LiveEvent.lineups: List<Lineup>?
    get() {
        return this.lineupGroups
            ?.filterNotNull()
            ?.flatMap { it.lineups ?: emptyList() }
            ?.mapNotNull { it?.lineup }
    }

val LiveEvent.lastLineup: Lineup?
    get() {
        val lineups = this.lineups
        return lineups?.lastOrNull()
    }

val LiveEvent.currentLineup: Lineup?
    get() {
        val lineups = this.lineups
        // Returns the first lineup in list order whose window contains the current time.
        return lineups?.firstOrNull { it.isCurrent }
    }

val LiveEvent.nextLineup: Lineup?
    get() {
        val lineups = this.lineups
        // Returns the first lineup in list order that has not yet started.
        return lineups?.firstOrNull { it.isNext }
    }

/**
 * Reads as (lineups?.size ?: 0) > 1 because the elvis operator binds tighter than the comparison;
 * a null list counts as zero, and a single lineup is not a festival.
 */
fun LiveEvent.isFestival(): Boolean = lineups?.size ?: 0 > 1

/**
 * True when the final lineup has a non-empty Prime Video VOD endpoint URL; no lineups means false.
 */
val LiveEvent.hasReplay: Boolean
    get() = !this.lastLineup?.primeVideoVODLink.isNullOrEmpty()

/**
 * Any status that does not map to one of the four listed values falls through to
 * UNAVAILABLE_UNAVAILABLE.
 */
fun LiveEvent.pageSubType(): PageSubType {
       when (LiveEventStatus.from(this.status)) {
           LiveEventStatus.UPCOMING -> {
               return PageSubType.LIVE_EVENT_UPCOMING
           }
           LiveEventStatus.LIVE -> {
               return PageSubType.LIVE_EVENT_LIVE
           }
           LiveEventStatus.BETWEEN -> {
               return PageSubType.LIVE_EVENT_BETWEEN
           }
           LiveEventStatus.AFTERGLOW -> {
               return PageSubType.LIVE_EVENT_AFTERGLOW
           }
           else -> {
               return PageSubType.UNAVAILABLE_UNAVAILABLE
           }
       }
    }
