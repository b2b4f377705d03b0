/*
 * Builds and dispatches analytics events for the lyrics-sharing flow. Six methods each build a
 * FlexEvent named by a LyricsSharingMetricsEvent value. They all share one emitter id and the same
 * three string slots: entity id, ASIN id type and TRACK type. Some also add selection numbers as
 * floats, and these events go through MetricsLogger.sendEvent. Two other methods build standard UI
 * click and page-view events and hand them to the MetricsManager from MetricsHolder; the object
 * keeps no mutable state, so calls are independent and need no order.
 */
package com.amazon.mp3.view.lyrics.sharing.utils

import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.MetricsManager
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Object to hold the metric events sent for the Lyrics Sharing Feature
 */
object LyricsSharingMetricsSender {

    /**
     * Only supports the share of tracks
     */
    val entityType: String
        get() = EntityType.TRACK.name

    /**
     * Only ASIN ids are supported
     */
    val entityIdType: String
        get() = EntityIdType.ASIN.metricValue

    /**
     * Looks up the manager on each call rather than caching it, so every UI event goes to whatever
     * MetricsHolder returns at that moment.
     */
    private fun getMetricsManager(): MetricsManager = MetricsHolder.getManager()

    /**
     * Records the intent to share lyrics from a track share; start index and line count become
     * floats for the flex number slots, e.g. start 12 and 4 lines become 12.0 and 4.0.
     */
    fun sendLyricsShareIntentFromTrackShareMetrics(mediaItem: MediaItem, lyricsStartIndex: Int, numOfLines: Int) {
        MetricsLogger.sendEvent(
            FlexEvent.builder(LyricsSharingMetricsEvent.EVENT_NAME_LYRICS_SHARE_INTENT_FROM_TRACK_SHARE.metricValue)
                .withEmitterId("em_230")
                .withFlexStr1(getEntityId(mediaItem))
                .withFlexStr2(entityIdType)
                .withFlexStr3(entityType)
                .withFlexNum1(lyricsStartIndex.toFloat())
                .withFlexNum2(numOfLines.toFloat())
                .build()
        )
    }

    /**
     * Same payload shape as the share-intent event, but under the preset-selector page event name.
     */
    fun sendLyricsPresetSelectorPageViewMetrics(mediaItem: MediaItem, lyricsStartIndex: Int, numOfLines: Int) {
        MetricsLogger.sendEvent(
            FlexEvent.builder(LyricsSharingMetricsEvent.EVENT_NAME_LYRICS_PRESET_SELECTOR_PAGE.metricValue)
                .withEmitterId("em_230")
                .withFlexStr1(getEntityId(mediaItem))
                .withFlexStr2(entityIdType)
                .withFlexStr3(entityType)
                .withFlexNum1(lyricsStartIndex.toFloat())
                .withFlexNum2(numOfLines.toFloat())
                .build()
        )
    }

    /**
     * Carries only the three entity strings; no line range is attached, so the flex number slots
     * are not set.
     */
    fun sendLyricsLineSelectionPageViewMetrics(mediaItem: MediaItem) {
        MetricsLogger.sendEvent(
            FlexEvent.builder(LyricsSharingMetricsEvent.EVENT_NAME_LYRICS_LINE_SELECTION_PAGE.metricValue)
                .withEmitterId("em_230")
                .withFlexStr1(getEntityId(mediaItem))
                .withFlexStr2(entityIdType)
                .withFlexStr3(entityType)
                .build()
        )
    }

    /**
     * Like the line-selection event, sends only the entity strings.
     */
    fun sendLyricsShareButtonClickMetrics(mediaItem: MediaItem) {
        MetricsLogger.sendEvent(
            FlexEvent.builder(LyricsSharingMetricsEvent.EVENT_NAME_LYRICS_SHARE_BUTTON_CLICK.metricValue)
                .withEmitterId("em_230")
                .withFlexStr1(getEntityId(mediaItem))
                .withFlexStr2(entityIdType)
                .withFlexStr3(entityType)
                .build()
        )
    }

    /**
     * The only flex event that fills a fourth string and a third number: flexStr4 holds the
     * platform string as passed, and flexNum3 the preset index as a float, e.g. preset 2 becomes
     * 2.0.
     */
    fun sendLyricsPresetShareMetrics(
        mediaItem: MediaItem,
        sharePlatformSelected: String,
        lyricsStartIndex: Int,
        numOfLines: Int,
        presetSelected: Int
    ) {
        MetricsLogger.sendEvent(
            FlexEvent.builder(LyricsSharingMetricsEvent.EVENT_NAME_LYRICS_PRESET_SHARE.metricValue)
                .withEmitterId("em_230")
                .withFlexStr1(getEntityId(mediaItem))
                .withFlexStr2(entityIdType)
                .withFlexStr3(entityType)
                .withFlexStr4(sharePlatformSelected)
                .withFlexNum1(lyricsStartIndex.toFloat())
                .withFlexNum2(numOfLines.toFloat())
                .withFlexNum3(presetSelected.toFloat())
                .build()
        )
    }

    /**
     * Same fields as the share-intent event, under the next-button event name.
     */
    fun sendNextButtonClickMetrics(mediaItem: MediaItem, lyricsStartIndex: Int, numOfLines: Int) {
        MetricsLogger.sendEvent(
            FlexEvent.builder(LyricsSharingMetricsEvent.EVENT_NAME_LYRICS_SELECTION_NEXT_BUTTON_CLICK.metricValue)
                .withEmitterId("em_230")
                .withFlexStr1(getEntityId(mediaItem))
                .withFlexStr2(entityIdType)
                .withFlexStr3(entityType)
                .withFlexNum1(lyricsStartIndex.toFloat())
                .withFlexNum2(numOfLines.toFloat())
                .build()
        )
    }

    /**
     * interactionType defaults to TAP, so callers pass it only for other interaction kinds.
     */
    fun sendUIClickMetrics(
        mediaItem: MediaItem,
        actionType: ActionType,
        pageType: PageType,
        interactionType: InteractionType = InteractionType.TAP
    ) {
        // Entity id type and entity type are given here as enum values directly, not via the
        // entityIdType and entityType strings the flex events use.
        val metricEvent = UiClickEvent
            .builder(actionType)
            .withInteractionType(interactionType)
            .withPageType(pageType)
            .withEntityIdType(EntityIdType.ASIN)
            .withEntityId(getEntityId(mediaItem))
            .withEntityType(EntityType.TRACK)
            .build()

        // Unlike the flex events, UI events skip MetricsLogger and go straight to the manager.
        getMetricsManager().handleEvent(metricEvent)
    }

    /**
     * Takes no media item, so the page view carries no entity fields.
     */
    fun sendUIPageViewMetrics(pageType: PageType) {
        val metricEvent = UiPageViewEvent
            .builder(pageType.metricValue)
            .build()

        getMetricsManager().handleEvent(metricEvent)
    }

    /**
     * Safe calls yield null when the item has no source collection info or that info has no id;
     * that null is then passed on to flexStr1 or withEntityId.
     */
    private fun getEntityId(mediaItem: MediaItem) = mediaItem.sourceMediaCollectionInfo?.id?.id
}
