/*
 * Holds one "uiPageView" metrics event as an immutable data class that implements MetricsWrapper,
 * with mostly nullable descriptive fields and defaults for event name, timestamp, version and load
 * time. The nested Builder stores values in its own mutable fields through chainable with*
 * setters. build() copies them into a new instance. Each build() call returns a new object from
 * the builder's current state, so one builder can produce several events.
 */
package com.amazon.music.platform.metrics.event

import com.amazon.music.platform.getCurrentEpochTimeMillis

/**
 * As a data class, equals, hashCode, copy and componentN cover every constructor property,
 * including the private eventVersion and experienceMode. The default timeStamp is computed
 * separately for each instance when it is constructed.
 */
data class UIPageViewWrapper(
    override val metricsEventName: String = "uiPageView",
    override val timeStamp: Long = getCurrentEpochTimeMillis(),
    private val eventVersion: Long? = 4,
    val pageType: String? = null,
    val pageSubType: String? = null,
    val detailPageItemId: String? = null,
    val detailPageItemIdType: String? = null,
    val externalReference: String? = null,
    val associateTag: String? = null,
    val viewType: String? = null,
    val blockRef: String? = null,
    val loadTime: Long = 0,
    private val experienceMode: String? = null,
    val activityId: String? = null,
    val activityIdType: String? = null,
    val responseId: String? = null,
    val responseIdType: String? = null,
    val searchQuery: String? = null,
    val locale : String? = null,
    val url: String? = null,
    val userAgent: String? = null,
    val csSessionId: String? = null
) : MetricsWrapper {
    /**
     * Setters may be called in any order, and a later call overrides an earlier one. Each setter
     * returns this same builder through apply, so the calls chain.
     */
    class Builder() {
        /**
         * The time is taken when the builder is created, not when build() runs. For example, a
         * builder created at 1000 and built at 1500 yields timeStamp 1000 unless withEventTime was
         * called.
         */
        private var eventTime: Long = getCurrentEpochTimeMillis()
        private var pageType: String? = null
        private var pageSubType: String? = null
        private var detailPageItemId: String? = null
        private var detailPageItemIdType: String? = null
        private var externalReference: String? = null
        private var associateTag: String? = null
        private var viewType: String? = null
        private var blockRef: String? = null
        private var loadTime: Long = 0
        /**
         * No setter changes this value, so every instance built here carries version 4, even
         * though the constructor accepts a nullable Long.
         */
        private var eventVersion: Long = 4
        private var experienceMode: String? = null
        private var activityId: String? = null
        private var activityIdType: String? = null
        private var responseId: String? = null
        private var responseIdType: String? = null
        private var searchQuery: String? = null
        private var locale: String? = null
        private var url: String? = null
        private var userAgent: String? = null
        private var csSessionId: String? = null

        /**
         * The String setters assign null as given, so passing null clears a value set earlier.
         */
        fun withPageType(pageType: String?) = apply { this.pageType = pageType }
        fun withPageSubType(pageSubType: String?) = apply { this.pageSubType = pageSubType }
        fun withAssociateTag(associateTag: String?) = apply { this.associateTag = associateTag }
        fun withViewType(viewType: String?) = apply { this.viewType = viewType }
        fun withBlockRef(blockRef: String?) = apply { this.blockRef = blockRef }
        /**
         * The Long setters skip null instead of storing it. For example, withLoadTime(250)
         * followed by withLoadTime(null) leaves loadTime at 250.
         */
        fun withLoadTime(loadTime: Long?) = apply { loadTime?.let { this.loadTime = it } }
        fun withEventTime(eventTime: Long?) = apply { eventTime?.let { this.eventTime = it } }
        fun withDetailPageItemId(detailPageItemId: String?) = apply { this.detailPageItemId = detailPageItemId }
        fun withDetailPageItemIdType(detailPageItemIdType: String?) = apply { this.detailPageItemIdType = detailPageItemIdType }
        fun withExternalReference(externalReference: String?) = apply { this.externalReference = externalReference }
        fun withExperienceMode(experienceMode: String?) = apply { this.experienceMode = experienceMode }
        fun withActivityId(activityId: String?) = apply { this.activityId = activityId }
        fun withActivityIdType(activityIdType: String?) = apply { this.activityIdType = activityIdType }
        fun withResponseId(responseId: String?) = apply { this.responseId = responseId }
        fun withResponseIdType(responseIdType: String?) = apply { this.responseIdType = responseIdType }
        fun withSearchQuery(searchQuery: String?) = apply { this.searchQuery = searchQuery }
        fun withLocale(locale: String?) = apply { this.locale = locale }
        fun withUrl(url: String?) = apply { this.url = url }
        fun withUserAgent(userAgent: String?) = apply { this.userAgent = userAgent }
        fun withCsSessionId(csSessionId: String?) = apply { this.csSessionId = csSessionId }

        /**
         * The event name is passed explicitly with the same value as the constructor default. The
         * builder's eventTime becomes the instance's timeStamp.
         */
        fun build() = UIPageViewWrapper(
            metricsEventName = "uiPageView",
            pageType = pageType,
            pageSubType = pageSubType,
            eventVersion = eventVersion,
            timeStamp = eventTime,
            detailPageItemId = detailPageItemId,
            detailPageItemIdType = detailPageItemIdType,
            externalReference = externalReference,
            associateTag = associateTag,
            viewType = viewType,
            blockRef = blockRef,
            loadTime = loadTime,
            experienceMode = experienceMode,
            activityId = activityId,
            activityIdType = activityIdType,
            responseId = responseId,
            responseIdType = responseIdType,
            searchQuery = searchQuery,
            locale = locale,
            url = url,
            userAgent = userAgent,
            csSessionId = csSessionId,
        )

        /**
         * This companion has no members, but it lets extension functions be declared on
         * Builder.Companion.
         */
        companion object
    }
}
