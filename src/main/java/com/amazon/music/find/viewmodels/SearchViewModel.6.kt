package com.amazon.music.find.viewmodels

import androidx.annotation.VisibleForTesting
import com.amazon.music.find.R
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.model.ContentMetadataPlaybackState
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.ContentOwnershipItem
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.service.LibraryStateService
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.LinkNavigatorModel
import com.amazon.music.views.library.models.PillCellModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.enums.LinkNavigatorType
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.models.enums.ViewType
import com.amazon.music.views.library.providers.ItemOrdinalProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class SearchViewModel : BasePageGridViewModel(), ItemOrdinalProvider {

    /**
     * Stays null until a playback state is recorded. updateTrackPlaybackState skips emitting while
     * it is null.
     */
    private var mContentMetadataPlaybackState: ContentMetadataPlaybackState? = null
    private val searchFeaturesProvider: SearchFeaturesProvider
    private val libraryStateService: LibraryStateService

    /**
     * Exposed so tests can set up and inspect the page state directly.
     */
    @VisibleForTesting
    val mData: SearchViewModelData

    /**
     * Emits the current query string each time the search term is updated.
     */
    private val mSearchQueryTextUpdated: PublishSubject<String?>

    private val mContentMetadataPlaybackStateUpdated: PublishSubject<ContentMetadataPlaybackState>

    private fun modifyLinkNavigator(linkNav: LinkNavigatorModel, selectedSuggestion: String) {
        linkNav.targetType = TargetType.SEARCH_QUERY
        linkNav.linkNavigatorType = LinkNavigatorType.LARGE
        linkNav.iconType = null
        linkNav.deemphasizedText = selectedSuggestion
    }

    private fun modifyHorizontalItems(
        items: HorizontalTileModel,
        mode: SearchExperienceMode
    ) {
        // Add stays enabled only on the results page, and only if the tile already allowed it;
        // every other mode forces it off.
        items.enableAdd = mode == SearchExperienceMode.SEARCH_RESULT && items.enableAdd
        // && binds tighter than ||, so the results page always shows the overflow menu.
        // Suggestions show it only for track tiles, and only when the flag is on.
        items.shouldShowOverflowMenu = (mode == SearchExperienceMode.SEARCH_RESULT
                || mode == SearchExperienceMode.SEARCH_SUGGESTION
                && items.metadata is TrackMetadata
                && FindFeatureGating.INSTANT_SEARCH_API_ENTITIES_WITH_OVERFLOW.isEnabled)
    }

    /**
     * Appends a section holding the clear search history button to the given list
     *
     * @param items list to append the clear search history button to
     * @return copy of the list with the button section appended, or an empty list if there is no list
     */
    private fun addRemoveButton(items: List<BaseViewModel>?): List<BaseViewModel> {
        // A missing list yields an empty list with no clear-history button, so the button never
        // shows without history to clear.
        if (items == null) {
            return emptyList()
        }
        val buttons = listOf(
            PillCellModel(
                "CLEAR_SEARCH_HISTORY_BUTTON_NAME",
                searchFeaturesProvider.getLocalizedString(R.string.clear_search_history_label),
                "",
                TargetType.CLEAR_VIEW,
                ViewType.CLEAR
            )
        )

        val removeHistoryButton = SectionGridViewModel(null, buttons, 2)
        // Appending to a copy leaves the caller's list unchanged.
        val returnItems: MutableList<BaseViewModel> = items.toMutableList()
        returnItems.add(removeHistoryButton)
        return returnItems
    }

    private fun updateSearchTerm() {
        mSearchQueryTextUpdated.onNext(mData.queryString)
    }

    private fun updateTrackPlaybackState() {
        // Nothing is emitted until a playback state has been recorded, so subscribers see no event
        // before the first one.
        if (mContentMetadataPlaybackState != null) {
            mContentMetadataPlaybackStateUpdated.onNext(mContentMetadataPlaybackState!!)
        }
    }

    /**
     * Refresh page for the given mode. Modes that cannot be refreshed are ignored.
     *
     * @param mode  to refresh to
     * @param force whether the search or See More refresh is forced
     * @param resetScrollPosition passed on to the search and See More refreshes
     */
    private fun refreshPage(
        mode: SearchExperienceMode,
        force: Boolean,
        resetScrollPosition: Boolean
    ) {
        logger.debug("$TAG::refreshPage. force: $force, mData: $mData")
        // Only these four modes have a refresh; any other mode leaves the page as it is.
        when (mode) {
            SearchExperienceMode.SEARCH_HISTORY -> showSearchHistory()
            SearchExperienceMode.SEARCH_SUGGESTION -> refreshSuggestions()
            // force and resetScrollPosition matter only to the search and See More refreshes;
            // history and suggestions ignore them.
            SearchExperienceMode.SEARCH_RESULT -> refreshSearch(force, resetScrollPosition)
            SearchExperienceMode.SEE_ALL -> refreshSeeMore(force, resetScrollPosition)
            else -> {}
        }
    }

    private fun markDeeplinkAsHandled() {
        // A null pageUri is the handled state, so the same deeplink is not acted on again.
        pageUri = (null)
    }

    /**
     * This differs from the suggestion state only in updateQueryHint, which is true here.
     */
    private val actionBarStateForSearchHistory: ActionBarState
        /**
         * Get action bar state for search history page
         *
         * @return ActionBarState for current state
         */
        get() {
            return ActionBarState(
                showActionBar = false,
                findSearchBarTitle = null,
                showBackButton = true,
                showAlexaButton = true,
                showCancelTextView = false,
                showFilterButton = false,
                showExposedRefinements = false,
                activeFilter = false,
                showClearButton = true,
                updateQueryHint = true
            )
        }

    /**
     * Unlike history, suggestions keep the current query hint, so updateQueryHint is false.
     */
    private val actionBarStateForSearchSuggestion: ActionBarState
        /**
         * Get action bar state for search suggestions page
         *
         * @return ActionBarState for current state
         */
        get() {
            return ActionBarState(
                showActionBar = false,
                findSearchBarTitle = null,
                showBackButton = true,
                showAlexaButton = true,
                showCancelTextView = false,
                showFilterButton = false,
                showExposedRefinements = false,
                activeFilter = false,
                showClearButton = true,
                updateQueryHint = false
            )
        }

    /**
     * Get action bar state for results page
     *
     * @param isOffline Determines whether or not to show the filter button
     *
     * @return ActionBarState for current state
     */
    private fun getActionBarStateForSearchResults(isOffline: Boolean): ActionBarState {
        // The filter button shows whenever the refinement pills are shown, even offline; otherwise
        // it shows only online.
        var showFilterButton = ((showIvyRefinementPills() || !isOffline))

        // activeFilter dereferences filterSelections with !!, so filterSelections must be set
        // before the results action bar is built, or this throws.
        return ActionBarState(
            showActionBar = false,
            findSearchBarTitle = null,
            showBackButton = true,
            showAlexaButton = false,
            showCancelTextView = false,
            showFilterButton = showFilterButton,
            showExposedRefinements = mData.showExposedRefinements,
            activeFilter = mData.filterSelections!!.hasActiveFilters,
            showClearButton = false,
            updateQueryHint = false
        )
    }

    /**
     * Used to generate the ActionBarState for See More refreshes only.
     *
     * @return ActionBarState with See More title
     */
    private val actionBarStateForSeeMore: ActionBarState
        get() {
            // The See More bar shows only the back button and the computed title. Filters,
            // refinements, Alexa and clear are all hidden.
            return ActionBarState(
                showActionBar = false,
                findSearchBarTitle = seeMoreTitle,
                showBackButton = true,
                showAlexaButton = false,
                showCancelTextView = false,
                showFilterButton = false,
                showExposedRefinements = false,
                activeFilter = false,
                showClearButton = false,
                updateQueryHint = false
            )
        }

    /**
     * Get the title for the See More page based on entity type.
     *
     * @return The title based on the type of See More page.
     */
    private val seeMoreTitle: String
        get() {
            // The executed term wins over the live query text, so the title stays tied to the
            // search that produced the results even after the query text changes.
            var query = mData.executedTerm
            if (query == null) {
                query = mData.queryString
            }

            val title: String
            when (mData.seeMoreEntityType) {
                EntityType.ALBUM -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_albums)
                EntityType.ARTIST -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_artists)
                EntityType.SONG -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_songs)
                // Both station entity types share the stations title.
                EntityType.STATION, EntityType.DISNEY_STATION -> title =
                        searchFeaturesProvider.getLocalizedString(R.string.see_more_title_stations)
                EntityType.PLAYLIST -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_playlists)
                EntityType.VIDEO -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_videos)
                EntityType.VIDEO_PLAYLIST -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_video_playlists)
                EntityType.PODCAST -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_podcasts)
                EntityType.PODCAST_EPISODE -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_podcast_episodes)
                EntityType.COMMUNITY_PLAYLIST -> title =
                    searchFeaturesProvider.getLocalizedString(R.string.see_more_title_community_playlists)
                else -> title = searchFeaturesProvider.getLocalizedString(R.string.see_more_title)
            }

            // query fills the title's format placeholder. If executedTerm and queryString are both
            // null, a %s placeholder prints "null".
            return String.format(title, query)
        }

    private fun requestState(
        executionContext: ExecutionContext,
        trackIds: List<Long>,
        trackAsins: List<String>
    ): Observable<List<ContentOwnershipItem>> {
        // Looks up ownership state for the given track ids and ASINs through the library state
        // service.
        return libraryStateService.requestState(executionContext, trackIds, trackAsins)
    }

    /**
     * State of the search action bar
     * for corresponding [SearchExperienceMode]
     */
    data class ActionBarState constructor(
        var showActionBar: Boolean = false,
        var findSearchBarTitle: String? = null,
        var showBackButton: Boolean = true,
        var showAlexaButton: Boolean = true,
        var showCancelTextView: Boolean = false,
        var showFilterButton: Boolean = false,
        var showExposedRefinements: Boolean = false,
        var activeFilter: Boolean = false,
        var showClearButton: Boolean = false,
        var updateQueryHint: Boolean = true
    )

    /**
     * Main data class for SearchViewModel
     */
    class SearchViewModelData {
        // User's search query
        var queryString: String? = null

        // Term the search was executed with
        var executedTerm: String? = null

        // User query spell correction flag
        var enableSpellCorrections = false

        // Catalog spell corrections
        var catalogSpellCorrections: SpellCorrections? = null

        // Library spell corrections
        var librarySpellCorrections: SpellCorrections? = null

        // Search response to be mapped to view models
        var searchResponse: SearchResponse? = null

        // Current page token of see more object
        var seeMorePageToken: String? = null

        // Currently selected entity type on See More page
        var seeMoreEntityType: EntityType? = null

        // Page index on the See More page
        var seeMorePageIndex: Int? = null

        // Whether the search is offline
        var isOffline = false

        // Current filter selections
        var filterSelections: SearchFilterSelections? = null

        // Should show exposed refinements on results page
        var showExposedRefinements = false

        // Current item index
        var itemIndex: Int = 0

        // Map of item index to ContentMetadata
        var itemMap: MutableMap<Int, ContentMetadata>? = null

        // Interaction type for metrics
        var interactionType: InteractionType? = null

        // Flag to show ordinals on search results
        var showOrdinals = false

        // Search query metadata
        var queryMetadata: String? = null

        // Activity id of the request
        var activityId: String? = null

        // Response id of the search response
        var responseId: String? = null

    }

    companion object {
        /**
         * Used as a prefix in log messages so the source class is visible.
         */
        private val TAG: String = SearchViewModel::class.java.simpleName
        private val logger: Logger = LoggerFactory.getLogger(SearchViewModel::class.java)
    }
}
