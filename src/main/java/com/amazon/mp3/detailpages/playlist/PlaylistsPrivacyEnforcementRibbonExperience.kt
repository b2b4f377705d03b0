/*
 * Decides whether the playlist privacy ribbon should be shown by combining the inherited one-time
 * experience check, a feature flag and a PlaylistUtil lookup for a private UDO playlist with
 * enough followers. The experiment name and the follower threshold both come from ConfigUtil, with
 * hard-coded defaults. The lookup runs on the IO dispatcher rather than on the caller's
 * dispatcher.
 */
package com.amazon.mp3.detailpages.playlist

import android.content.Context

import com.amazon.mp3.config.ConfigUtil
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.util.OneTimeExperience

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaylistsPrivacyEnforcementRibbonExperience(context: Context) :
    OneTimeExperience(experimentName(), context) {
    // Minimum follower count a private playlist needs for the ribbon to show; configurable.
    private val minFollowerCount =
        ConfigUtil.getInt(MIN_FOLLOWER_COUNT_CONFIG_KEY, DEFAULT_MIN_FOLLOWER_COUNT)

    suspend fun shouldPresentRibbon(): Boolean {
        // The && chain short-circuits, so the IO lookup at the end runs only when the experience
        // can still be presented and the feature is enabled.
        return canPresentExperience() &&
            Feature.playlists_privacy_enforcement_followed_ribbon_feature.isEnabled() &&
            hasUdoPlaylistWithMinFollowerCount()
    }

    private suspend fun hasUdoPlaylistWithMinFollowerCount(): Boolean {
        return withContext(Dispatchers.IO){
            PlaylistUtil.hasAnyUdoPrivatePlaylistWithMinFollowerCount(context, minFollowerCount)
        }
    }

    companion object {
        private const val DEFAULT_EXPERIMENT_NAME = "playlists_privacy_ribbon_experiment"
        private const val CONFIG_KEY_EXPERIMENT_NAME = "playlists_privacy_enforcement_followed_ribbon_experiment_name"
        private const val MIN_FOLLOWER_COUNT_CONFIG_KEY = "playlists_privacy_enforcement_followed_playlist_count"
        private const val DEFAULT_MIN_FOLLOWER_COUNT = 5

        /**
         * This sits in the companion because it is evaluated as a superclass constructor argument,
         * before any instance state exists.
         */
        private fun experimentName(): String {
            return ConfigUtil.getString(CONFIG_KEY_EXPERIMENT_NAME, DEFAULT_EXPERIMENT_NAME)
        }
    }

}
