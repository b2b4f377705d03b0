package com.amazon.music.platform.metrics.event

import com.amazon.music.platform.getCurrentEpochTimeMillis

/**
 * Event fired when a block (rail or grid) is shown to the customer.
 *
 * @property blockRef The raw blockRef of the block to track
 * @property contentName the content ID of the block to track
 * @property containerType The type of the container holding the block
 * @property containerIndex The zero-indexed ordinal of the rail being tracked
 * @property numItemsAccessible The number of items which can be presented to the customer
 * @property emittedOnView whether the event metric is emitted on view
 * @property firstViewableIndex The first viewable index of the block
 * @property lastViewableIndex The last viewable index of the block
 * @property impressionTimestamp The timestamp of the impression
 * @property activityId The activityId of the block
 * @property activityIdType the type of activityId
 * @property responseId The responseId of the block
 * @property responseIdType The responseId type
 * @property searchQuery The query for the search page
 * @property pageType The page type
 * @property pollId The poll id
 * @property pageEntityId id of the page entity
 * @property pageEntityIdType type of the page entity id
 * @property pageEntityType type of the page entity
 * @property entityId id of the entity
 * @property entityIdType type of the entity id
 * @property entityType type of the entity
 */
data class UIContentViewWrapper(
    override val metricsEventName: String = "uiContentView",
    override val timeStamp: Long = getCurrentEpochTimeMillis(),
    private val eventVersion: Long = 6L,
    val blockRef: String?,
    val contentName: String?,
    val containerType: String?,
    val containerIndex: Long?,
    val numItemsAccessible: Long?,
    val emittedOnView: Boolean?,
    private val firstViewableIndex: Long?,
    private val lastViewableIndex: Long?,
    val impressionTimestamp: Long? = null,
    val activityId: String? = null,
    val activityIdType: String? = null,
    val responseId: String? = null,
    val responseIdType: String? = null,
    val searchQuery: String? = null,
    val pageType: String? = null,
    private val pollId: String? = null,
    val pageEntityType: String? = null,
    val pageEntityIdType: String? = null,
    val pageEntityId: String? = null,
    val entityType: String? = null,
    val entityIdType: String? = null,
    val entityId: String? = null
) : MetricsWrapper {
    /**
     * Builder for UIContentViewWrapper
     */
    class Builder {
        /**
         * These match the data class defaults for metricsEventName and eventVersion; change both
         * together or builder-built and directly constructed events will disagree.
         */
        companion object {
            private const val WRAPPER_EVENT_NAME = "uiContentView"
            private const val WRAPPER_EVENT_VERSION = 6L
        }
        /**
         * Captured when the Builder is created, not when build() runs, so a builder held before
         * building stamps its creation time unless withEventTime is called.
         */
        private var eventTime: Long = getCurrentEpochTimeMillis()
        private var emittedOnView: Boolean = true
        private var blockRef: String? = null
        private var contentName: String? = null
        private var containerType: String? = null
        private var containerIndex: Long? = null
        private var numItemsAccessible: Long? = null
        /**
         * No setter changes this, so every built event carries WRAPPER_EVENT_VERSION.
         */
        private var eventVersion: Long = WRAPPER_EVENT_VERSION
        private var firstViewableIndex: Long? = null
        private var lastViewableIndex: Long? = null
        private var impressionTimestamp: Long? = null
        private var activityId: String? = null
        private var activityIdType: String? = null
        private var responseId: String? = null
        private var responseIdType: String? = null
        private var searchQuery: String? = null
        private var pageType: String? = null
        private var pollId: String? = null

        /**
         * Setters take nullable values and return this builder for chaining; passing null clears a
         * value set earlier.
         */
        fun withBlockRef(blockRef: String?) = apply {
            this.blockRef = blockRef
        }

        fun withContentName(contentName: String?) = apply {
            this.contentName = contentName
        }

        fun withContainerType(containerType: String?) = apply {
            this.containerType = containerType
        }

        /**
         * Zero-indexed ordinal of the rail, as stated in the class docs.
         */
        fun withContainerIndex(containerIndex: Long?) = apply {
            this.containerIndex = containerIndex
        }

        /**
         * A null argument is ignored and keeps the current time, unlike most other setters, where
         * null clears the field.
         */
        fun withEventTime(eventTime: Long?) = apply {
            if (eventTime != null) {
                this.eventTime = eventTime
            }
        }

        /**
         * A null argument keeps the default of true, so a built event never carries a null
         * emittedOnView.
         */
        fun withEmittedOnView(emittedOnView: Boolean?) = apply {
            if (emittedOnView != null) {
                this.emittedOnView = emittedOnView
            }
        }

        fun withNumItemsAccessible(numItemsAccessible: Long?) = apply {
            this.numItemsAccessible = numItemsAccessible
        }

        fun withFirstViewableIndex(firstViewableIndex: Long?) = apply {
            this.firstViewableIndex = firstViewableIndex
        }

        fun withLastViewableIndex(firstViewableIndex: Long?) = apply {
            this.lastViewableIndex = firstViewableIndex
        }

        fun withImpressionTimestamp(impressionTimestamp: Long?) = apply {
            this.impressionTimestamp = impressionTimestamp
        }

        fun withActivityId(activityId: String?) = apply {
            this.activityId = activityId
        }

        fun withActivityIdType(activityIdType: String?) = apply {
            this.activityIdType = activityIdType
        }

        fun withResponseId(responseId: String?) = apply {
            this.responseId = responseId
        }

        fun withResponseIdType(responseIdType: String?) = apply {
            this.responseIdType = responseIdType
        }

        fun withSearchQuery(searchQuery: String?) = apply {
            this.searchQuery = searchQuery
        }

        fun withPageType(pageType: String?) = apply {
            this.pageType = pageType
        }

        /**
         * Each call returns a new wrapper from the current builder state, so repeated calls share
         * the same timestamp unless withEventTime is called between them.
         */
        fun build() = UIContentViewWrapper(
            metricsEventName = WRAPPER_EVENT_NAME,
            eventVersion = eventVersion,
            timeStamp = eventTime,
            emittedOnView = emittedOnView,
            blockRef = blockRef,
            contentName = contentName,
            containerIndex = containerIndex,
            containerType = containerType,
            numItemsAccessible = numItemsAccessible,
            firstViewableIndex = firstViewableIndex,
            lastViewableIndex = lastViewableIndex,
            impressionTimestamp = impressionTimestamp,
            activityId = activityId,
            activityIdType = activityIdType,
            responseId = responseId,
            responseIdType = responseIdType,
            searchQuery = searchQuery,
            pageType = pageType,
            pollId = pollId
        )
    }
}
