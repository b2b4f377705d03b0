/*
 * Turns a page kind into the models of its refinement bar: three private helpers pick the
 * candidate pill, audio quality and sort lists for that kind, isEligible drops what the evaluator
 * rejects, and what remains is fed in order to a fresh BaseViewsRefinementModelBuilder on each
 * build call. The offline and By Me flags are builder state that build reads, so the chained
 * setters must run before build, and they stay set for every later build on the same instance.
 * Only sort items carry a default mark and a subtitle.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import com.amazon.mp3.view.refinements.BaseViewsRefinementModelBuilder
import com.amazon.mp3.view.refinements.DefaultRefinementDataProvider
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterItemModel

/**
 * Builds the exposed refinement list of a library page or detail page: toggle pills first, then the
 * audio quality and sort collections. A filter is selected when it is in [defaultFilters]; the
 * selected sort is the one in [defaultFilters], else the page's default from
 * [DefaultRefinementDataProvider]. Filters the [refinementEvaluator] rejects are left out.
 */
class RefinementsModelBuilder(
    private val refinementEvaluator: RefinementEvaluator? = null,
    private val defaultFilters: Set<RefinementFilterType>? = null
) {

    /**
     * Each entry picks its lists in toggleFilters, audioQualityFilters and sortFilters; only
     * ALBUM_DP gets audio quality items, and LIBRARY_DOWNLOADS gets sorts but no pills.
     */
    enum class RefinementType {
        ALBUM_DP,
        ARTIST_DP,
        USER_PLAYLIST_DP,
        CATALOG_PLAYLIST_DP,
        LIBRARY_SONGS,
        LIBRARY_ALBUMS,
        LIBRARY_ARTISTS,
        LIBRARY_PLAYLISTS,
        LIBRARY_PURCHASE,
        LIBRARY_DOWNLOADS
    }

    /**
     * Both flags start false and are read on every build until changed.
     */
    private var isOffline = false
    private var isByMeSelected = false

    /** Offline pages show only downloaded content, so they get no Downloaded pill. */
    fun useOfflineState(isOffline: Boolean): RefinementsModelBuilder {
        this.isOffline = isOffline
        return this
    }

    /**
     * Selects the BY_ME pill even when defaultFilters lacks it; only LIBRARY_PLAYLISTS has that
     * pill, so on other pages this changes nothing.
     */
    fun isByMeSelected(isByMeSelected: Boolean): RefinementsModelBuilder {
        this.isByMeSelected = isByMeSelected
        return this
    }

    fun build(
        refinementType: RefinementType,
        shouldShowAllAccessFilter: Boolean = false
    ): ExposedRefinementListModel {
        val builder = BaseViewsRefinementModelBuilder()
        // Pills are added in the order toggleFilters lists them; with a null defaultFilters the
        // contains check is never true, so only BY_ME can start selected.
        toggleFilters(refinementType, shouldShowAllAccessFilter)
            .filter { isEligible(it) }
            .forEach { type ->
                val selected = defaultFilters?.contains(type) == true ||
                    (type == RefinementFilterType.BY_ME && isByMeSelected)
                builder.addFilterModel(
                    null, null, RefinementFilterType.getDisplayName(type), selected, null, type.viewId()
                )
            }

        val audioQuality = audioQualityFilters(refinementType).filter { isEligible(it) }
        // The collection is added only when at least one quality passes the evaluator; each item
        // is selected on its own from defaultFilters and none is marked default.
        if (audioQuality.isNotEmpty()) {
            val items = audioQuality.map { item(it, defaultFilters?.contains(it) == true) }
            builder.addFilterCollectionModel(
                null, RefinementFilterType.getDisplayName(RefinementFilterType.AUDIO_QUALITY), items,
                false, null, false, RefinementFilterType.AUDIO_QUALITY.viewId()
            )
        }

        val sorts = sortFilters(refinementType).filter { isEligible(it) }
        if (sorts.isNotEmpty()) {
            // Selection falls back in three steps. For LIBRARY_ALBUMS with defaultFilters
            // {DATE_ADDED}, DATE_ADDED is selected; with no defaultFilters and a provider default
            // of ARTIST_NAME, ARTIST_NAME is; if the provider has no default, or one the evaluator
            // removed, ALBUM_NAME, the first sort, is.
            val defaultSort = DefaultRefinementDataProvider.getDefaultRefinementData(refinementType)?.refinementFilterType
            val selectedSort = sorts.firstOrNull { defaultFilters?.contains(it) == true }
                ?: defaultSort?.takeIf { it in sorts }
                ?: sorts.first()
            // The default mark follows the provider's default, or the first sort when there is
            // none, whatever is selected; a provider default the evaluator removed matches no
            // item, so the collection gets a null default item.
            val items = sorts.map { item(it, it == selectedSort, isDefault = it == (defaultSort ?: sorts.first())) }
            builder.addFilterCollectionModel(
                null, RefinementFilterType.getDisplayName(RefinementFilterType.SORT), items,
                false, items.firstOrNull { it.isDefaultFilter }, true, RefinementFilterType.SORT.viewId()
            )
        }
        return builder.build()
    }

    /**
     * Without an evaluator every filter passes.
     */
    private fun isEligible(type: RefinementFilterType) = refinementEvaluator?.isEligible(type) ?: true

    /**
     * Only sort types get a subtitle, whose text depends on whether the item is the default.
     */
    private fun item(type: RefinementFilterType, selected: Boolean, isDefault: Boolean = false) =
        FilterItemModel(
            null,
            RefinementFilterType.getDisplayName(type),
            if (type.isSortType()) type.getSubtitleText(isDefaultFilter = isDefault) else null,
            selected,
            null,
            type.viewId(),
            isDefault,
            null,
            null
        )

    private fun toggleFilters(type: RefinementType, showAllAccess: Boolean): List<RefinementFilterType> {
        // Offline, pages whose list holds only Downloaded get no pills at all.
        val downloaded = if (isOffline) emptyList() else listOf(RefinementFilterType.DOWNLOADED)
        return when (type) {
            RefinementType.ALBUM_DP, RefinementType.USER_PLAYLIST_DP,
            RefinementType.CATALOG_PLAYLIST_DP, RefinementType.ARTIST_DP,
            RefinementType.LIBRARY_ARTISTS, RefinementType.LIBRARY_PURCHASE -> downloaded
            RefinementType.LIBRARY_SONGS -> downloaded +
                listOf(RefinementFilterType.PURCHASED, RefinementFilterType.UPLOADED)
            RefinementType.LIBRARY_ALBUMS -> downloaded + RefinementFilterType.PURCHASED
            // Playlists list By Me and Following first, then All Access when asked for, then
            // Downloaded; showAllAccess affects no other page kind.
            RefinementType.LIBRARY_PLAYLISTS -> listOf(RefinementFilterType.BY_ME, RefinementFilterType.FOLLOWING) +
                (if (showAllAccess) listOf(RefinementFilterType.ALL_ACCESS) else emptyList()) + downloaded
            RefinementType.LIBRARY_DOWNLOADS -> emptyList()
        }
    }

    private fun audioQualityFilters(type: RefinementType): List<RefinementFilterType> =
        if (type == RefinementType.ALBUM_DP) {
            listOf(RefinementFilterType.ULTRA_HD, RefinementFilterType.ATMOS, RefinementFilterType.RA360)
        } else {
            emptyList()
        }

    /**
     * The four _DP kinds fall to the else branch and so get no sort collection.
     */
    private fun sortFilters(type: RefinementType): List<RefinementFilterType> = when (type) {
        RefinementType.LIBRARY_SONGS, RefinementType.LIBRARY_DOWNLOADS -> listOf(
            RefinementFilterType.TITLE, RefinementFilterType.ARTIST_NAME,
            RefinementFilterType.ALBUM_NAME, RefinementFilterType.DATE_ADDED
        )
        RefinementType.LIBRARY_PURCHASE -> listOf(
            RefinementFilterType.TITLE, RefinementFilterType.RECENTLY_PURCHASED
        )
        RefinementType.LIBRARY_ALBUMS -> listOf(
            RefinementFilterType.ALBUM_NAME, RefinementFilterType.ARTIST_NAME,
            RefinementFilterType.DATE_ADDED, RefinementFilterType.RELEASE_DATE
        )
        RefinementType.LIBRARY_ARTISTS -> listOf(RefinementFilterType.ARTIST_NAME, RefinementFilterType.DATE_ADDED)
        RefinementType.LIBRARY_PLAYLISTS -> listOf(
            RefinementFilterType.LAST_TOUCHED, RefinementFilterType.LAST_MODIFIED, RefinementFilterType.TITLE
        )
        else -> emptyList()
    }
}
