/*
 * Opens a curate playlist's detail page by building a playlist detail fragment and swapping it
 * into the music screen container on the activity's back stack. Every other navigation target does
 * nothing. A playlist that is personalized and not followed opens from its UdoPlaylists content
 * URI, looked up under the last viewed library source. Any other playlist opens as a prime
 * playlist through a bundle of extras under the "cirrus" source.
 */
package com.amazon.mp3.curate.provider

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFactory
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.adapter.LibraryPagerAdapter
import com.amazon.mp3.library.fragment.PrimePlaylistDetailFragment
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.util.Log
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.provider.NavigationProvider
import kotlin.ReplaceWith

@Deprecated(message = "No longer used", ReplaceWith("CurateLibraryNavigationProvider"))
class CurateNavigationProvider : NavigationProvider {

    private val TAG = CurateNavigationProvider::class.java.simpleName

    override fun goToMyMusic() = Unit

    override fun goToArtist(asin: String) = Unit

    override fun goToAlbum(asin: String) = Unit

    override fun goToSimilarMusic(asin: String) = Unit

    override fun goToEditPlaylist(id: String) = Unit

    override fun goToProfile(profileId: String) = Unit

    override fun goToBrowseHome() = Unit

    override fun goToPlaylist(playlist: Playlist, activity: FragmentActivity) {
        val arguments = Bundle()
        val id = playlist.id
        // Both flags are force-unwrapped, so a null isPersonalized or isFollowed throws here. For
        // example, personalized true and followed false gives a user playlist, while personalized
        // true and followed true takes the prime route.
        val isUserPlaylist = playlist.isPersonalized!! && playlist.isFollowed!!.not()
        // Uses the library source last viewed, falling back to the pager default, converted to a
        // cirrus media source; only the user-playlist branch uses it.
        val source = LastViewedScreenUtil.getLastViewedSource(
            activity, LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE
        ).toCirrusMediaSource()
        val fragment: Fragment

        if (isUserPlaylist) {
            val playlistUri =
                MediaProvider.UdoPlaylists.getContentUriFromLuid(activity.applicationContext, source, id)
            // A null URI means the playlist cannot be resolved locally yet, so the method logs and
            // returns without navigating.
            if (playlistUri == null) {
                Log.error(
                    TAG,
                    "Playlist sync isn't complete. Failed to open playlist detail page."
                )
                return
            }
            val intent = LibraryActivityFactory.getIntentForContentUri(activity, playlistUri)
            fragment = PlaylistDetailFactory.createFragment(intent, true)
        } else {
            // These extras give the detail fragment its content URI and source id, and tell it to
            // always show content not in the library and to show the header.
            arguments.putParcelable(
                "com.amazon.mp3.library.EXTRA_CONTENT_URI",
                MediaProvider.PrimePlaylists.getContentUri("cirrus", id)
            )
            arguments.putBoolean("com.amazon.mp3.EXTRA_ALWAYS_SHOW_NON_LIB_CONTENT", true)
            arguments.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true)
            arguments.putString("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus")
            fragment = PlaylistDetailFactory.createFragment(id, "", true, arguments)
        }

        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // is saved, but it may then be lost on restore. Both branches name the back stack entry
        // after PrimePlaylistDetailFragment.
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.zoom_in, R.anim.fragment_fade_out)
            .replace(R.id.music_screen_container, fragment)
            .addToBackStack(PrimePlaylistDetailFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }
}
