/*
 * Picks the filter, sort column and sort order that a library detail page starts with. A PageType
 * is folded to a RefinementType, with cloud and offline variants sharing one, and that type is
 * looked up in one of three tables chosen by feature gates read on every call. The two gated
 * tables cover only some types and fall back to the base table, which holds every type the page
 * mapping yields, so each mapped page gets a non-null result. The base artists and albums entries
 * depend on an app capability that is read once at object initialisation.
 */
package com.amazon.mp3.view.refinements

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.viewmodel.RefinementsModelBuilder
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.refinement.sort.SortOrder
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * A Default Refinement Provider used to define which refinement filter to use by default on specific detail pages.
 */
object DefaultRefinementDataProvider {

    /**
     * RefinementsModelBuilder.RefinementType/PageType linking object
     */
    private val pageTypeToRefinementTypeMapping = mapOf(
        PageType.CLOUD_LIBRARY_PLAYLISTS to RefinementsModelBuilder.RefinementType.LIBRARY_PLAYLISTS,
        PageType.OFFLINE_LIBRARY_PLAYLISTS to RefinementsModelBuilder.RefinementType.LIBRARY_PLAYLISTS,
        PageType.CLOUD_LIBRARY_SONGS to RefinementsModelBuilder.RefinementType.LIBRARY_SONGS,
        PageType.OFFLINE_LIBRARY_SONGS to RefinementsModelBuilder.RefinementType.LIBRARY_SONGS,
        PageType.CLOUD_LIBRARY_PURCHASED to RefinementsModelBuilder.RefinementType.LIBRARY_PURCHASE,
        PageType.OFFLINE_LIBRARY_PURCHASED to RefinementsModelBuilder.RefinementType.LIBRARY_PURCHASE,
        PageType.CLOUD_LIBRARY_ARTISTS to RefinementsModelBuilder.RefinementType.LIBRARY_ARTISTS,
        PageType.OFFLINE_LIBRARY_ARTISTS to RefinementsModelBuilder.RefinementType.LIBRARY_ARTISTS,
        PageType.CLOUD_LIBRARY_ALBUMS to RefinementsModelBuilder.RefinementType.LIBRARY_ALBUMS,
        PageType.OFFLINE_LIBRARY_ALBUMS to RefinementsModelBuilder.RefinementType.LIBRARY_ALBUMS,
        PageType.LIBRARY_DOWNLOADS to RefinementsModelBuilder.RefinementType.LIBRARY_DOWNLOADS
    )

    /**
     * One default refinement: the filter type to select, the column name passed on as the sort
     * key, and the order. Every entry in this object takes its order from that filter type's
     * defaultSortOrder().
     */
    data class DefaultRefinementData(
        val refinementFilterType: RefinementFilterType,
        val sortColumn: String,
        val sortOrder: SortOrder
    )

    /**
     * Although lazy, this is evaluated while defaultRefinementDataMapping is built during object
     * initialisation. The capability is therefore read once, and the result stays fixed for the
     * life of the process.
     */
    private val artistsDefaultRefinementData by lazy {
        // With the capability on, artists open sorted by date added on the "date_created" column,
        // the same choice the date-added table makes.
        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled) {
            DefaultRefinementData(
                RefinementFilterType.DATE_ADDED,
                "date_created",
                RefinementFilterType.DATE_ADDED.defaultSortOrder()
            )
        } else {
            // The sort column is the value CirrusMediaSource.ARTISTS_MAP holds under "sort_name",
            // not the key string itself.
            DefaultRefinementData(
                RefinementFilterType.ARTIST_NAME,
                CirrusMediaSource.ARTISTS_MAP["sort_name"].toString(),
                RefinementFilterType.ARTIST_NAME.defaultSortOrder()
            )
        }
    }

    /**
     * As with artists, this is resolved once when the base table is built, so a later change to
     * the capability does not reach it.
     */
    private val albumsDefaultRefinementData by lazy {
        // With the capability on, albums use DATE_ADDED on "date_created". Otherwise they use
        // ALBUM_NAME on "sort_album".
        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled) {
            DefaultRefinementData(
                RefinementFilterType.DATE_ADDED,
                "date_created",
                RefinementFilterType.DATE_ADDED.defaultSortOrder()
            )
        } else {
            DefaultRefinementData(
                RefinementFilterType.ALBUM_NAME,
                "sort_album",
                RefinementFilterType.ALBUM_NAME.defaultSortOrder()
            )
        }
    }

    /**
     * Has a single form with the same values as the songs and purchase entries of the base table.
     */
    private val downloadsDefaultRefinementData by lazy {
        DefaultRefinementData(
            RefinementFilterType.TITLE,
            "sort_title",
            RefinementFilterType.TITLE.defaultSortOrder()
        )
    }

    /**
     * RefinementsModelBuilder.RefinementType/DefaultRefinementData linking object
     */
    private val defaultRefinementDataMapping = mapOf(
        RefinementsModelBuilder.RefinementType.LIBRARY_ALBUMS to albumsDefaultRefinementData,
        RefinementsModelBuilder.RefinementType.LIBRARY_ARTISTS to artistsDefaultRefinementData,
        RefinementsModelBuilder.RefinementType.LIBRARY_SONGS to DefaultRefinementData(
            RefinementFilterType.TITLE,
            "sort_title",
            RefinementFilterType.TITLE.defaultSortOrder()
        ),
        RefinementsModelBuilder.RefinementType.LIBRARY_PURCHASE to DefaultRefinementData(
            RefinementFilterType.TITLE,
            "sort_title",
            RefinementFilterType.TITLE.defaultSortOrder()
        ),
        RefinementsModelBuilder.RefinementType.LIBRARY_PLAYLISTS to DefaultRefinementData(
            RefinementFilterType.LAST_TOUCHED,
            "dateLastTouched",
            RefinementFilterType.LAST_TOUCHED.defaultSortOrder()
        ),
        RefinementsModelBuilder.RefinementType.LIBRARY_DOWNLOADS to downloadsDefaultRefinementData
    )

    /**
     * RefinementsModelBuilder.RefinementType/DefaultRefinementData linking object used when the
     * date added default refinement feature is enabled
     */
    private val dateAddedDefaultRefinementDataMapping = mapOf(
        RefinementsModelBuilder.RefinementType.LIBRARY_ALBUMS to DefaultRefinementData(
            RefinementFilterType.DATE_ADDED,
            "date_created",
            RefinementFilterType.DATE_ADDED.defaultSortOrder()
        ),
        RefinementsModelBuilder.RefinementType.LIBRARY_ARTISTS to DefaultRefinementData(
            RefinementFilterType.DATE_ADDED,
            "date_created",
            RefinementFilterType.DATE_ADDED.defaultSortOrder()
        ),
        RefinementsModelBuilder.RefinementType.LIBRARY_SONGS to DefaultRefinementData(
            RefinementFilterType.DATE_ADDED,
            "date_created",
            RefinementFilterType.DATE_ADDED.defaultSortOrder()
        )
    )

    /**
     * RefinementsModelBuilder.RefinementType/DefaultRefinementData linking object used when the
     * purchased tab should be moved
     */
    private val purchasedDefaultRefinementDataMapping = mapOf(
        RefinementsModelBuilder.RefinementType.LIBRARY_ALBUMS to DefaultRefinementData(
            RefinementFilterType.PURCHASED,
            "ownership_status",
            RefinementFilterType.PURCHASED.defaultSortOrder()
        ),
        RefinementsModelBuilder.RefinementType.LIBRARY_SONGS to DefaultRefinementData(
            RefinementFilterType.PURCHASED,
            "ownership_status",
            RefinementFilterType.PURCHASED.defaultSortOrder()
        )
    )

    /**
     * Returns the default refinement filter to use based on the passed-in PageType
     * Returns null if no refinement filter is defined for the passed in PageType.
     */
    fun getDefaultRefinementData(pageType: PageType): DefaultRefinementData? {
        // Page types outside the mapping, such as any page that is not a library page, yield null
        // here before any feature gate is consulted.
        val refinementType = pageTypeToRefinementTypeMapping[pageType] ?: return null
        // CLOUD_LIBRARY_SONGS and OFFLINE_LIBRARY_SONGS both arrive here as LIBRARY_SONGS, so they
        // get identical defaults.
        return getDefaultRefinementData(refinementType)
    }

    /**
     * Returns the default refinement filter to use based on the passed-in RefinementType
     * Returns null if no refinement filter is defined for the passed in RefinementType.
     */
    fun getDefaultRefinementData(refinementType: RefinementsModelBuilder.RefinementType): DefaultRefinementData? {
        // Gates are checked in order and the first enabled one wins. When both are on, the
        // date-added table is never consulted.
        return when {
            FMPMFeatureGating.SHOULD_MOVE_PURCHASED_TAB.isEnabled -> {
                // The purchased table covers only albums and songs. For example, LIBRARY_ARTISTS
                // falls through to the base table and gets artistsDefaultRefinementData.
                purchasedDefaultRefinementDataMapping[refinementType]
                    ?: defaultRefinementDataMapping[refinementType]
            }

            Feature.use_date_added_default_refinement.isEnabled() -> {
                // Covers albums, artists and songs. LIBRARY_PLAYLISTS still falls back to
                // LAST_TOUCHED on "dateLastTouched", and downloads fall back to TITLE on
                // "sort_title".
                dateAddedDefaultRefinementDataMapping[refinementType]
                    ?: defaultRefinementDataMapping[refinementType]
            }

            else -> defaultRefinementDataMapping[refinementType]
        }

    }
}
