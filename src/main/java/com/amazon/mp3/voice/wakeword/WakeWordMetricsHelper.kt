/*
 * Works out which screen the user is on when a wake word is heard, for metrics. getPageType takes
 * the fragment visible in the current activity through the currentFragment getter and maps its
 * type to a PageType. getExperienceMode reports car mode or mobile from CarModeUtility. The class
 * keeps no state of its own, so each call reflects the screen and mode at that moment, and the two
 * methods can be called in any order.
 */
package com.amazon.mp3.voice.wakeword

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment

import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.auto.carmode.fragment.CarModeBrushFragment
import com.amazon.mp3.auto.carmode.fragment.CarModeDetailFragment
import com.amazon.mp3.auto.carmode.fragment.CarModeNowPlayingFragment
import com.amazon.mp3.auto.carmode.fragment.CarModePlayQueueFragment
import com.amazon.mp3.auto.carmode.fragment.CarModeV2BrushFragment
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment
import com.amazon.mp3.catalog.fragment.ChartsDetailBrushFragment
import com.amazon.mp3.catalog.fragment.GenreDetailBrushFragment
import com.amazon.mp3.catalog.fragment.NewReleasesDetailBrushFragment
import com.amazon.mp3.detailpages.album.AlbumDetailFragment
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment
import com.amazon.mp3.find.view.FindLandingFragment
import com.amazon.mp3.library.fragment.PrimePlaylistDetailFragment
import com.amazon.mp3.library.mylibrary.LibraryFragment
import com.amazon.mp3.library.mylibrary.MyLibraryHomeFragment
import com.amazon.mp3.library.mylibrary.MyLibraryV2HomeFragment
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.prime.browse.PrimeTabFragmentHost
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.skyfire.ui.fragment.GalleryFragment

class WakeWordMetricsHelper {
    fun getPageType(): PageType {
        // The getter looks up the visible fragment again on every access, so it is read once here
        // and the same instance is used both for matching and for the log message.
        val fragment = currentFragment

        // Branches are tested from top to bottom and the first matching type check wins, so a
        // fragment that is a subtype of more than one listed class gets the earlier mapping.
        // Several classes also share one result; for example, LibraryFragment,
        // MyLibraryHomeFragment and MyLibraryV2HomeFragment all give LIBRARY_LANDING_PAGE.
        return when (fragment) {
            is NewReleasesDetailBrushFragment -> PageType.BROWSE_NEW_TO_PRIME
            is ChartsDetailBrushFragment -> PageType.BROWSE_POPULAR
            is LibraryFragment,
            is MyLibraryHomeFragment,
            is MyLibraryV2HomeFragment -> PageType.LIBRARY_LANDING_PAGE
            is NowPlayingFragment -> PageType.NOW_PLAYING
            is PrimeTabFragmentHost -> PageType.BROWSE_HOME
            is FindLandingFragment -> PageType.BROWSE_FIND
            is GalleryFragment,
            is ArtistDetailBrushFragment -> PageType.BRUSH_DETAIL_ARTIST
            is GenreDetailBrushFragment -> PageType.BROWSE_GEMA
            is PlaylistDetailFragment,
            is PrimePlaylistDetailFragment -> PageType.DETAIL_PLAYLIST
            is AlbumDetailFragment -> PageType.DETAIL_ALBUM
            is CarModeBrushFragment -> PageType.CAR_MODE_PRESET_LIST
            is CarModeV2BrushFragment -> PageType.CAR_MODE_HOME
            is CarModeNowPlayingFragment -> PageType.CAR_MODE_NOW_PLAYING
            is CarModePlayQueueFragment -> PageType.CAR_MODE_PLAY_QUEUE
            is CarModeDetailFragment -> PageType.CAR_MODE_DETAIL
            else -> {
                // This branch runs for any unlisted fragment and also when the fragment is null,
                // in which case the logged name prints as null.
                Log.debug(
                    TAG,
                    "WakeWordDetected in screen ${fragment?.javaClass?.simpleName} " +
                        "but pageType value not captured",
                )
                PageType.UNKNOWN
            }
        }
    }

    fun getExperienceMode(): ExperienceMode {
        return if (CarModeUtility.isInCarMode()) {
            ExperienceMode.CAR_MODE
        } else {
            ExperienceMode.MOBILE
        }
    }

    /**
     * Exposed for tests so the page mapping can be checked; it is nullable, and getPageType sends
     * a null value to UNKNOWN.
     */
    @VisibleForTesting
    val currentFragment: Fragment?
        get() = AndroidUtils.getVisibleFragment(AndroidUtils.getCurrentActivity())

    companion object {
        private val TAG = WakeWordMetricsHelper::class.java.simpleName
    }
}
