/*
 * Shows and handles the long-press menu for externally triggered content. It picks a menu provider
 * by content type, converts the content to a music entity and delegates to that provider. openMenu
 * must run before onMenuItemSelected, because it stores the chosen provider and item in instance
 * fields that selection reuses. The providers and the last activity live in the companion, so
 * every instance shares them. Each provider is built lazily once, with whatever activity is stored
 * at its first use.
 */
package com.amazon.mp3.dmsfcore.providers

import DrateNo.v1_0.Album
import DrateNo.v1_0.Artist
import DrateNo.v1_0.Playlist
import DrateNo.v1_0.Station
import DrateNo.v1_0.Track
import DrateNo.v1_0.TriggerExternalContextMenuMethod

import android.content.Context
import android.view.ContextMenu
import android.view.MenuItem

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.catalog.fragment.contextmenu.PrimeAlbumContextMenuListener
import com.amazon.mp3.catalog.fragment.contextmenu.PrimePlaylistContextMenuListener
import com.amazon.mp3.catalog.fragment.contextmenu.PrimeTrackContextMenuListener
import com.amazon.mp3.explore.MusicEntityConverters
import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType
import com.amazon.mp3.fragment.contextmenu.PrimeAlbumContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.PrimeArtistContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.PrimePlaylistContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.PrimeTrackContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.StationContextMenuProvider
import com.amazon.mp3.fragment.contextmenu.VideoContextMenuProvider
import com.amazon.mp3.library.provider.LibraryStateProvider
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.skyfire.ui.providers.ContextMenuProvider

class DMSFContextMenuProvider: ContextMenuProvider {
    private lateinit var menuProvider: com.amazon.mp3.fragment.contextmenu.ContextMenuProvider<*>
    private lateinit var item: Any

    override fun openMenu(context: Context, menu: ContextMenu, method: TriggerExternalContextMenuMethod) {
        // keep the last known activity when the context is not a FragmentActivity
        mActivity = context as? FragmentActivity ?: mActivity

        // The content type chooses the provider, and tracks split further on isVideo; any other
        // type returns before either field is set, leaving a previous menu's provider and item in
        // place.
        val x = method.playableContent()
        menuProvider = when (x) {
            is Album -> albumMenuProvider
            is Artist -> artistMenuProvider
            is Playlist -> playlistMenuProvider
            is Station -> stationMenuProvider
            is Track -> {
                if (x.isVideo) {
                    videoMenuProvider
                } else {
                    trackMenuProvider
                }
            }
            else -> return
        }

        // The !! throws if the converter yields null for a matched type, and because this runs
        // before onCreateContextMenu, no menu is built in that case.
        item = MusicEntityConverters.convertToMusicEntity(x)!!

        // mActivity can still be null here if no FragmentActivity has been seen by any instance.
        menuProvider.onCreateContextMenu(mActivity, menu, item, 0, "cirrus")
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Reports not handled when this instance has never chosen a provider, since reading the
        // lateinit field would otherwise throw.
        if (!this::menuProvider.isInitialized) {
            return false
        }
        // Uses the provider and item from this instance's most recent openMenu call.
        return menuProvider.onContextMenuItemSelected(mActivity, menuItem, item, "cirrus")
    }

    companion object {
        /**
         * Shared by all instances and read by every lazy provider below when it is first built.
         */
        private var mActivity: FragmentActivity? = null

        /**
         * Looked up once, when the companion is initialized.
         */
        val featureGateProvider = Providers.get(FeatureGateProvider::class.java)

        /**
         * Like every provider here, this is created on first use with the then-current mActivity
         * and kept afterwards, so later activity changes are not seen by it.
         */
        private val albumMenuProvider by lazy{
            PrimeAlbumContextMenuProvider(
                mActivity,
                PrimeAlbumContextMenuListener(mActivity),
                featureGateProvider
            )
        }

        private val artistMenuProvider by lazy{
            PrimeArtistContextMenuProvider(
                mActivity,
                PrimeArtistPlaybackHandler(mActivity)
            )
        }

        private val playlistMenuProvider by lazy{
            PrimePlaylistContextMenuProvider(
                mActivity,
                PrimePlaylistContextMenuListener(mActivity),
                ContextMenuPageType.LONG_PRESS
            )
        }

        private val trackMenuProvider by lazy{
            // The !! here and in the video provider need a non-null activity at first build, and
            // the station provider needs mActivity to be a BaseActivity.
            val listener = PrimeTrackContextMenuListener(mActivity, LibraryStateProvider(mActivity!!))
            PrimeTrackContextMenuProvider(mActivity, listener, featureGateProvider)
        }

        private val stationMenuProvider by lazy{
            StationContextMenuProvider(mActivity as BaseActivity)
        }

        private val videoMenuProvider by lazy{
            VideoContextMenuProvider(
                mActivity!!,
                VideoContextMenuProvider.VideoContextMenuProviderListener(),
                featureGateProvider
            )
        }
    }
}
