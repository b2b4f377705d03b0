/*
 * Represents one "uiClick" metrics event as an immutable data class whose fields are mostly
 * nullable. A mutable Builder collects values through chained with* calls and copies them into a
 * new instance in build(). Fields left unset stay null, except entityPos, which stays -1, and
 * contentInfo, which the builder turns into an empty list. The builder fixes its timestamp when it
 * is created, so every object it builds carries that same time, however late build() runs.
 */
package com.amazon.music.platform.metrics.event

import com.amazon.music.platform.getCurrentEpochTimeMillis

/**
 * As a data class, equals, hashCode and copy use every constructor property, the private ones and
 * timeStamp included, so two clicks with the same fields but different times are not equal.
 */
data class UIClickWrapper(
    override val metricsEventName: String = "uiClick",
    override val timeStamp: Long = getCurrentEpochTimeMillis(),
    private val eventVersion: Long = 5,

    val actionType: String? = null,
    val url: String? = null,
    val blockRef: String? = null,
    val interactionType: String? = null,
    val pageType: String? = null,
    val pageSubType: String? = null,
    val refMarker: String? = null,
    val entityId: String? = null,
    val entityIdType: String? = null,
    val contentInfo: List<Map<String, String>>? = null,
    val entityType: String? = null,
    val entityPos: Int = -1,
    private val experienceMode: String? = null,
    val localContentId: String? = null,
    val activityId: String? = null,
    val activityIdType: String? = null,
    val responseId: String? = null,
    val responseIdType: String? = null,
    val searchQuery: String? = null,
    val pageEntityId: String? = null,
    val pageEntityIdType: String? = null,
    val pageEntityType: String? = null,
    private val pollId: String? = null,
    private val optionId: String? = null,
    private val musicTerritory: String? = null,
    val itemId: String? = null
) : MetricsWrapper {
    /**
     * Each with* method returns this same builder through apply, so calls can be chained. The
     * builder can be reused, and each build() call makes a new object from the values held at that
     * moment.
     */
    class Builder() {
        private var url: String? = null
        private var actionType: String? = null
        private var blockRef: String? = null
        private var pageType: String? = null
        private var pageSubType: String? = null
        private var refMarker: String? = null
        private var entityId: String? = null
        private var entityIdType: String? = null
        /**
         * Kept as a non-null list, so a built event always has a list here, empty when
         * withContentInfo was never given a non-null value.
         */
        private val contentInfo: ArrayList<Map<String, String>> = arrayListOf()
        private var entityType: String? = null
        private var entityPos: Int = -1
        private var interactionType: String? = null
        private var eventVersion: Long = 5
        /**
         * Read once when the builder is made and changed by no setter, so the event time is the
         * builder's creation time, not the build time.
         */
        private var eventTime: Long = getCurrentEpochTimeMillis()
        private var experienceMode: String? = null
        private var localContentId: String? = null
        private var activityId: String? = null
        private var activityIdType: String? = null
        private var responseId: String? = null
        private var responseIdType: String? = null
        private var searchQuery: String? = null
        private var pageEntityId: String? = null
        private var pageEntityIdType: String? = null
        private var pageEntityType: String? = null
        private var pollId: String? = null
        private var optionId: String? = null

        /**
         * Setters of this form store whatever they receive, so passing null clears an earlier
         * value; withEntityPos and withContentInfo differ by ignoring null.
         */
        fun withActionType(actionType: String?) = apply { this.actionType = actionType }
        fun withUrl(url: String?) = apply { this.url = url }
        fun withBlockRef(blockRef: String?) = apply { this.blockRef = blockRef }
        fun withPageType(pageType: String?) = apply { this.pageType = pageType }
        fun withPageSubType(pageSubType: String?) = apply { this.pageSubType = pageSubType }
        fun withRefMarker(refMarker: String?) = apply { this.refMarker = refMarker }
        fun withEntityId(entityId: String?) = apply { this.entityId = entityId }
        fun withEntityIdType(entityIdType: String?) = apply { this.entityIdType = entityIdType }
        fun withEntityType(entityType: String?) = apply { this.entityType = entityType }
        /**
         * A null argument leaves the position as it was: -1 if it was never set, or 3 if an
         * earlier call passed 3.
         */
        fun withEntityPos(entityPos: Int?) = apply { if (entityPos != null) this.entityPos = entityPos }
        fun withInteractionType(interactionType: String?) = apply { this.interactionType = interactionType }
        fun withExperienceMode(experienceMode: String?) = apply { this.experienceMode = experienceMode }
        fun withContentInfo(contentInfo: List<Map<String, String>>?) = apply {
            if (contentInfo != null) {
                // Clearing first makes each non-null call replace the list rather than append to
                // it: passing [a] and then [b] leaves only [b].
                this.contentInfo.clear()
                this.contentInfo.addAll(contentInfo)
            }
        }
        fun withLocalContentId(localContentId: String?) = apply { this.localContentId = localContentId }
        fun withActivityId(activityId: String?) = apply { this.activityId = activityId }
        fun withActivityIdType(activityIdType: String?) = apply { this.activityIdType = activityIdType }
        fun withResponseId(responseId: String?) = apply { this.responseId = responseId }
        fun withResponseIdType(responseIdType: String?) = apply { this.responseIdType = responseIdType }
        fun withSearchQuery(searchQuery: String?) = apply { this.searchQuery = searchQuery }
        fun withPageEntityId(pageEntityId: String?) = apply { this.pageEntityId = pageEntityId }
        fun withPageEntityIdType(pageEntityIdType: String?) = apply { this.pageEntityIdType = pageEntityIdType }
        fun withPageEntityType(pageEntityType: String?) = apply { this.pageEntityType = pageEntityType }

        fun build(): UIClickWrapper{
            // contentInfo is copied with toList, so changes made to the builder after this call do
            // not reach the returned object.
            return UIClickWrapper(
                metricsEventName = METRICS_EVENTNAME,
                timeStamp = eventTime,
                actionType = actionType,
                url = url,
                blockRef = blockRef,
                interactionType = interactionType,
                pageType = pageType,
                pageSubType = pageSubType,
                refMarker = refMarker,
                entityId = entityId,
                entityIdType = entityIdType,
                contentInfo = contentInfo.toList(),
                entityType = entityType,
                entityPos = entityPos,
                eventVersion = eventVersion,
                experienceMode = experienceMode,
                localContentId = localContentId,
                activityId = activityId,
                activityIdType = activityIdType,
                responseId = responseId,
                responseIdType = responseIdType,
                searchQuery = searchQuery,
                pageEntityId = pageEntityId,
                pageEntityIdType = pageEntityIdType,
                pageEntityType = pageEntityType,
                pollId = pollId,
                optionId = optionId
            )
        }

        companion object {
            /**
             * Same value as the data class's default event name, so events from the builder and
             * from the constructor defaults share the name "uiClick".
             */
            const val METRICS_EVENTNAME: String = "uiClick"
        }
    }

}
