/*
 * Collects content impressions from rendering callbacks and later sends them as UI content view
 * metrics events. Each identifier is recorded once, in render order, with a UTC impression
 * timestamp added. sendUiContentViewEvent takes a snapshot of the record and clears it on a
 * one-off background thread, then builds one event for each eventId group. Recording and taking
 * the snapshot both lock this instance, so an impression that arrives during a send either joins
 * that batch or waits for the next one.
 */
package com.amazon.music.find.uicontentview

import android.os.Handler
import android.os.HandlerThread
import android.os.Process

import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.types.ActivityIdType
import com.amazon.music.metrics.mts.event.types.ResponseIdType
import com.amazon.music.uicontentview.ContentViewedListener

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

/**
 * This class manages content view event for Find
 */
class SearchContentViewManager : ContentViewedListener {

    /**
     * Keyed by item identifier. The map is linked, so its render order carries into each event's
     * content info list.
     */
    private var contentViewedMap: LinkedHashMap<String, Map<String, String>> = linkedMapOf()

    @Synchronized
    override fun onItemRendered(identifier: String?, contentInfo: Map<String, String>?) {
        // Nulls are ignored. A repeated identifier keeps its first record and timestamp until a
        // send clears the map.
        if (identifier == null || contentInfo == null || contentViewedMap.containsKey(identifier)) {
            return
        }

        val impressionTimestamp = DateTime(DateTimeZone.UTC)
        contentViewedMap[identifier] = contentInfo
            .toMutableMap()
            .apply {
                // Stored as an ISO 8601 string in UTC. This key is not in the sanitized list, so
                // it survives normalize and reaches the event.
                this["impressionTimestamp"] = ISODateTimeFormat.dateTime().print(impressionTimestamp)
            }
    }

    override fun onItemRenderedInSequence(
            identifier: String?,
            pos: Int,
            contentInfo: Map<String, String>?
    ) {
        // The position is dropped, so order comes only from when each identifier is first seen.
        onItemRendered(identifier, contentInfo)
    }

    fun sendUiContentViewEvent() {
        // run the logic of getting events and sending them to MTS in a separate thread, so that
        // it does not block the UI thread
        val runnable = Runnable {
            // The map is read and cleared together, before the events are handed to the metrics manager.
            synchronized(this@SearchContentViewManager) {
                // Building the events and clearing the map under one lock means no impression
                // recorded in between is lost. handleEvent then runs outside the lock.
                getUiContentViewEvents().also { clearContentViewed() }
            }.run {
                for (event in this) {
                    MetricsHolder.getManager().handleEvent(event)
                }
            }
        }
        // A new thread is made on each call. quitSafely still lets the runnable that is already
        // queued run before the looper stops.
        val handlerThread = HandlerThread("SearchContentView Module handler thread", Process
            .THREAD_PRIORITY_BACKGROUND)
        handlerThread.start()
        val handler = Handler(handlerThread.looper)
        handler.post(runnable)
        handlerThread.quitSafely()
    }

    private fun clearContentViewed() {
        contentViewedMap = linkedMapOf()
    }

    private fun getUiContentViewEvents(): List<UiContentViewEvent> {
        // Group content views by eventId
        val eventGroups = mutableMapOf<String, MutableList<Map<String, String>>>()

        for ((_, contentInfo) in contentViewedMap) {
            // Entries without an eventId all fall into one shared group under UNDEFINED_EVENT_ID.
            val eventId = getEventId(contentInfo) ?: UNDEFINED_EVENT_ID
            val events = eventGroups[eventId] ?: mutableListOf()
            events += contentInfo
            eventGroups[eventId] = events
        }

        // Gives one event per eventId group. An empty map yields an empty list, so nothing is
        // sent.
        return eventGroups.mapNotNull { getUiContentViewEvent(it.value) }
    }

    private fun getEventId(contentInfo: Map<String, String>) = contentInfo["eventId"]

    private fun getUiContentViewEvent(contentInfos: List<Map<String, String>>): UiContentViewEvent {
        // Consolidate multiple attributes into one
        var contentInfosList = listOf<Map<String, String>>()
        var additionalAttributes: Map<String, String?>? = null
        var sameAttributes = true

        contentInfos.forEach {
            additionalAttributes = if (additionalAttributes == null) {
                getEventAttributes(it)
            } else {
                // Any difference turns promotion off for the whole group. For example, entries
                // with searchQuery "rock" and "jazz" make the flag false.
                if (additionalAttributes != getEventAttributes(it)) sameAttributes = false
                additionalAttributes
            }

            // Remove eventId and the promoted attributes
            val contentInfo = normalize(it)

            contentInfo.takeIf { it.isNotEmpty() }?.let { contentInfosList += it }
        }

        val eventBuilder = UiContentViewEvent.builder()
                .withContentInfo(contentInfosList)
                .withEventTime(System.currentTimeMillis())

        // Attributes are promoted only when every entry in the group carries identical values.
        // Otherwise the event holds only content info.
        if (sameAttributes && additionalAttributes?.isNotEmpty() == true) {
            applyEventAttributes(eventBuilder, additionalAttributes!!)
        }

        return eventBuilder.build()
    }

    private fun getEventAttributes(contentInfo: Map<String, String>) =
        mutableMapOf<String, String?>()
            .apply {
                // Every listed key is put even when it is absent, as null, so the compared maps
                // always have the same five keys.
                ADDITIONAL_EVENT_ATTRIBUTES.forEach {
                    this[it] = contentInfo[it]
                }
            }
            .toMap()

    private fun normalize(contentInfo: Map<String, String>) = contentInfo
        .toMutableMap()
        .apply {
            // Remove eventId and the promoted attributes
            SANITIZED_EVENT_ATTRIBUTES.forEach {
                // Strips eventId, viewReferenceId and the promoted keys, so the promoted values
                // appear only at the top level and not inside each entry.
                this.remove(it)
            }
        }
        .toMap()

    private fun applyEventAttributes(builder: UiContentViewEvent.Builder,
                                     additionalAttributes: Map<String, String?>) {
        additionalAttributes["activityId"]?.let { builder.withActivityId(it) }
        additionalAttributes["activityIdType"]?.let {
            builder.withActivityIdType(ActivityIdType.fromString(it))
        }
        additionalAttributes["responseId"]?.let { builder.withResponseId(it) }
        additionalAttributes["responseIdType"]?.let {
            builder.withResponseIdType(ResponseIdType.fromString(it))
        }
        additionalAttributes["searchQuery"]?.let { builder.withSearchQuery(it) }
    }

    companion object {

        /**
         * `eventId` to use when none is defined
         */
        private const val UNDEFINED_EVENT_ID = "UNDEFINED_EVENT_ID"

        /**
         * Specific attributes that may be present that we'd like to "promote" to top level in MTS Event
         */
        private val ADDITIONAL_EVENT_ATTRIBUTES = listOf(
            "activityId",
            "activityIdType",
            "responseId",
            "responseIdType",
            "searchQuery"
        )

        /**
         * Attributes that should be removed from normalized UiContentViewEvent
         */
        private val SANITIZED_EVENT_ATTRIBUTES = listOf("eventId", "viewReferenceId") +
                ADDITIONAL_EVENT_ATTRIBUTES
    }
}
