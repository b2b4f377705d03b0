package com.amazon.music.curate.featuregating

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.featuregate.rules.OrRule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import org.slf4j.LoggerFactory

/**
 * The library (curate) features. A feature run as an experiment is on in the launch weblab's or
 * the AB weblab's T1; a feature with a configuration key is on when that key is true (the key is
 * the feature's name in lower case, as FeatureGates names the song history one).
 */
enum class CurateFeatureGating : Feature {
    ALL_ACCESS_PLAYLISTS_LIBRARY {
        override fun getRule(): Rule = launchOrExperiment(
            FeatureGates.Weblabs.allAccessPlaylistsLibraryLaunch,
            FeatureGates.Weblabs.allAccessPlaylistsLibraryAB
        )
    },
    SHOW_ONE_CLICK_BUTTON_PLAYLIST {
        override fun getRule(): Rule = launchOrExperiment(
            FeatureGates.Weblabs.oneClickPlaylistExperimentLaunch,
            FeatureGates.Weblabs.oneClickPlaylistExperimentAB
        )
    },
    LIBRARY_FOLLOWED_ARTIST {
        override fun getRule(): Rule =
            WeblabRule(FeatureGates.Weblabs.curateLibraryFollowedArtist, WeblabTreatment.T1)
    },
    NATIVE_PROFILE_MY_LIBRARY_PAGE_ANDROID {
        override fun getRule(): Rule =
            WeblabRule(FeatureGates.Weblabs.curateAndroidNativeProfileAB, WeblabTreatment.T1)
    },
    NATIVE_PROFILE_USERNAME_ANDROID {
        override fun getRule(): Rule =
            WeblabRule(FeatureGates.Weblabs.curateAndroidNativeProfileUsername, WeblabTreatment.T1)
    },
    DISABLE_SONG_HISTORY_LINK {
        override fun getRule(): Rule =
            BooleanConfigurationRule(FeatureGates.FeatureGateKeys.curateSongHistory)
    },
    IMPORT_PLAYLIST {
        override fun getRule(): Rule = BooleanConfigurationRule("import_playlist")
    },
    SHOW_NEW_PLAYLIST_BUTTON_LIBRARY {
        override fun getRule(): Rule = BooleanConfigurationRule("show_new_playlist_button_library")
    };

    /**
     * False when no FeatureGateProvider is registered.
     */
    val isEnabled: Boolean
        get() = Providers.get(FeatureGateProvider::class.java)?.isFeatureAvailable(this) ?: run {
            logger.error("No feature gate provider for $name")
            false
        }

    companion object {
        private val logger = LoggerFactory.getLogger(CurateFeatureGating::class.java.simpleName)

        private fun launchOrExperiment(launchWeblab: String, abWeblab: String): Rule = OrRule(
            listOf(
                WeblabRule(launchWeblab, WeblabTreatment.T1),
                WeblabRule(abWeblab, WeblabTreatment.T1)
            )
        )
    }
}
