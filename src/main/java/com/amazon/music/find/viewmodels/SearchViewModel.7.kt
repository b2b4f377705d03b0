package com.amazon.music.find.viewmodels

import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.providers.ItemOrdinalProvider
import java.util.UUID

open class SearchViewModel : BasePageGridViewModel(), ItemOrdinalProvider {

    // Holds the state of the current search, with its reset and update helpers.
    data class SearchViewModelData(
        var queryString: String = "",
        var executedTerm: String? = null,
        var enableSpellCorrections: Boolean = true,
        var catalogSpellCorrections: SpellCorrections? = null,
        var librarySpellCorrections: SpellCorrections? = null,
        var searchResponse: SearchResponse? = null,
        var seeMorePageToken: String? = null,
        var seeMoreEntityType: EntityType? = null,
        var seeMorePageIndex: Int? = null,
        var isOffline: Boolean = false,
        var filterSelections: SearchFilterSelections,
        var showExposedRefinements: Boolean = false,
        var itemIndex: Int = 0,
        var itemMap: MutableMap<Int, ContentMetadata> = mutableMapOf(),
        var interactionType: InteractionType = InteractionType.TAP,
        var showOrdinals: Boolean = false,
        var queryMetadata: String? = null,
        var activityId: String? = null,
        var responseId: String? = null
    ) {
        /**
         * Each flag clears its own group of fields and all clears every group; no flag touches
         * isOffline, so it keeps its last value.
         */
        fun reset(
            searchQuery: Boolean = false,
            filterSelection: Boolean = false,
            enableSpellCorrections: Boolean = false,
            catalogSpellCorrections: Boolean = false,
            librarySpellCorrections: Boolean = false,
            allSpellCorrections: Boolean = false,
            seeMore: Boolean = false,
            seeMorePage: Boolean = false,
            ordinals: Boolean = false,
            interactionType: Boolean = false,
            showOrdinals: Boolean = false,
            queryMetadata: Boolean = false,
            activityId: Boolean = false,
            responseId: Boolean = false,
            all: Boolean = false
        ) {
            if (all || searchQuery) {
                queryString = ""
                executedTerm = null
                searchResponse = null
            }
            if (all || filterSelection) {
                filterSelections.reset()
            }
            // Spell corrections go back to enabled, matching the constructor default, not to
            // false.
            if (all || enableSpellCorrections || allSpellCorrections) {
                this.enableSpellCorrections = true
            }
            if (all || catalogSpellCorrections || allSpellCorrections) {
                this.catalogSpellCorrections = null
            }
            if (all || librarySpellCorrections || allSpellCorrections) {
                this.librarySpellCorrections = null
            }
            if (all || seeMore) {
                seeMoreEntityType = null
            }
            // Page token and index belong to one entity type, so clearing the see-more type clears
            // them too, while seeMorePage clears only the paging.
            if (all || seeMore || seeMorePage) {
                seeMorePageToken = null
                seeMorePageIndex = null
            }
            // A new search query also restarts ordinal numbering, so clearing the query clears the
            // item map and sets the index back to 0.
            if (all || ordinals || searchQuery) {
                itemMap.clear()
                itemIndex = 0
            }
            if (all || interactionType) {
                this.interactionType = InteractionType.TAP
            }
            if (all || showOrdinals) {
                this.showOrdinals = false
            }
            if (all || queryMetadata) {
                this.queryMetadata = null
            }
            if (all || activityId) {
                this.activityId = null
            }
            if (all || responseId) {
                this.responseId = null
            }
        }

        /**
         * Switching entity type drops the page token and index, so paging for the new type starts
         * without a position from the old one.
         */
        fun updateSeeMoreEntityType(entityType: EntityType?, isOffline: Boolean) {
            seeMoreEntityType = entityType
            seeMorePageToken = null
            seeMorePageIndex = null
            // The qualified this names the property, since the parameter has the same name.
            this@SearchViewModelData.isOffline = isOffline
        }

        fun updateSeeMorePageToken(pageToken: String?, isOffline: Boolean) {
            this.seeMorePageToken = pageToken
            this@SearchViewModelData.isOffline = isOffline
        }

        fun updateSeeMorePageIndex(pageIndex: Int?, isOffline: Boolean) {
            this.seeMorePageIndex = pageIndex
            this@SearchViewModelData.isOffline = isOffline
        }

        fun updateIsOffline(isOffline: Boolean) {
            this.isOffline = isOffline
        }

        fun updateQueryString(queryString: String, isOffline: Boolean) {
            this.queryString = queryString
            this@SearchViewModelData.isOffline = isOffline
        }

        fun updateQueryStringAndCatalogSpellCorrection(
            queryString: String,
            isOffline: Boolean,
            catalogSpellCorrections: SpellCorrections?
        ) {
            this.queryString = queryString
            this.catalogSpellCorrections = catalogSpellCorrections
            this@SearchViewModelData.isOffline = isOffline
        }

        fun updateEnableSpellCorrections(enableSpellCorrections: Boolean) {
            this.enableSpellCorrections = enableSpellCorrections
        }

        fun updateLibrarySpellCorrections(isOffline: Boolean, librarySpellCorrections: SpellCorrections?) {
            this.librarySpellCorrections = librarySpellCorrections
        }
        fun updateExecutedTerm(executedTerm: String?, isOffline: Boolean) {
            this.executedTerm = executedTerm
            this@SearchViewModelData.isOffline = isOffline
        }

        /**
         * When offline, the My Music filter is removed from the given selections before they are
         * stored.
         */
        fun updateFilterSelections(filterSelections: SearchFilterSelections, isOffline: Boolean) {

            if (isOffline) {
                filterSelections.removeMyMusicFilter()
            }

            this.filterSelections = filterSelections
            this@SearchViewModelData.isOffline = isOffline
        }

        /**
         * Ordinals start at 1: after a reset itemIndex is 0, so the first call stores under 1 and
         * the next under 2.
         */
        fun updateItemMap(contentMetadata: ContentMetadata): Int {
            val ordinal = ++itemIndex
            itemMap[ordinal] = contentMetadata
            return ordinal
        }

        fun updateInteractionType(interactionType: InteractionType) {
            this.interactionType = interactionType
        }

        fun updateShowOrdinals(showOrdinals: Boolean) {
            this.showOrdinals = showOrdinals
        }

        fun updateQueryMetadata(queryMetadata: String?) {
            this.queryMetadata = queryMetadata
        }

        /**
         * Each call replaces the activity id with a fresh random UUID.
         */
        fun createActivityId() {
            this.activityId = UUID.randomUUID().toString()
        }
    }
}
