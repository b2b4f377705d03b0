/*
 * Maps each refinement filter to three things: its label string, its view id in the find module,
 * and, for sort refinements, a default sort order and a subtitle label. The localized label also
 * serves as a boolean extra key. withRefinementFiltersEnabled writes those keys into an Intent and
 * getEnabledRefinementFilters reads them back from a Bundle, so both sides must resolve the same
 * strings. Sort handling chains isSortType, defaultSortOrder and the ascending or descending label
 * lookup. getSubtitleText then picks between that label and a plain default marker, depending on a
 * capability flag.
 */
package com.amazon.mp3.view.refinements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.refinement.sort.SortOrder

enum class RefinementFilterType (@StringRes val displayName: Int) {
    ULTRA_HD(R.string.dmusic_ultra_hd),
    ATMOS(R.string.dmusic_atmos),
    RA360(R.string.dmusic_ra360),
    LIBRARY(R.string.dmusic_library),
    MUSIC_LIBRARY(R.string.music_library_filter),
    LYRICS(R.string.dmusic_lyrics),
    DOWNLOADED(R.string.dmusic_downloaded),
    PURCHASED(R.string.dmusic_purchased),
    UPLOADED(R.string.dmusic_uploaded),
    ALBUM_NAME(R.string.dmusic_album_name),
    ARTIST_NAME(R.string.dmusic_artist_name),
    DATE_ADDED(R.string.dmusic_date_added),
    RECENTLY_PURCHASED(R.string.dmusic_recently_purchased_name),
    DURATION(R.string.dmusic_duration),
    POPULARITY(R.string.dmusic_popularity),
    RELEASE_DATE(R.string.dmusic_release_date),
    TITLE(R.string.dmusic_title),
    FOLLOWING(R.string.dmusic_following),
    BY_ME(R.string.dmusic_by_me),
    ALL_ACCESS(R.string.dmusic_sonic_rush_tier_onDemand_pageheader_label),
    LAST_MODIFIED(R.string.dmusic_last_modified),
    LAST_TOUCHED(R.string.dmusic_last_touched),
    LANGUAGES(R.string.dmusic_language_singular_plural),
    SORT(R.string.dmusic_sort),
    AUDIO_QUALITY(R.string.showcaseview_audioquality_title),
    SONGS(R.string.dmusic_library_songs_tab),
    ALBUMS(R.string.dmusic_library_albums_tab),
    PLAYLISTS(R.string.dmusic_library_playlists_tab);

    companion object {
        /**
         * Resolves the label through the application context, so the text follows the current
         * locale and is also the key used for the Intent and Bundle lookups below.
         */
        @JvmStatic fun getDisplayName(refinementFilterType: RefinementFilterType): String {
            return AmazonApplication.getContext().getString(refinementFilterType.displayName)
        }

        @JvmStatic fun withRefinementFiltersEnabled(
            intent: Intent,
            vararg refinementFilters: RefinementFilterType) {
            // Each enabled filter becomes a boolean extra set to true under its label. Passing the
            // same type twice just rewrites that extra, and passing no types leaves the Intent
            // untouched.
            for (type in refinementFilters) {
                intent.putExtra(
                    getDisplayName(
                        type
                    ), true
                )
            }
        }

        @JvmStatic fun getEnabledRefinementFilters(
            bundle: Bundle,
            defaultSortFilterType: RefinementFilterType? = null
        ): Set<RefinementFilterType> {
            // A LinkedHashSet keeps results in enum declaration order. Absent keys read as false
            // through Bundle.getBoolean, so only filters explicitly marked true are included.
            val enabledRefinementFilters: MutableSet<RefinementFilterType> = LinkedHashSet()
            for (type in values()) {
                if (bundle.getBoolean(getDisplayName(type))) {
                    enabledRefinementFilters.add(type)
                }
            }

            // The default sort is added even when its key is missing. If it was already enabled,
            // the set ignores the duplicate and it keeps its earlier position; otherwise it lands
            // last.
            if (defaultSortFilterType != null) {
                enabledRefinementFilters.add(defaultSortFilterType)
            }

            return enabledRefinementFilters
        }

        /**
         * Matches each label case-insensitively in declaration order, returning the first hit, or
         * null when nothing matches.
         */
        fun getRefinementTypeFromDisplayName(name: String): RefinementFilterType? {
            for (refinementFilterType in values()) {
                if (getDisplayName(refinementFilterType).equals(name, ignoreCase = true)) {
                    return refinementFilterType
                }
            }
            return null
        }
    }

    /**
     * Every constant except AUDIO_QUALITY has its own branch, so the else branch only ever yields
     * the audio quality view id.
     */
    fun viewId(): Int {
        return when (this) {
            ULTRA_HD -> com.amazon.music.find.R.id.ultra_hd_refinement
            ATMOS -> com.amazon.music.find.R.id.atmos_refinement
            RA360 -> com.amazon.music.find.R.id.ra_360_refinement
            LIBRARY -> com.amazon.music.find.R.id.library_refinement
            MUSIC_LIBRARY -> com.amazon.music.find.R.id.music_library_refinement
            LYRICS -> com.amazon.music.find.R.id.lyrics_refinement
            DOWNLOADED -> com.amazon.music.find.R.id.downloaded_refinement
            PURCHASED -> com.amazon.music.find.R.id.purchased_refinement
            UPLOADED -> com.amazon.music.find.R.id.uploaded_refinement
            ALBUM_NAME -> com.amazon.music.find.R.id.album_name_refinement
            ARTIST_NAME -> com.amazon.music.find.R.id.artist_name_refinement
            DATE_ADDED -> com.amazon.music.find.R.id.date_added_refinement
            RECENTLY_PURCHASED -> com.amazon.music.find.R.id.recently_purchased_refinement
            DURATION -> com.amazon.music.find.R.id.duration_refinement
            POPULARITY -> com.amazon.music.find.R.id.popularity_refinement
            RELEASE_DATE -> com.amazon.music.find.R.id.release_date_refinement
            TITLE -> com.amazon.music.find.R.id.title_refinement
            LANGUAGES -> com.amazon.music.find.R.id.languages_refinement
            SORT -> com.amazon.music.find.R.id.sort_refinement
            FOLLOWING -> com.amazon.music.find.R.id.following_refinement
            BY_ME -> com.amazon.music.find.R.id.by_me_refinement
            ALL_ACCESS -> com.amazon.music.find.R.id.all_access_refinement
            LAST_TOUCHED -> com.amazon.music.find.R.id.date_last_touched_refinement
            LAST_MODIFIED -> com.amazon.music.find.R.id.date_last_modified_refinement
            ALBUMS -> com.amazon.music.find.R.id.album_refinement
            SONGS -> com.amazon.music.find.R.id.song_refinement
            PLAYLISTS -> com.amazon.music.find.R.id.playlist_refinement
            else -> com.amazon.music.find.R.id.audio_quality_refinement
        }
    }

    /**
     * Returns null for constants without an ascending label. DATE_ADDED, RECENTLY_PURCHASED,
     * LAST_TOUCHED and LAST_MODIFIED share the date-added string.
     */
    private fun ascendingSortLabel(): String? {
        return when (this) {
            ALBUM_NAME ->
                AmazonApplication.getContext().getString(R.string.dmusic_album_name_asc)
            ARTIST_NAME ->
                AmazonApplication.getContext().getString(R.string.dmusic_artist_name_asc)
            DATE_ADDED, RECENTLY_PURCHASED ->
                AmazonApplication.getContext().getString(R.string.dmusic_date_added_asc)
            DURATION ->
                AmazonApplication.getContext().getString(R.string.dmusic_duration_asc)
            POPULARITY ->
                AmazonApplication.getContext().getString(R.string.dmusic_popularity_asc)
            RELEASE_DATE ->
                AmazonApplication.getContext().getString(R.string.dmusic_release_date_asc)
            TITLE ->
                AmazonApplication.getContext().getString(R.string.dmusic_title_asc)
            LAST_TOUCHED, LAST_MODIFIED ->
                AmazonApplication.getContext().getString(R.string.dmusic_date_added_asc)
            else -> null
        }
    }

    /**
     * Counterpart of ascendingSortLabel for the descending direction, again null for types without
     * a label.
     */
    private fun descendingSortLabel(): String? {
        return when (this) {
            LAST_TOUCHED, LAST_MODIFIED ->
                AmazonApplication.getContext().getString(R.string.dmusic_date_added_dec)
            ALBUM_NAME ->
                AmazonApplication.getContext().getString(R.string.dmusic_album_name_dec)
            ARTIST_NAME ->
                AmazonApplication.getContext().getString(R.string.dmusic_artist_name_dec)
            DATE_ADDED, RECENTLY_PURCHASED ->
                AmazonApplication.getContext().getString(R.string.dmusic_date_added_dec)
            DURATION ->
                AmazonApplication.getContext().getString(R.string.dmusic_duration_asc)
            POPULARITY ->
                AmazonApplication.getContext().getString(R.string.dmusic_popularity_dec)
            RELEASE_DATE ->
                AmazonApplication.getContext().getString(R.string.dmusic_release_date_dec)
            TITLE ->
                AmazonApplication.getContext().getString(R.string.dmusic_title_dec)
            else -> null
        }
    }

    /**
     * Throws for any constant where isSortType is false, so callers must check that first. The six
     * date, popularity and release sorts default to DESCENDING; every other sort type defaults to
     * ASCENDING.
     */
    fun defaultSortOrder(): SortOrder {
        return if (!isSortType()) {
            throw Exception("Non-sort refinements don't have a default sort order")
        } else when (this) {
            DATE_ADDED, RECENTLY_PURCHASED, POPULARITY, RELEASE_DATE,
            LAST_TOUCHED, LAST_MODIFIED -> SortOrder.DESCENDING
            else -> SortOrder.ASCENDING
        }
    }

    /**
     * The isSortType guard means defaultSortOrder cannot throw here. For example, RELEASE_DATE
     * resolves to DESCENDING and so to the release-date descending label, while TITLE resolves to
     * ASCENDING and the title ascending label.
     */
    private fun getDefaultSortOrderLabel(): String? {
        return if (isSortType()) {
            when (defaultSortOrder()) {
                SortOrder.ASCENDING -> ascendingSortLabel()
                SortOrder.DESCENDING -> descendingSortLabel()
            }
        } else null
    }

    /**
     * Both leading parameters default to application-wide values read at call time, so callers
     * normally pass only isDefaultFilter by name.
     */
    fun getSubtitleText(
        recentsPlaylistSortingFeatureEnabled: Boolean = AmazonApplication.getCapabilities().isPlaylistsSortingEnabled,
        context: Context = AmazonApplication.getContext(),
        isDefaultFilter: Boolean
    ) : String? {
        // With the capability on, only the default filter gets a subtitle (the default marker) and
        // all others get null. With it off, the default-order label is returned, which is null for
        // non-sort types.
        return if (recentsPlaylistSortingFeatureEnabled) {
            if (isDefaultFilter) {
                context.getString(R.string.dmusic_default)
            } else {
                null
            }
        } else {
            getDefaultSortOrderLabel()
        }
    }

    /**
     * Drives defaultSortOrder and the subtitle label. Adding a sort constant means adding it here,
     * and also to defaultSortOrder unless it should default to ascending.
     */
    fun isSortType(): Boolean {
        return when (this) {
            PURCHASED, LAST_TOUCHED, LAST_MODIFIED -> true
            ALBUM_NAME, ARTIST_NAME, DATE_ADDED,
            RECENTLY_PURCHASED, DURATION, POPULARITY, RELEASE_DATE, TITLE -> true
            else -> false
        }
    }

    /**
     * Compares against the enum constant name, not the localized label, ignoring case; a null
     * argument gives false.
     */
    fun equalsName(name: String?) = this.name.equals(name, ignoreCase = true)
}
