/*
 * Maps whichever fragment is visible in the current activity to a GUIContext that describes the
 * user's place in the app, or null when the page is unknown or its details cannot be read yet.
 * getGUIContext fetches the fragment, picks a page type by the fragment's class, and for some
 * pages adds metadata such as the item type, an artist, a genre or a playlist name. Small helpers
 * wrap the activity lookup, the video check and the library-title check so that tests can override
 * them.
 */
package com.amazon.mp3.voice.hints.guicontext

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment

import com.amazon.mp3.auto.carmode.fragment.CarModeBaseFragment
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment
import com.amazon.mp3.catalog.fragment.ChartsDetailBrushFragment
import com.amazon.mp3.catalog.fragment.FindBrushFragment
import com.amazon.mp3.catalog.fragment.GenreDetailBrushFragment
import com.amazon.mp3.catalog.fragment.NewReleasesDetailBrushFragment
import com.amazon.mp3.find.view.SearchBrushFragment
import com.amazon.mp3.library.fragment.AlbumDetailFragment
import com.amazon.mp3.library.fragment.PlaylistDetailFragment
import com.amazon.mp3.library.fragment.PrimePlaylistDetailFragment
import com.amazon.mp3.library.mylibrary.MyLibraryDetailFragment
import com.amazon.mp3.library.mylibrary.MyLibraryHomeFragment
import com.amazon.mp3.library.mylibrary.MyLibraryV2HomeFragment
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.fragment.NowPlayingFragment
import com.amazon.mp3.prime.browse.PrimeTabFragmentHost
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.platform.aom.hints.guiContext.GUIContext
import com.amazon.music.platform.aom.hints.guiContext.GUIContextMetadataKey
import com.amazon.music.platform.aom.hints.guiContext.GUIContextNowPlayingItemType
import com.amazon.music.platform.aom.hints.guiContext.GUIContextPageType
import com.amazon.music.platform.aom.hints.provider.GUIContextProvider

/**
 * This implementation of the GUIContextProvider API
 * interface gets the current visible [Fragment] and figures out the user's location in the
 * [com.amazon.music.platform.aom.hints.guiContext.GUIContext]
 */
class GUIContextProviderImpl : GUIContextProvider {

    /**
     * Method called to get the most current [GUIContext] for the user.
     */
    override fun getGUIContext(): GUIContext? {
        // May be null when there is no current activity or visible fragment; null matches no
        // branch below, so the result is null.
        val currFragment = getCurrentFragment()

        // The try covers every branch, so if reading any page's metadata throws
        // GUIMetadataNotReadyException, the whole call gives null instead of a partial context.
        return try {
            // Kotlin takes only the first branch that matches, so a fragment that is an instance
            // of several listed types gets the earliest page type.
            when (currFragment) {
                is NewReleasesDetailBrushFragment -> {
                    GUIContext(pageType = GUIContextPageType.NEW_RELEASE_LANDING, metadata = emptyMap())
                }
                is ChartsDetailBrushFragment -> {
                    GUIContext(pageType = GUIContextPageType.MOST_POPULAR_LANDING, metadata = emptyMap())
                }
                is MyLibraryHomeFragment -> {
                    GUIContext(pageType = GUIContextPageType.LIBRARY, metadata = emptyMap())
                }
                is MyLibraryV2HomeFragment -> {
                    GUIContext(pageType = GUIContextPageType.LIBRARY, metadata = emptyMap())
                }
                is PrimeTabFragmentHost -> {
                    GUIContext(pageType = GUIContextPageType.BROWSE_HOME, metadata = emptyMap())
                }
                is FindBrushFragment, is SearchBrushFragment -> {
                    // Both search-style fragment classes report the same SEARCH page type.
                    GUIContext(pageType = GUIContextPageType.SEARCH, metadata = emptyMap())
                }
                is AlbumDetailFragment, is com.amazon.mp3.detailpages.album.AlbumDetailFragment -> {
                    // Two different classes named AlbumDetailFragment, one imported and one fully
                    // qualified, both map to ALBUM_DETAIL.
                    GUIContext(pageType = GUIContextPageType.ALBUM_DETAIL, metadata = emptyMap())
                }
                is CarModeBaseFragment -> {
                    GUIContext(pageType = GUIContextPageType.CAR_MODE, metadata = emptyMap())
                }
                is NowPlayingFragment -> {
                    // The item type comes from the playback state, not from the fragment. It is
                    // stored as the enum's name, for example "VIDEO".
                    val type =
                        if (isCurrentTrackVideo()) {
                            GUIContextNowPlayingItemType.VIDEO
                        } else {
                            GUIContextNowPlayingItemType.AUDIO
                        }
                    GUIContext(
                        pageType = GUIContextPageType.NOW_PLAYING,
                        metadata = mapOf(
                            GUIContextMetadataKey.INTERNAL_NOW_PLAYING_ITEM_TYPE to type.name
                        )
                    )
                }

                // Cloud Library Playlist page
                is MyLibraryDetailFragment -> {
                    // Only the playlists view of the library detail fragment is recognised; every
                    // other library detail page gives null.
                    if (isCloudLibraryPlaylistPage(currFragment)) {
                        GUIContext(pageType = GUIContextPageType.CLOUD_LIBRARY_PLAYLIST_LANDING, metadata = emptyMap())
                    } else {
                        null
                    }
                }

                // Artist Detail page
                is ArtistDetailBrushFragment -> {
                    // The name is read when the context is built, so it reflects whatever artist
                    // the fragment currently shows.
                    val artistName = currFragment.getArtistName()
                    GUIContext(
                        pageType = GUIContextPageType.ARTIST_DETAIL,
                        metadata = mapOf(GUIContextMetadataKey.ARTIST_NAME to artistName)
                    )
                }

                // Genre page
                is GenreDetailBrushFragment -> {
                    val genreName = currFragment.genreName
                    GUIContext(
                        pageType = GUIContextPageType.GENRE_LANDING,
                        metadata = mapOf(GUIContextMetadataKey.GENRE_NAME to genreName)
                    )
                }

                // Prime Playlist
                is PrimePlaylistDetailFragment -> {
                    val playlistName = currFragment.playlistName
                    GUIContext(
                        pageType = GUIContextPageType.PLAYLIST_DETAIL,
                        metadata = mapOf(GUIContextMetadataKey.PLAYLIST_NAME to playlistName)
                    )
                }
                // User Playlist
                is PlaylistDetailFragment -> {
                    // Playlist pages of this class that are not user playlists give null rather
                    // than falling back to PLAYLIST_DETAIL.
                    if (currFragment.isUserPlaylistPage()) {
                        val playlistName = currFragment.getUserPlaylistName()
                        GUIContext(
                            pageType = GUIContextPageType.USER_PLAYLIST_DETAIL,
                            metadata = mapOf(GUIContextMetadataKey.PLAYLIST_NAME to playlistName)
                        )
                    } else null
                }
                // Catalog or user playlist
                is com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment -> {
                    // The newer playlist fragment is split by its isCatalogPlaylist flag: catalog
                    // playlists map to PLAYLIST_DETAIL, and all others map to
                    // USER_PLAYLIST_DETAIL.
                    val type =
                        if (currFragment.isCatalogPlaylist) {
                            GUIContextPageType.PLAYLIST_DETAIL
                        } else {
                            GUIContextPageType.USER_PLAYLIST_DETAIL
                        }
                    GUIContext(
                        pageType = type,
                        metadata = mapOf(GUIContextMetadataKey.PLAYLIST_NAME to currFragment.playlistName)
                    )
                }
                else -> {
                    null
                }
            }
        } catch (e: GUIMetadataNotReadyException) {
            // A page whose metadata is not ready is logged and treated the same as an unrecognised
            // page.
            Log.error(TAG, "${e.message}")
            null
        }
    }

    /**
     * Open so that tests can supply a fragment without a running activity.
     */
    @VisibleForTesting
    fun getCurrentFragment(): Fragment? =
        AndroidUtils.getVisibleFragment(AndroidUtils.getCurrentActivity())

    /**
     * Whether the fragment is the cloud library playlists page
     * ([GUIContextPageType.CLOUD_LIBRARY_PLAYLIST_LANDING]).
     */
    @VisibleForTesting
    fun isCloudLibraryPlaylistPage(currFragment: Fragment): Boolean {
        val isCloudLibraryPlaylistPage =
            if (currFragment is MyLibraryDetailFragment) {
                val pageTitle = currFragment.getPageTitle()
                // This is a case-sensitive match against the upper-cased resource string, using
                // the default locale. For example, a resource of "Playlists" only matches a title
                // of "PLAYLISTS".
                pageTitle == currFragment.getString(R.string.dmusic_library_playlists_tab).toUpperCase()
            } else {
                false
            }
        return isCloudLibraryPlaylistPage
    }

    /**
     * Separated from getGUIContext so that tests can choose between VIDEO and AUDIO without real
     * playback.
     */
    @VisibleForTesting
    fun isCurrentTrackVideo(): Boolean = NowPlayingUtil.isVideoPlaying()

    companion object {
        private val TAG = GUIContextProviderImpl::class.simpleName
    }
}
