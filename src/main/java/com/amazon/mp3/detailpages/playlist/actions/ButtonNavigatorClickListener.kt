/*
 * Handles clicks on playlist detail buttons by mapping a target string to an action. "ShowUpsell"
 * opens a blocking upsell for the collection, and "AddSongs" opens either a song search route or
 * the edit playlist screen. The collection ID and the URI are supplied as functions, so each click
 * reads their current values rather than values captured at construction. Any other target,
 * including null, is ignored.
 */
package com.amazon.mp3.detailpages.playlist.actions

import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.PlatformUtil
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider

class ButtonNavigatorClickListener(
    private val activity: FragmentActivity?,
    private val getCollectionID: () -> String,
    private val luid: String?,
    private val getPlaylistName: () -> String,
    private val getPlaylistUri: () -> Uri?,
) : BrushUriClickListenerProvider {

    override fun onClick(target: String?, viewId: String?, targetType: TargetType?) {
        when (target) {
            TARGET_SHOW_UPSELL -> {
                showUpsell()
            }
            TARGET_ADD_SONGS -> {
                addSongsToPlaylist()
            }
        }
    }

    private fun showUpsell() {
        UpsellUtil.showBlockingUpsell(
            activity,
            getCollectionID(),
            UpsellReason.PERSISTENT_UPSELL,
            UpsellSourceEntity.PLAYLIST,
        )
    }

    private fun addSongsToPlaylist() {
        // Nothing happens for AddSongs when the activity is null.
        activity?.let {
            // Song search is used only when there is an internet connection and the device is
            // either not Fire OS or has dragonfly_fireos_enabled. Otherwise the code falls back to
            // editing the playlist URI with the scratch argument appended.
            if ((!PlatformUtil.isFireOS() ||
                    Feature.dragonfly_fireos_enabled.isEnabled) &&
                ConnectivityUtil.hasAnyInternetConnection(it.applicationContext)
            ) {
                // A null luid is passed as an empty string.
                ReactExperienceNavigationRouteHelper.navigateToSongSearchRoute(luid.orEmpty(), it)
            } else {
                PlaylistUtil.startEditPlaylist(
                    it,
                    PlaylistUtil.withAppendedScratchArgument(getPlaylistUri.invoke()),
                    true,
                )
            }
        }
    }

    companion object {
        private const val TARGET_SHOW_UPSELL = "ShowUpsell"
        private const val TARGET_ADD_SONGS = "AddSongs"
    }
}
