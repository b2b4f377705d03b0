/*
 * Turns search-screen user actions, page views and load timings into metric events and hands them
 * to SearchMetricsApi. Each public method first resolves a PageType through getUiPageType, using
 * the caller's mode and library flag plus the offline and car-mode flags it reads from
 * SearchFeaturesProvider on every call. It then picks an action type and content info map, and
 * forwards the event. Content info maps are either prebuilt fields that every event reuses, or
 * built per call for library results from an entity type and the offline flag. The class keeps no
 * mutable state of its own, so calls can come in any order; latency reports are gated by a
 * compile-time flag and by the search operation.
 */
package com.amazon.music.find.metrics

import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.find.viewmodels.SearchOperation
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType as UiInteractionEntityType
import com.amazon.music.platform.find.common.EntityType

import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Implementation of the [SearchMetricsService] interface.
 *
 * @param searchMetricsApi - reference to the [SearchMetricsApi].
 * @param searchFeaturesProvider - reference to the [SearchFeaturesProvider].
 */
class SearchMetricsServiceDefault(private val searchMetricsApi: SearchMetricsApi,
                                  private val searchFeaturesProvider: SearchFeaturesProvider) : SearchMetricsService {

    /**
     * Holds the constants that make up content info values and log text, shared by every instance.
     */
    companion object {
        /**
         * Prefix written at the start of each debug log line from this class, so they can be
         * filtered together; the warning in getUiPageType does not use it.
         */
        private const val TAG = "SPL"

        /** Logger */
        private val logger: Logger = LoggerFactory.getLogger(SearchMetricsServiceDefault::class.java.name)

        /**
         * Value stored under the "contentSrc" key in every content info map this class builds,
         * whether cached or built per call.
         */
        const val CONTENT_SRC_CLIENT = "client"

        // content names
        const val CONTENT_NAME_SEARCH_TOGGLE = "searchToggle"
        /**
         * Used by both the clear-history and the history-query maps, so those two events carry the
         * same content name.
         */
        const val CONTENT_NAME_SEARCH_HISTORY = "searchHistory"
        /**
         * Declared for history entity clicks; the matching cached map below carries it.
         */
        const val CONTENT_NAME_SEARCH_HISTORY_ENTITY = "searchHistoryEntity"
        /**
         * Content name for clicks on the suggestion list, used both for query selection and for
         * metadata clicks in suggestion mode.
         */
        const val CONTENT_NAME_INLINE_SEARCH_SUGGESTIONS = "inlineSearchSuggestions"
        /**
         * Shared by the cancel, apply and clear filter events, which tell themselves apart only by
         * their action types.
         */
        const val CONTENT_NAME_FILTER_DIALOG = "filterDialog"

        // suffix strings
        const val CONTENT_NAME_SUFFIX_TRACKS = "-tracks"
        /**
         * Suffixes are appended directly to a library base name, so "cloudSearchResults" plus this
         * gives "cloudSearchResults-albums".
         */
        const val CONTENT_NAME_SUFFIX_ALBUMS = "-albums"
        /**
         * Added for library artist entities in getContentNameForLibraryEntityType.
         */
        const val CONTENT_NAME_SUFFIX_ARTISTS = "-artists"
        /**
         * The one suffix for all three library playlist entity types (prime, auto and user
         * playlists).
         */
        const val CONTENT_NAME_SUFFIX_PLAYLISTS = "-playlists"

        // library base content names
        const val CONTENT_NAME_BASE_ONLINE_LIBRARY_SEARCH = "cloudSearchResults"
        /**
         * Chosen over the online base whenever the provider reports offline, in both the library
         * content path and the see-more path.
         */
        const val CONTENT_NAME_BASE_OFFLINE_LIBRARY_SEARCH = "offlineSearchResults"

        /**
         * enable or disable page latency metrics reporting.
         */
        const val PAGE_LATENCY_REPORTING_ENABLED = true

        /**
         * Name of the flex event sent by trackTopHitsSearchUpsellNW; it carries no page type or
         * content info.
         */
        private const val TOP_HIT_SEARCH_UPSELL_NW_FLEX_EVENT_NAME = "TOP_HIT_SEARCH_UPSELL_NW"
    }

    // cached content info strings
    private val contentInfoForClearSearchHistory = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_SEARCH_HISTORY)
    )

    /**
     * Same key/value pair as the clear-history map, but used for query selection and for metadata
     * clicks in history mode.
     */
    private val contentInfoForSearchHistoryQuery = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_SEARCH_HISTORY)
    )

    /**
     * Prebuilt map pointing at the history entity content name.
     */
    private val contentInfoForSearchHistoryEntity = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_SEARCH_HISTORY_ENTITY)
    )

    /**
     * Sent with suggestion selections and with metadata clicks made while the suggestion list is
     * showing.
     */
    private val contentInfoForSearchSuggestion = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_INLINE_SEARCH_SUGGESTIONS)
    )

    /**
     * Each of these prebuilt maps is built once per instance, and every event that uses it gets
     * this same instance wrapped in a new single-element list.
     */
    private val contentInfoForInitiateSearch = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_SEARCH_TOGGLE)
    )

    /**
     * Shares its content name with the initiate, open-filter and execute maps; the action type is
     * what tells these events apart.
     */
    private val contentInfoForCancelSearch = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_SEARCH_TOGGLE)
    )

    /**
     * Filter button clicks are tagged with the search toggle content name, not the filter dialog
     * name that the dialog's own buttons use.
     */
    private val contentInfoForOpenFilterMenu = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_SEARCH_TOGGLE)
    )

    /**
     * Used for the filter dialog cancel button.
     */
    private val contentInfoForCancelFilter = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_FILTER_DIALOG)
    )

    /**
     * Used for the filter dialog apply button.
     */
    private val contentInfoForApplyFilter = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_FILTER_DIALOG)
    )

    /**
     * Used for the filter dialog clear button.
     */
    private val contentInfoForClearFilter = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_FILTER_DIALOG)
    )

    /**
     * Paired with EXECUTE_SEARCH in trackExecuteSearchUiClick.
     */
    private val contentInfoForExecuteSearch = hashMapOf(
        Pair("contentSrc", CONTENT_SRC_CLIENT),
        Pair("contentName", CONTENT_NAME_SEARCH_TOGGLE)
    )

    ///////////////////////////////////////////////////////////////////////////
    // "PUBLIC" API METHODS
    ///////////////////////////////////////////////////////////////////////////
    override fun trackCancelSearchButtonUiClick(mode: SearchExperienceMode?,
                                                isLibrary: Boolean?) {
        // Offline and car-mode state are read from the provider at event time, so a change in
        // connectivity or car mode shows up in the next event without any notification. For button
        // clicks that have no list position, -1 is passed as the entity position.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = ActionType.CANCEL_SEARCH,
            uiPageType = pageType,
            contentInfo = listOf(contentInfoForCancelSearch),
            entityPosition = -1)
        // Debug log only; it has no effect on the event that was sent.
        logger.debug("${TAG}::uiClick - cancel button")
    }

    /**
     * Sends the same action type and content info as the cancel button, so the two clicks cannot
     * be told apart by those fields. Unlike the cancel method, it writes no debug log.
     */
    override fun trackClearSearchButtonUiClick(mode: SearchExperienceMode?,
                                               isLibrary: Boolean?) {
        // Page type comes from the same mode, library, offline and car-mode inputs as the other
        // button handlers.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = ActionType.CANCEL_SEARCH,
            uiPageType = pageType,
            contentInfo = listOf(contentInfoForCancelSearch),
            entityPosition = -1)
    }

    /**
     * Reports opening the filter menu from the search screen; the page type reflects the mode the
     * user was in when they tapped it.
     */
    override fun trackFilterButtonUiClick(mode: SearchExperienceMode?,
                                          isLibrary: Boolean?) {
        // Resolved without a see-more entity type, so a SEE_ALL mode here falls back to
        // BROWSE_SEARCH unless car mode applies.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = ActionType.OPEN_FILTER_MENU,
            uiPageType = pageType,
            contentInfo = listOf(contentInfoForOpenFilterMenu),
            entityPosition = -1)
        // Debug trace for the filter button.
        logger.debug("${TAG}::uiClick - filter button")
    }

    /**
     * First of three filter dialog handlers that differ only in action type and in which cached
     * map they send.
     */
    override fun trackCancelFilterButtonUiClick(mode: SearchExperienceMode?,
                                                isLibrary: Boolean?) {
        // Page type for the dialog follows the caller's mode; SEARCH_FILTER maps to
        // PageType.SEARCH_FILTER when not in car mode.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = ActionType.CANCEL_FILTER,
            uiPageType = pageType,
            contentInfo = listOf(contentInfoForCancelFilter),
            entityPosition = -1
        )
        // Debug trace for the dialog cancel button.
        logger.debug("${TAG}::uiClick - filter cancel button")
    }

    /**
     * Reports that the user confirmed filter choices in the dialog.
     */
    override fun trackApplyFilterButtonUiClick(mode: SearchExperienceMode?,
                                               isLibrary: Boolean?) {
        // The caller decides the mode; it is not forced to SEARCH_FILTER here.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = ActionType.APPLY_FILTER,
            uiPageType = pageType,
            contentInfo = listOf(contentInfoForApplyFilter),
            entityPosition = -1
        )
        // Debug trace for the dialog apply button.
        logger.debug("${TAG}::uiClick - filter apply button")
    }

    /**
     * Reports that the user reset the dialog's filter choices.
     */
    override fun trackClearFilterButtonUiClick(mode: SearchExperienceMode?,
                                               isLibrary: Boolean?) {
        // Same page type resolution as the other dialog buttons.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = ActionType.CLEAR_FILTER,
            uiPageType = pageType,
            contentInfo = listOf(contentInfoForClearFilter),
            entityPosition = -1
        )
        // Debug trace for the dialog clear button.
        logger.debug("${TAG}::uiClick - filter clear button")
    }

    /**
     * Reports the user tapping into the search box to begin a search.
     */
    override fun trackInitiateSearchUiClick(mode: SearchExperienceMode?,
                                            isLibrary: Boolean?) {
        // No see-more entity type is passed, so in SEE_ALL mode the page type is BROWSE_SEARCH (or
        // CAR_MODE_BROWSE_SEARCH).
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = ActionType.INITIATE_SEARCH,
            uiPageType = pageType,
            contentInfo = listOf(contentInfoForInitiateSearch),
            entityPosition = -1
        )
        // Same log text as the execute-search handler, so the two cannot be told apart in logs by
        // message alone.
        logger.debug("${TAG}::uiClick - search box button")
    }

    /**
     * Unlike the other button handlers, this one forwards the caller's interaction type and the
     * see-more entity type.
     */
    override fun trackExecuteSearchUiClick(mode: SearchExperienceMode?,
                                           isLibrary: Boolean?,
                                           interactionType: InteractionType,
                                           seeMoreEntityType: EntityType?) {
        // With mode SEE_ALL and seeMoreEntityType ALBUM in a library search, this resolves to
        // SEE_ALL_SEARCH_LIBRARY_ALBUMS rather than a generic type.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode,
            seeMoreEntityType = seeMoreEntityType)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = ActionType.EXECUTE_SEARCH,
            uiPageType = pageType,
            contentInfo = listOf(contentInfoForExecuteSearch),
            entityPosition = -1,
            mozartInteractionType = interactionType
        )
        // Debug trace after the execute-search event has been handed off.
        logger.debug("${TAG}::uiClick - search box button")
    }

    /**
     * Goes through a separate URL-based overload of trackUiClickEvent; no page type or content
     * info is worked out here.
     */
    override fun trackGenericUiClick(url: String?,
                                     blockRef: String?) {
        // null url will result in uiClick event not being tracked
        url?.let {
            // blockRef is forwarded unchanged, including when it is null.
            searchMetricsApi.trackUiClickEvent(url, blockRef)
        }
    }

    /**
     * Records the user picking a query from the suggestion or history list; the position arrives
     * as a String and is parsed before sending.
     */
    override fun trackSearchQueryUiClick(mode: SearchExperienceMode?,
                                         isLibrary: Boolean?,
                                         entityPos: String?,
                                         uiEventMetadata: UiEventMetadata?,
                                         blockRef: String?) {
        // Resolved before the mode check, even though modes other than suggestion or history end
        // up sending nothing.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // Both stay null for unmatched modes, and the null action type is what suppresses the
        // event further down.
        var contentInfo: Map<String,String>? = null
        // Set only in the two branches below; any other mode leaves it null.
        var actionType: ActionType? = null
        // The action type and content info are chosen as a pair so the event's fields always
        // describe the same list.
        when(mode) {
            // Suggestion list selection.
            SearchExperienceMode.SEARCH_SUGGESTION -> {
                // Action type for selecting a suggestion.
                actionType = ActionType.SELECT_ISS
                // Cached map with the inline suggestions content name.
                contentInfo = contentInfoForSearchSuggestion
            }
            // Search history list selection.
            SearchExperienceMode.SEARCH_HISTORY -> {
                // Action type for selecting a history entry.
                actionType = ActionType.SELECT_SEARCH_HISTORY
                // Shares its content name with the clear-history event.
                contentInfo = contentInfoForSearchHistoryQuery
            }
            else -> {}
        }

        // Any other mode, including SEARCH_RESULT or null, returns without reporting and without
        // logging.
        if (actionType != null) {
            // convert user-supplied position String into Integer. track as-is if null, otherwise transform.
            val position: Int? = toIntOrNull(entityPos)

            // track ui metrics
            searchMetricsApi.trackUiClickEvent(
                actionType = actionType,
                uiPageType = pageType,
                shelf = blockRef,
                contentInfo = contentInfo?.let {listOf(it)},
                entityPosition = position,
                uiEventMetadata = uiEventMetadata
            )
        }
    }

    /**
     * Reports a click on a result item. When a shelf (blockRef) is present, the item-level details
     * are dropped and only the shelf identifies what was clicked.
     */
    override fun trackMetadataUiClickEvent(mode: SearchExperienceMode?,
                                           isLibrary: Boolean?,
                                           actionType: ActionType,
                                           blockRef: String?,
                                           entityType: UiInteractionEntityType?,
                                           entityIdType: EntityIdType?,
                                           entityId: String?,
                                           entityPos: Int?,
                                           seeMoreEntityType: EntityType?,
                                           interactionType: InteractionType,
                                           uiEventMetadata: UiEventMetadata?) {
        // The see-more entity type is included so clicks inside a see-all list get the
        // entity-specific page type.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode,
            seeMoreEntityType = seeMoreEntityType)

        // Read a second time here because the content-info choice needs it as its own value,
        // separate from the page type call.
        val isOffline = searchFeaturesProvider.isOffline
        // History and suggestion clicks reuse cached maps; result pages get a freshly built map
        // only for library or offline searches; all other cases send no content info.
        val contentInfo = when (mode) {
            SearchExperienceMode.SEARCH_HISTORY -> contentInfoForSearchHistoryQuery
            SearchExperienceMode.SEARCH_SUGGESTION -> contentInfoForSearchSuggestion
            // Result and see-all pages are handled the same way here; the see-more entity type
            // does not affect content info.
            SearchExperienceMode.SEARCH_RESULT, SearchExperienceMode.SEE_ALL -> {
                // Offline forces the library content path even when isLibrary is false or null,
                // because offline results are local library content.
                if ((isLibrary == true) || (isOffline == true)) {
                    // Example: entityType TRACK while offline gives contentName
                    // "offlineSearchResults-tracks"; a null entityType gives a map holding only
                    // contentSrc.
                    getContentInfoForLibraryContent(entityType, isOffline)
                } else {
                    // A plain catalog result click sends no content info, only the entity fields.
                    null
                }
            }
            else -> null
        }

        // StringUtils.isEmpty is true for null or "", so a shelf ref of " " counts as present and
        // strips the entity fields.
        val isShelfEmpty = isBlockRefEmpty(blockRef)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = actionType,
            uiPageType = pageType,
            shelf = blockRef,
            contentInfo = if (isShelfEmpty) contentInfo?.let {listOf(it)} else null,
            entityType = if (isShelfEmpty) entityType else null,
            entityIdType = if (isShelfEmpty) entityIdType else null,
            entityId = if (isShelfEmpty) entityId else null,
            entityPosition = if (isShelfEmpty) entityPos else null,
            mozartInteractionType = interactionType,
            uiEventMetadata = uiEventMetadata
        )
    }

    /**
     * Takes no arguments: the mode is fixed to SEARCH_HISTORY and the library flag is null, so the
     * page type is BROWSE_SEARCH_HISTORY, or CAR_MODE_BROWSE_SEARCH in car mode.
     */
    override fun trackClearSearchHistoryUiClick() {
        // Because the mode is fixed, the page type depends only on car mode.
        val pageType = getUiPageType(mode = SearchExperienceMode.SEARCH_HISTORY,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = null,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = ActionType.CLEAR_SEARCH_HISTORY,
            uiPageType = pageType,
            contentInfo = listOf(contentInfoForClearSearchHistory),
            entityPosition = -1)
        // Debug trace for clearing history.
        logger.debug("${TAG}::uiClick - clear search history")
    }

    /**
     * Reports tapping "see more" on a shelf. The content info names the library search source
     * (cloud or offline), but it is attached only when no shelf ref is given.
     */
    override fun trackSeeMoreButtonUiClick(mode: SearchExperienceMode?,
                                           isLibrary: Boolean?,
                                           blockRef: String?,
                                           interactionType: InteractionType) {
        // The see-more entity type is not known yet at this point, so a SEE_ALL mode here resolves
        // to BROWSE_SEARCH.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // Picks the offline or cloud base name; it is used whether or not the search is a library
        // search.
        val isOffline = searchFeaturesProvider.isOffline
        // Holds only a base name with no entity suffix, for example "cloudSearchResults" when
        // online.
        val contentInfo = getContentInfoForLibrarySeeMore(isOffline)
        val contentInfoList = contentInfo?.let {listOf(it)}

        // Same emptiness rule as metadata clicks: null or "" counts as no shelf.
        val isShelfEmpty = isBlockRefEmpty(blockRef)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(
            actionType = ActionType.SELECT_SEE_ALL,
            uiPageType = pageType,
            shelf = blockRef,
            contentInfo = if (isShelfEmpty) contentInfoList else null,
            entityType = null,
            entityIdType = null,
            entityId = null,
            entityPosition = -1,
            mozartInteractionType = interactionType
        )
        // Debug trace for the see-more tap.
        logger.debug("${TAG}::uiClick - see more button")
    }

    /**
     * Reports choosing to search the original text instead of the auto-corrected one.
     */
    override fun trackSearchAutoCorrectOriginalUiClick(mode: SearchExperienceMode?,
                                                       isLibrary: Boolean?,
                                                       blockRef: String?) {
        // Page type for the screen showing the correction.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(ActionType.SEARCH_AUTO_CORRECT_ORIGINAL,
            pageType,
            blockRef,
            null,
            null,
            null,
            null,
            null)
        // Debug trace for the auto-correct choice.
        logger.debug("${TAG}::uiClick - searchAutocorrectOriginal")
    }

    /**
     * Reports accepting a "did you mean" suggestion; built the same way as the auto-correct
     * handler.
     */
    override fun trackSearchDidYouMeanUiClick(mode: SearchExperienceMode?,
                                              isLibrary: Boolean?,
                                              blockRef: String?) {
        // Same page type inputs as the auto-correct handler.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(ActionType.SEARCH_DID_YOU_MEAN,
            pageType,
            blockRef,
            null,
            null,
            null,
            null,
            null)
        // Debug trace for the did-you-mean choice.
        logger.debug("${TAG}::uiClick - searchDidYouMean")
    }

    /**
     * Reports the back button; with a see-more entity type it reports which see-all list the user
     * left.
     */
    override fun trackGoBackButtonUiClick(mode: SearchExperienceMode?,
                                          isLibrary: Boolean?,
                                          seeMoreEntityType: EntityType?) {
        // Example: mode SEE_ALL, entity STATION gives SEE_ALL_SEARCH_STATIONS whatever the offline
        // and library flags are.
        val pageType = getUiPageType(mode = mode,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode,
            seeMoreEntityType = seeMoreEntityType)

        // track ui metrics
        searchMetricsApi.trackUiClickEvent(ActionType.GO_BACK,
            pageType,
            null,
            null,
            null,
            null,
            null,
            null)
        // Debug trace for going back.
        logger.debug("${TAG}::uiClick - goBack")
    }

    /**
     * Routes a page view to the per-mode method. Only the suggestion view receives
     * uiEventMetadata, and only the see-all view receives the entity type.
     */
    override fun trackGenericUiPageView(mode: SearchExperienceMode,
                                        isLibrary: Boolean?,
                                        loadTimeMilliseconds: Long?,
                                        seeMoreEntityType: EntityType?,
                                        uiEventMetadata: UiEventMetadata?) {
        // Modes such as SEARCH_FILTER produce no page view, even though getUiPageType has a type
        // for them.
        when (mode) {
            // The suggestion view is the one page view here that carries event metadata.
            SearchExperienceMode.SEARCH_SUGGESTION -> {
                trackSearchSuggestionUiPageView(isLibrary, loadTimeMilliseconds, uiEventMetadata)
            }
            // Metadata is not passed on for history views.
            SearchExperienceMode.SEARCH_HISTORY -> trackSearchHistoryUiPageView(isLibrary, loadTimeMilliseconds)
            // Result views use only the library flag plus the provider state.
            SearchExperienceMode.SEARCH_RESULT -> trackSearchResultsUiPageView(isLibrary, loadTimeMilliseconds)
            // The entity type selects among the see-all page types.
            SearchExperienceMode.SEE_ALL -> trackSeeMoreUiPageView(isLibrary, loadTimeMilliseconds, seeMoreEntityType)
            else -> { /* no op - only report for search-related page types */ }
        }
    }

    /**
     * Can also be called directly; the view type comes from the provider at call time.
     */
    override fun trackSearchSuggestionUiPageView(isLibrary: Boolean?,
                                                 loadTimeMilliseconds: Long?,
                                                 uiEventMetadata: UiEventMetadata?) {
        // The mode is fixed, so this resolves to BROWSE_SEARCH_SUGGESTIONS unless in car mode.
        val pageType = getUiPageType(mode = SearchExperienceMode.SEARCH_SUGGESTION,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics - do not track if pageType is null
        if (pageType != null) {
            // Uses the four-argument overload, which adds the metadata to the view event.
            searchMetricsApi.trackUiPageViewEvent(pageType,
                searchFeaturesProvider.viewType,
                loadTimeMilliseconds,
                uiEventMetadata)
        }
    }

    /**
     * History page view; the load time is forwarded as given, including when it is null.
     */
    override fun trackSearchHistoryUiPageView(isLibrary: Boolean?, loadTimeMilliseconds: Long?) {
        // Resolves to BROWSE_SEARCH_HISTORY outside car mode.
        val pageType = getUiPageType(mode = SearchExperienceMode.SEARCH_HISTORY,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics - do not track if pageType is null
        if (pageType != null) {
            // Uses the three-argument overload, so no metadata is sent.
            searchMetricsApi.trackUiPageViewEvent(pageType,
                searchFeaturesProvider.viewType,
                loadTimeMilliseconds)
        }
        // Logged whether or not an event was sent.
        logger.debug("${TAG}::uiPageView - search history page. loadTimeMilliseconds: $loadTimeMilliseconds")
    }

    /**
     * Result page view. Example: offline true gives OFFLINE_LIBRARY_SEARCH even if isLibrary is
     * also true, because offline is checked first.
     */
    override fun trackSearchResultsUiPageView(isLibrary: Boolean?, loadTimeMilliseconds: Long?) {
        // Offline state comes from the provider, not from the caller.
        val pageType = getUiPageType(mode = SearchExperienceMode.SEARCH_RESULT,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode)

        // track ui metrics - do not track if pageType is null
        if (pageType != null) {
            // Three-argument overload, with no metadata.
            searchMetricsApi.trackUiPageViewEvent(pageType,
                searchFeaturesProvider.viewType,
                loadTimeMilliseconds)
        }
        // Debug log of the load time.
        logger.debug("${TAG}::uiPageView - search results page. loadTimeMilliseconds: $loadTimeMilliseconds")
    }

    /**
     * See-all page view, typed by the entity shown in the list.
     */
    override fun trackSeeMoreUiPageView(isLibrary: Boolean?,
                                        loadTimeMilliseconds: Long?,
                                        seeMoreEntityType: EntityType?) {
        // Example: PLAYLIST in a catalog search gives SEE_ALL_SEARCH_BROWSE_PLAYLISTS.
        val pageType = getUiPageType(mode = SearchExperienceMode.SEE_ALL,
            isOffline = searchFeaturesProvider.isOffline,
            isLibrary = isLibrary,
            isCarMode = searchFeaturesProvider.isInCarMode,
            seeMoreEntityType = seeMoreEntityType)

        // track ui metrics - do not track if pageType is null
        if (pageType != null) {
            // Three-argument overload, with no metadata.
            searchMetricsApi.trackUiPageViewEvent(pageType,
                searchFeaturesProvider.viewType,
                loadTimeMilliseconds)
        }
        // Includes the entity type in the log text.
        logger.debug("${TAG}::uiPageView - see more page for entity $seeMoreEntityType. loadTimeMilliseconds: $loadTimeMilliseconds")
    }

    /**
     * Sends only the named flex event, with no page or content data.
     */
    override fun trackTopHitsSearchUpsellNW() {
        searchMetricsApi.trackFlexEvent(TOP_HIT_SEARCH_UPSELL_NW_FLEX_EVENT_NAME)
    }

    /**
     * Unlike the UI methods, the offline flag comes from the caller rather than the provider, so a
     * caller can pass the state that held when the request was made.
     */
    override fun reportLatencies(searchOperation: SearchOperation,
                                 performanceData: PerformanceData,
                                 mode: SearchExperienceMode?,
                                 isOffline: Boolean?,
                                 isLibrary: Boolean?,
                                 seeMoreEntityType: EntityType?) {
        // only track if CMS latency tracking enabled
        if (PAGE_LATENCY_REPORTING_ENABLED) {
            // Null for operations with no latency code, in which case nothing is reported or
            // logged.
            val pageLatencyCode = getPageLoadLatencyCodeForSearchOperation(searchOperation,
                                                                           mode,
                                                                           isOffline,
                                                                           isLibrary,
                                                                           seeMoreEntityType)
            // The enclosing flag is a compile-time constant, so whether this branch is reached
            // depends only on the operation.
            pageLatencyCode?.let {
                // Each of the five timestamps is keyed by its leg, from request through load
                // complete; they are passed as stored, with no differences computed here.
                val uiPerformanceMap = mapOf(LatencyTrackingLeg.REQUEST to performanceData.requestTimestamp,
                    LatencyTrackingLeg.RESPONSE to performanceData.responseTimestamp,
                    LatencyTrackingLeg.PROCESSING to performanceData.processingTimestamp,
                    LatencyTrackingLeg.RENDERING to performanceData.renderingTimestamp,
                    LatencyTrackingLeg.LOAD_COMPLETE to performanceData.loadCompleteTimestamp)

                // Logs the chosen code and the whole performance data object.
                logger.debug("${TAG}::reportPageLatencies. pageLoadLatencyCode=$pageLatencyCode. performanceData=$performanceData")

                // report page latencies
                searchMetricsApi.reportPageLatencies(pageLatencyCode, uiPerformanceMap)
            }
        }
    }

    /**
     * Decides the page type in this order: car mode overrides everything, then the mode is
     * matched, and within result and see-all pages offline takes precedence over library. It
     * always returns a non-null type, falling back to BROWSE_SEARCH.
     */
    override fun getUiPageType(mode: SearchExperienceMode?,
                               isOffline: Boolean?,
                               isLibrary: Boolean?,
                               isCarMode: Boolean,
                               seeMoreEntityType: EntityType?) : PageType {
        // Car mode yields a single page type for every search mode.
        if (isCarMode) {
            // if car mode, return the car-specific page metrics type; else, search metrics for normal browse pages.
            return PageType.CAR_MODE_BROWSE_SEARCH
        } else {
            // A null mode is not matched by any branch and lands in the warning fallback.
            return when(mode) {
                // History pages ignore the offline and library flags.
                SearchExperienceMode.SEARCH_HISTORY -> PageType.BROWSE_SEARCH_HISTORY
                // Suggestion pages also ignore those flags.
                SearchExperienceMode.SEARCH_SUGGESTION -> PageType.BROWSE_SEARCH_SUGGESTIONS
                // Only the explicit value true counts for each flag, so null behaves like false.
                SearchExperienceMode.SEARCH_RESULT -> {
                    when {
                        // Checked before library, so offline library searches are reported as
                        // offline.
                        isOffline == true -> PageType.OFFLINE_LIBRARY_SEARCH
                        // Online library search.
                        isLibrary == true -> PageType.SEARCH_TAB_LIBRARY
                        else -> PageType.BROWSE_SEARCH
                    }
                }
                // A null or unlisted entity type falls back to BROWSE_SEARCH.
                SearchExperienceMode.SEE_ALL -> {
                    // for see more pages, metrics type depends on if search is for music library, offline or not & the see
                    // more entity type
                    when (seeMoreEntityType) {
                        // Artist lists split three ways: offline, library or catalog.
                        EntityType.ARTIST -> when {
                            (isOffline == true) -> PageType.SEE_ALL_SEARCH_ARTISTS
                            (isLibrary == true) -> PageType.SEE_ALL_SEARCH_LIBRARY_ARTISTS
                            else -> PageType.SEE_ALL_SEARCH_BROWSE_ARTISTS
                        }
                        // Album lists split the same three ways.
                        EntityType.ALBUM -> when {
                            (isOffline == true) -> PageType.SEE_ALL_SEARCH_ALBUMS
                            (isLibrary == true) -> PageType.SEE_ALL_SEARCH_LIBRARY_ALBUMS
                            else -> PageType.SEE_ALL_SEARCH_BROWSE_ALBUMS
                        }
                        // Track lists split the same three ways.
                        EntityType.TRACK -> when {
                            (isOffline == true) -> PageType.SEE_ALL_SEARCH_TRACKS
                            (isLibrary == true) -> PageType.SEE_ALL_SEARCH_LIBRARY_TRACKS
                            else -> PageType.SEE_ALL_SEARCH_BROWSE_TRACKS
                        }
                        // Standard playlist lists.
                        EntityType.PLAYLIST -> when {
                            (isOffline == true) -> PageType.SEE_ALL_SEARCH_PLAYLISTS
                            (isLibrary == true) -> PageType.SEE_ALL_SEARCH_LIBRARY_PLAYLISTS
                            else -> PageType.SEE_ALL_SEARCH_BROWSE_PLAYLISTS
                        }
                        // Community playlists share the offline and library playlist types and
                        // have their own type only in a catalog search.
                        EntityType.COMMUNITY_PLAYLIST -> when {
                            (isOffline == true) -> PageType.SEE_ALL_SEARCH_PLAYLISTS
                            (isLibrary == true) -> PageType.SEE_ALL_SEARCH_LIBRARY_PLAYLISTS
                            else -> PageType.SEE_ALL_SEARCH_BROWSE_COMMUNITY_PLAYLISTS
                        }
                        // This and the following entity types have one page type each, whatever
                        // the offline and library flags are.
                        EntityType.STATION -> PageType.SEE_ALL_SEARCH_STATIONS
                        // Video lists.
                        EntityType.VIDEO -> PageType.SEE_ALL_SEARCH_VIDEOS
                        // Video playlist lists.
                        EntityType.VIDEO_PLAYLIST -> PageType.SEE_ALL_SEARCH_VIDEO_PLAYLISTS
                        // Podcast show lists.
                        EntityType.PODCAST_SHOW -> PageType.SEE_ALL_SEARCH_PODCAST_SHOWS
                        // Podcast episode lists.
                        EntityType.PODCAST_EPISODE -> PageType.SEE_ALL_SEARCH_PODCAST_EPISODES
                        else -> PageType.BROWSE_SEARCH
                    }
                }
                // Filter screen page type, used when not in car mode.
                SearchExperienceMode.SEARCH_FILTER -> PageType.SEARCH_FILTER
                else -> {
                    // Logged at warn level for any other mode, including null, before falling
                    // back.
                    logger.warn("current search experience $mode not matched with any metrics page type")
                    // The fallback means an unmapped screen is counted as a browse search view.
                    PageType.BROWSE_SEARCH
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Utility method for converting String value to Int.
     */
    private fun toIntOrNull(value: String?): Int? {
        // An early null return lets Kotlin's String.toIntOrNull run on a non-null value.
        if (value == null) {
            return null
        }
        // Returns null for text that is not an integer or does not fit in Int: "3" gives 3, while
        // "3a" and "99999999999" give null.
        return value.toIntOrNull()
    }

    /**
     * Utility method that returns the appropriate [PageLoadLatencyCode] value for the given [SearchOperation].
     */
    private fun getPageLoadLatencyCodeForSearchOperation(searchOperation: SearchOperation,
                                                         mode: SearchExperienceMode?,
                                                         isOffline: Boolean?,
                                                         isLibrary: Boolean?,
                                                         seeMoreEntityType: EntityType?) : PageLoadLatencyCode? {
        // Only the operations listed below have latency codes; any other operation returns null,
        // so no latency is reported.
        return when (searchOperation) {
            // These six ways of running a search all count as loading the results page.
            SearchOperation.EXECUTE_SEARCH_FROM_QUERY,
            SearchOperation.REFRESH_SEARCH,
            SearchOperation.EXECUTE_SEARCH_FROM_APPLY_FILTER,
            SearchOperation.EXECUTE_SEARCH_FROM_TERM,
            SearchOperation.EXECUTE_SEARCH_FROM_SPELL_CORRECTION,
            SearchOperation.EXECUTE_SEARCH_FROM_METADATA -> {
                // Offline is checked before library here, the same order getUiPageType uses.
                when {
                    (isOffline == true) -> PageLoadLatencyCode.OFFLINE_SEARCH_RESULTS
                    (isLibrary == true) -> PageLoadLatencyCode.MY_MUSIC_SEARCH_RESULTS
                    else -> PageLoadLatencyCode.SEARCH_RESULTS
                }
            }
            // Operations that show history or suggestions map to fixed codes that do not depend on
            // the flags.
            SearchOperation.SHOW_SEARCH_HISTORY -> PageLoadLatencyCode.SEARCH_HISTORY
            // Suggestions code.
            SearchOperation.SHOW_SEARCH_SUGGESTIONS -> PageLoadLatencyCode.SEARCH_SUGGESTION
            else -> null
        }
    }

    /**
     * Utility method to construct a content info map based on the given library [EntityType] & [isOffline] boolean.
     *
     * @param entityType - parameter used to construct the content name value.
     * @param isOffline - parameter used to construct the content name value.
     */
    private fun getContentInfoForLibraryContent(entityType: UiInteractionEntityType?, isOffline: Boolean) : Map<String,String> {
        // Starts with contentSrc only; contentName is added only when an entity type is given.
        val contentNameValue = mutableMapOf(Pair("contentSrc", CONTENT_SRC_CLIENT))

        // construct the content name value, perform the appropriate value for the given entity type.
        val baseContentName = entityType?.let { getContentNameForLibraryEntityType(it, isOffline) }
        // With a null entity type the map holds just contentSrc.
        baseContentName?.let { contentNameValue.put("contentName", it) }

        // toMap returns a new read-only map, separate from the mutable one built above.
        return contentNameValue.toMap()
    }

    /**
     * Utility method to construct a content name value based on the given library [EntityType] & [isOffline] boolean.
     *
     * @param entityType - parameter used to construct the content name value.
     * @param isOffline - parameter used to construct the content name value.
     */
    private fun getContentNameForLibraryEntityType(entityType: UiInteractionEntityType,
                                                   isOffline: Boolean) : String {
        // Base name chosen from the offline flag alone.
        val baseContentName = if (isOffline) CONTENT_NAME_BASE_OFFLINE_LIBRARY_SEARCH else CONTENT_NAME_BASE_ONLINE_LIBRARY_SEARCH
        // Declared without a value and assigned in each branch, so the compiler checks that every
        // path sets it.
        val nameSuffix: String
        // Entity types outside the list get an empty suffix, which leaves the bare base name.
        when(entityType) {
            // Album suffix.
            UiInteractionEntityType.ALBUM -> {
                // Gives for example "cloudSearchResults-albums".
                nameSuffix = CONTENT_NAME_SUFFIX_ALBUMS
            }
            // Artist suffix.
            UiInteractionEntityType.ARTIST -> {
                // Gives for example "offlineSearchResults-artists".
                nameSuffix = CONTENT_NAME_SUFFIX_ARTISTS
            }
            // These three playlist kinds all share one suffix.
            UiInteractionEntityType.PRIME_PLAYLIST,
            UiInteractionEntityType.AUTO_PLAYLIST,
            UiInteractionEntityType.USER_PLAYLIST -> {
                // Gives for example "cloudSearchResults-playlists".
                nameSuffix = CONTENT_NAME_SUFFIX_PLAYLISTS
            }
            // Track suffix.
            UiInteractionEntityType.TRACK -> {
                // Gives for example "offlineSearchResults-tracks".
                nameSuffix = CONTENT_NAME_SUFFIX_TRACKS
            }
            else -> nameSuffix = ""
        }

        // Example: STATION online gives "cloudSearchResults", with no suffix.
        return "$baseContentName$nameSuffix"
    }

    /**
     * Utility method to construct a content name value for the "See More" button.
     *
     * @param isOffline - parameter used to construct the content name value.
     */
    private fun getContentInfoForLibrarySeeMore(isOffline: Boolean) : Map<String,String> {
        // Same base names as the library path, without an entity suffix.
        val contentNameValue = if (isOffline) CONTENT_NAME_BASE_OFFLINE_LIBRARY_SEARCH else CONTENT_NAME_BASE_ONLINE_LIBRARY_SEARCH
        // A new map is built on every call, unlike the cached maps held in fields.
        return hashMapOf(Pair("contentSrc", CONTENT_SRC_CLIENT),
            Pair("contentName", contentNameValue))
    }

    /**
     * Determine if the given [blockRef] String is empty or not.
     *
     * @param blockRef - the block ref [String] to be evaluated.
     *
     * @return true if the [blockRef] is null or empty; false otherwise
     */
    private fun isBlockRefEmpty(blockRef: String?) = StringUtils.isEmpty(blockRef)
}
