/*
 * Routes search results to artist, playlist, track and album detail screens. It either swaps the
 * current screen through the hosting MusicHomeActivity using freshly built fragments and
 * arguments, or hands a destination object to a destination handler. Artist navigation tries the
 * Bauhaus library page first, then the DMSF provider when online, and otherwise falls back to a
 * legacy path chosen by source. Album fragment builders choose between two AlbumDetailFragment
 * classes by a capability flag and fill their arguments from an intent built for a MediaProvider
 * content URI. The object keeps no state.
 */
package com.amazon.mp3.search.view

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.detailpages.album.AlbumDetailFragment
import com.amazon.mp3.detailpages.artist.LibraryArtistDetailFragment
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFactory
import com.amazon.mp3.dmsfcore.providers.DMSFNavigationProvider
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.fragment.ArtistDetailsFragment
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.navigation.ArtistDestinationHandler
import com.amazon.mp3.navigation.PlaylistDestinationHandler
import com.amazon.mp3.navigation.TrackDetailDestinationHandler
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.search.SearchItemUtils
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.IdGenerator
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.mp3.util.extensions.runOnUiThread
import com.amazon.music.destination.ArtistDestination
import com.amazon.music.destination.PlaylistDestination
import com.amazon.music.destination.parser.Action
import com.amazon.music.freetier.destination.TrackDetailDestination
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object SearchFragmentUtils {

    /**
     * The cast throws if the fragment is detached (null activity) or hosted by any other activity;
     * by default the new screen is animated and added to the back stack.
     */
    @JvmStatic
    fun changeScreenFragment(fromFragment: Fragment, toFragment: Fragment, addToBackStack: Boolean = true, forceReplace: Boolean = false, animate: Boolean = true) {
        (fromFragment.activity as MusicHomeActivity).changeScreenFragment(toFragment, addToBackStack, forceReplace, animate)
    }

    /**
     * Null metadata does nothing. A null context skips the Bauhaus check, so such calls go
     * straight to the connectivity and DMSF path.
     */
    @JvmStatic
    fun navigateToArtistDetail(fragment: Fragment, contentMetadata: ArtistMetadata?) {
        if (contentMetadata != null) {
            val context = fragment.context
            val displayBauhausPage = (context != null &&
                LibraryArtistDetailFragment.shouldDisplayBauhausLibraryPage(context, contentMetadata.source))
            val applicationContext = AmazonApplication.getApplication().applicationContext
            if (displayBauhausPage) {
                navigateToBauhausLibraryArtistDetail(contentMetadata, fragment)
            } else {
                val networkConnected = ConnectivityUtil.hasAnyInternetConnection(applicationContext)
                // The `||` short-circuits, so when offline DMSF is never asked. The legacy path
                // runs when offline or when openArtistDetailPage returns false.
                if (!networkConnected || !DMSFNavigationProvider.openArtistDetailPage(contentMetadata.asin)) {
                    navigateToLegacyArtistDetail(contentMetadata, fragment)
                }
            }
        }
    }

    /**
     * The source id is passed along so the library page can load the artist from the same content
     * source as the search hit.
     */
    private fun navigateToBauhausLibraryArtistDetail(contentMetadata: ArtistMetadata, fragment: Fragment) {
        val asin = contentMetadata.asin
        val args = Bundle()
        args.putString("ARTIST_ASIN", asin)
        args.putString("ARTIST_NAME", contentMetadata.title)
        args.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", contentMetadata.source)

        val newFragment = LibraryArtistDetailFragment.newInstance(args)
        changeScreenFragment(fragment, newFragment)
    }

    /**
     * Both "cirrus" and "cirrus-local" open the My Music artist screen. Any other source,
     * including null, goes through the artist destination handler, which returns silently if the
     * fragment has no context.
     */
    private fun navigateToLegacyArtistDetail(contentMetadata: ArtistMetadata, fragment: Fragment) {
        when (contentMetadata.source) {
            "cirrus" -> navigateToMyMusicArtistDetail(fragment, contentMetadata)
            "cirrus-local" -> navigateToMyMusicArtistDetail(fragment, contentMetadata)
            else -> navigateToArtistDetail(fragment.context, contentMetadata)
        }
    }

    @JvmStatic
    fun navigateToMyMusicArtistDetail(fragment: Fragment, contentMetadata: ArtistMetadata) {
        val context = fragment.context
        // A detached fragment or a null source ends navigation silently, with no fallback.
        if (context == null) return
        val source = contentMetadata.source ?: return
        val artistDetailsFragment = getMyMusicArtistDetailsFragment(context, contentMetadata, source)
        changeScreenFragment(fragment, artistDetailsFragment)
    }

    @JvmStatic
    fun navigateToArtistDetail(context: Context?, artistMetadata: ArtistMetadata?) {
        // The destination carries only the target from SearchItemUtils and the asin; the remaining
        // four fields are null.
        if (context == null || artistMetadata == null) return
        ArtistDestinationHandler().navigateTo(context, ArtistDestination(
            SearchItemUtils.getTarget(artistMetadata),
            artistMetadata.asin, null, null, null, null))
    }

    /**
     * Lookup errors are posted to the UI thread and handled with an empty callback. If context is
     * null, no navigation happens anyway.
     */
    @JvmStatic
    fun navigateToPlaylistDetail(
        context: Context?,
        playlistMetadata: PlaylistMetadata,
        trackAsin: String? = null) {
        navigateToPlaylistDetail(context, playlistMetadata, trackAsin) { error ->
            context?.runOnUiThread {
                error.handleError {}
            }
        }
    }

    /**
     * Navigates to playlist detail page.
     * @param context current context
     * @param playlistMetadata metadata
     * @param trackAsin track to automatically start playing
     * @param lookupError callback for handling lookup errors
     */
    @JvmStatic
    fun navigateToPlaylistDetail(
        context: Context?,
        playlistMetadata: PlaylistMetadata?,
        trackAsin: String?,
        lookupError: (LookupError) -> Unit) {
        if (context != null && playlistMetadata != null) {
            // A playlist without an asin cannot be addressed, so the call returns without
            // navigating or reporting an error.
            val asin = playlistMetadata.asin ?: return
            val playlistDestinationHandler = PlaylistDestinationHandler(lookupError)
            val playListDestination = PlaylistDestination(
                asin, trackAsin, trackAsin?.let { Action.PLAY }, null, null, null)
            playlistDestinationHandler.navigateTo(context, playListDestination)
        }
    }

    @JvmStatic
    fun navigateToTrackDetail(context: Context?, trackMetadata: TrackMetadata?) {
        if (context != null && trackMetadata != null) {
            val trackDetailDestinationHandler = TrackDetailDestinationHandler()
            // The `!!` throws NullPointerException if the track metadata has no asin.
            trackDetailDestinationHandler.navigateTo(context, TrackDetailDestination(trackMetadata.asin!!, null, null))
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getAlbumDetailsFragment(context: Context, item: PrimeAlbum, didNavigateFromSearch: Boolean = false): Fragment {
        // When the album has no id, one is generated from its asin and title, so a catalog album
        // can still get a "cirrus" content URI.
        val contentUri = MediaProvider.Albums.getContentUri("cirrus", item.id
            ?: IdGenerator.generateAlbumId(item.asin, item.title))

        val intent = LibraryActivityFactory.getIntentForContentUri(context, contentUri)

        val fragment: Fragment
        // The Bauhaus fragment receives the asin under a short key. The legacy fragment receives a
        // fully qualified asin key plus flags for showing non-library content, the header and
        // whether navigation came from search.
        if (AmazonApplication.getCapabilities().isBauhausADPEnabled) {
            intent.putExtra("EXTRA_ALBUM_ASIN", item.asin)
            fragment = AlbumDetailFragment()
        } else {
            intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", item.asin)
                .putExtra("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true)
                .putExtra("navigation_source_extra", didNavigateFromSearch)
                .putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true)
            fragment = com.amazon.mp3.library.fragment.AlbumDetailFragment()
        }

        // The arguments are all of the intent's extras, so anything the factory placed on the
        // intent travels along with the extras added here.
        fragment.arguments = intent.extras

        return fragment
    }

    /**
     * The album id comes from the result's own uri under "cirrus-local", so the page reads from
     * local content rather than the catalog.
     */
    fun getAlbumDetailsFragmentForOfflineMode(context: Context, contentMetadata: AlbumMetadata): Fragment {
        val contentUri = MediaProvider.Albums
            .getContentUri("cirrus-local",
                MediaProvider.Albums.getAlbumId(contentMetadata.uri))
        val intent = LibraryActivityFactory
            .getIntentForContentUri(context, contentUri)
        val fragment: Fragment
        if (AmazonApplication.getCapabilities().isBauhausADPEnabled) {
            // In offline Bauhaus mode, no asin is passed. The page relies on the content URI and
            // this offline flag instead.
            intent.putExtra("EXTRA_OFFLINE_LIBRARY_NAVIGATION", true)
            fragment = AlbumDetailFragment()
            fragment.arguments = intent.extras
        } else {
            intent.putExtra("com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN", contentMetadata.asin)
            intent.putExtra("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true)
            intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true)
            fragment = com.amazon.mp3.library.fragment.AlbumDetailFragment()
            fragment.arguments = intent.extras
        }
        return fragment
    }

    /**
     * The source is passed in separately because callers have already checked that it is non-null.
     */
    fun getMyMusicArtistDetailsFragment(
        context: Context,
        contentMetadata: ArtistMetadata,
        source: String): ArtistDetailsFragment {
        return ArtistDetailsFragment.newInstance(context, contentMetadata.title, source)
    }

    /**
     * Creates the playlist details fragment for offline search results,
     * backed by the local content source.
     * @param context current context
     * @param contentMetadata metadata
     * @return playlist details fragment
     */
    fun getPlaylistDetailsFragmentForOfflineMode(
        context: Context,
        contentMetadata: PlaylistMetadata): Fragment {
        val contentId = contentMetadata.asin
        // The local source is fixed here, so the content URI and the EXTRA_SOURCE_ID argument
        // always match.
        val sourceId = "cirrus-local"
        val contentUri = MediaProvider.PrimePlaylists.getContentUri(sourceId, contentId)
        val args = Bundle()
        args.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", sourceId)
        args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri)
        args.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true)
        args.putBoolean("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true)
        // This offline path always marks the navigation as coming from search, whereas the album
        // builder takes that flag from its caller.
        args.putBoolean("navigation_source_extra", true)
        return PlaylistDetailFactory.createFragment(
            contentId, contentMetadata.title, bundle = args)
    }
}
