/*
 * Holds the allow lists that decide which metric breadcrumbs, and which of their attributes, may
 * be kept. METRIC_ALLOW_LIST names the four permitted metrics, and METRIC_ATTRIBUTE_ALLOW_LIST
 * maps each of them to its permitted attribute names. The two playback termination metrics share a
 * common attribute set, and streaming adds two transfer attributes on top of it.
 */
package com.amazon.mp3.stability

class StabilityBreadcrumbFilters {

    companion object {

        /**
         * Every name here is also a key in METRIC_ATTRIBUTE_ALLOW_LIST, so each permitted metric
         * has an attribute set to look up.
         */
        val METRIC_ALLOW_LIST = setOf(
            "streamingTerminated",
            "uiPageView",
            "uiClick",
            "localPlaybackTerminated"
        )

        // Adding [STREAMING_TERMINATED_ALLOWED_ATTRIBUTES] to also include [LOCAL_PLAYBACK_TERMINATED_ALLOWED_ATTRIBUTES]
        // since they're both set of common attributes
        private val SHARED_STREAMING_TERMINATED_ALLOWED_ATTRIBUTES = setOf(
            "isCustomerSelectedEntity",
            "isOnDemandQueue",
            "locale",
            "mediaPlayerName",
            "terminationReason",
            "contentSubscriptionMode",
            "durationSeconds",
            "isDirectedPlay",
            "isShufflePlay",
            "pageType",
            "source",
            "streamOrDRMTech",
            "subContentSubscriptionMode",
            "isPurchased",
            "scanAndImport",

            // Playback launch params
            "asin",
            "isAlexaTtsPlayed",
            "isVoiceInitiated",
            "selectionSourceId",
            "selectionSourceSessionId",
            "selectionSourceSubType",
            "selectionSourceType"
        )

        /**
         * union returns a new set holding both groups, so this is the shared attributes plus
         * resourceType and transferSpeedBPS.
         */
        private val STREAMING_TERMINATED_ALLOWED_ATTRIBUTES =
            setOf(
                "resourceType",
                "transferSpeedBPS"
            ).union(SHARED_STREAMING_TERMINATED_ALLOWED_ATTRIBUTES)

        /**
         * Refers to the same set object as the shared list and adds no attributes of its own.
         */
        private val LOCAL_PLAYBACK_TERMINATED_ALLOWED_ATTRIBUTES =
            SHARED_STREAMING_TERMINATED_ALLOWED_ATTRIBUTES

        private val UI_CLICK_ALLOWED_ATTRIBUTES = setOf(
            "pageSubType",
            "refMarker",
            "searchQuery",
            "pageType",

            // Interaction params
            "actionType",
            "interactionType",
            "entityId",
            "entityIdType",
            "entityPos",
            "entityType",
            "pageEntityId",
            "pageEntityIdType",
            "pageEntityType"
        )

        /**
         * Shares pageSubType, refMarker, searchQuery and pageType with the click attributes, but
         * each metric is checked only against its own set.
         */
        private val UI_PAGE_VIEW_ALLOWED_ATTRIBUTES = setOf(
            // PageLoadParams
            "associateTag",
            "detailPageItemId",
            "detailPageItemIdType",
            "loadTimeMilliseconds",
            "locale",
            "pageSubType",
            "refMarker",
            "referer",
            "searchQuery",
            "pageType"
        )

        /**
         * Keyed by the same four strings as METRIC_ALLOW_LIST; a plain lookup of any other metric
         * name returns null.
         */
        val METRIC_ATTRIBUTE_ALLOW_LIST = mapOf(
            "streamingTerminated" to STREAMING_TERMINATED_ALLOWED_ATTRIBUTES,
            "localPlaybackTerminated" to LOCAL_PLAYBACK_TERMINATED_ALLOWED_ATTRIBUTES,
            "uiPageView" to UI_PAGE_VIEW_ALLOWED_ATTRIBUTES,
            "uiClick" to UI_CLICK_ALLOWED_ATTRIBUTES
        )
    }
}
