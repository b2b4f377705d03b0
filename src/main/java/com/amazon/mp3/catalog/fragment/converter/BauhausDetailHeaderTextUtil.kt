/*
 * Builds the text lines for a detail page header: the secondary line, the curated-by line, the
 * description, the curator profile id and the follower count. Each public method branches on the
 * runtime type of the item and returns null or an empty string when the type does not apply.
 * Counts and durations pass through one private formatter, which builds the track count, hour and
 * minute parts from plural resources and adds an optional release date. Strings come from the
 * application context, so the application must be initialised before any call.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.text.TextUtils
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.baseviews.model.configuration.PlaylistModelConfiguration
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.music.find.R
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object BauhausDetailHeaderTextUtil {

    /**
     * The first matching branch wins. A library Playlist has no stored duration and is summed from
     * tracks, so null tracks give a zero duration and no duration text. Unmatched types return "".
     */
    fun getSecondaryText(item: Any, tracks: Collection<MusicTrack>? = null): String {
        return when(item) {
            is CatalogPlaylist -> item.let {
                getSecondaryText(it.trackCount, it.durationSeconds, null, it.visibilityText.uppercase())
            }
            is Playlist -> item.let {
                getSecondaryText(it.trackCount.toInt(), calculateDuration(tracks),null, it.visibilityText.uppercase())
            }
            is Album -> getSecondaryTextForAlbum(item, tracks)
            is com.amazon.musicensembleservice.brush.Album -> item.let {
                // Only this album type supplies a release date, so only its text ends with a date
                // part.
                getSecondaryText(it.tracksCount.toInt(), it.duration.toInt(), it.originalReleaseDate)
            }
            else -> {""}
        }
    }

    fun getPrimaryText(item: AbstractItem): String? {
        return if (item is CatalogPlaylist) {
            getPlaylistCuratedByText(item)
        } else null
    }

    fun getDescriptionText(item: AbstractItem): String? {
        return if (item is CatalogPlaylist && !TextUtils.isEmpty(item.description)) {
            item.description
        } else null
    }

    fun getCuratedByProfileId(item: AbstractItem): String? {
        return if (item is CatalogPlaylist) {
            getPlaylistCuratedByProfileId(item)
        } else null
    }

    /**
     * Returns null when the configuration hides follower counts. Unknown types map to 0, which
     * becomes null because the zero count is not shown by default.
     */
    fun getFollowerCount(item: Any, playlistModelConfiguration: PlaylistModelConfiguration): String? {
        if (!playlistModelConfiguration.shouldDisplayFollowerCount(item)) {
            return null
        }
        val numberOfFollowers = when (item) {
            is CatalogPlaylist -> {
                item.numberOfFollowers
            }
            is Playlist -> {
                item.numberOfFollowers
            }
            is UserPlaylistMetadata -> {
                item.followerCount?.toInt()
            }
            else -> {
                0
            }
        }
        return getFollowerCountString(numberOfFollowers)
    }

    /**
     * For example, 1 gives "1 " followed by the singular string, and 5 gives "5 " followed by the
     * plural string. 0 gives null unless showZeroCount is set, and negatives give null.
     */
    fun getFollowerCountString(count: Int?, showZeroCount: Boolean = false): String? {
        val context = AmazonApplication.getApplication().applicationContext
        return when {
            count == null -> null
            count == 0 && showZeroCount -> "$count ${context.getString(R.string.dmusic_profile_followers)}"
            count == 1 -> "$count ${context.getString(R.string.dmusic_profile_follower)}"
            count > 1 -> "$count ${context.getString(R.string.dmusic_profile_followers)}"
            else -> null
        }
    }

    /**
     * Retrieves the curated by text for a Prime playlist item
     * @param catalogPlaylist [CatalogPlaylist] to retrieve the curated by text for
     * @return Curated by text to display
     */
    private fun getPlaylistCuratedByText(catalogPlaylist: CatalogPlaylist): String? {
        // A null or empty curator gives null. Otherwise the curator name is inserted into the
        // description format string.
        if (!TextUtils.isEmpty(catalogPlaylist.curatedBy)) {
            val context = AmazonApplication.getContext()
            return String.format(context.resources.getString(com.amazon.mp3.automotiveOS.R.string.dmusic_library_prime_playlists_description), catalogPlaylist.curatedBy)
        }
        return null
    }

    /**
     * Retrieves the curated by user id for a Prime playlist item
     * @param catalogPlaylist [CatalogPlaylist] to retrieve the curated by user id for
     * @return Curated by user id to be matched against user's followed profiles
     */
    private fun getPlaylistCuratedByProfileId(catalogPlaylist: CatalogPlaylist): String? {
        // The profile id is returned only when both profileId and curatedBy are non-empty.
        return if (isCuratedByProfile(catalogPlaylist)) {
            catalogPlaylist.profileId
        } else {
            null
        }
    }

    /**
     * Retrieves the secondary text for a playlist or album
     * @param trackCount Total Number of Tracks
     * @param duration Total Duration in sec
     * @param releaseDate release date of an album
     * @param visibilityText text placed in front of the track count
     * @return string with track count, duration and, if given, the release date
     */
    private fun getSecondaryText(trackCount: Int, duration: Int, releaseDate: Date? = null, visibilityText: String = ""): String {
        // Works on whole seconds, and leftover seconds are dropped. For example, 3725 gives hours
        // 1 and minutes 2, because 3725 % 3600 = 125 and 125 / 60 = 2.
        val hours = duration / 3600
        val minutes = duration % 3600 / 60
        val trackCountText = AmazonApplication.getContext().resources
            .getQuantityText(com.amazon.mp3.automotiveOS.R.plurals.dmusic_track_count, trackCount)

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        val tracksNum = String.format(Locale.ENGLISH, trackCountText.toString(), trackCount)
        var durationInHoursMins = ""
        // The hours part, with its trailing space, appears only from 3600 seconds upward.
        if (hours >= 1) {
            val tempHourText = AmazonApplication.getContext().resources
                .getQuantityText(com.amazon.mp3.automotiveOS.R.plurals.dmusic_duration_hours, hours)
            durationInHoursMins = String.format(Locale.ENGLISH, tempHourText.toString(), hours) + " "
        }
        // The minutes part is left out when the remainder is under a minute, so exact hours show
        // hours only.
        if (minutes >= 1) {
            val minuteText = AmazonApplication.getContext().resources
                .getQuantityText(com.amazon.mp3.automotiveOS.R.plurals.dmusic_duration_minutes, minutes)
            durationInHoursMins += String.format(Locale.ENGLISH, minuteText.toString(), minutes)
        }

        // The month abbreviation follows the default locale and is then upper-cased, for example
        // "MAR 05 2021" in English.
        val releaseDateString = releaseDate?.let { date -> SimpleDateFormat("MMM dd yyyy").format(date).uppercase(Locale.getDefault())}
        // The visibility text is joined directly onto the track count with no separator of its
        // own. The result reads visibility, tracks, " • ", duration, then " • date" only when a
        // date was given.
        return visibilityText + tracksNum + " • " + durationInHoursMins + (releaseDateString?.let { " • $it" } ?: "")
    }

    /**
     * Each track's duration is truncated to Int before it is added, and null tracks give 0.
     */
    private fun calculateDuration(tracks: Collection<MusicTrack>?): Int {
        if (tracks == null) {
            return 0
        }
        var duration = 0
        for (track in tracks) {
            duration += track.duration.toInt()
        }
        return duration
    }

    private fun isCuratedByProfile(catalogPlaylist: CatalogPlaylist): Boolean {
        return !catalogPlaylist.profileId.isNullOrEmpty() && !catalogPlaylist.curatedBy.isNullOrEmpty()
    }

    private fun getSecondaryTextForAlbum(album: Album, tracks: Collection<MusicTrack>?): String {
        // When tracks are supplied, both the count and the duration come from them. Otherwise the
        // album's own track list and stored track count are used.
        val tracksToUse = tracks ?: album.tracks
        val trackCount = tracks?.size ?: album.trackCount.toInt()
        return getSecondaryText(
            trackCount,
            calculateDuration(tracksToUse))
    }
}
