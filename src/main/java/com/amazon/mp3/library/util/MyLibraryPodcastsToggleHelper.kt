/*
 * Builds the Music/Podcasts toggle for the library screen and answers the feature checks that
 * choose the library screen and the podcast entry point. createToggleWidget creates two button
 * models, stores them in the object's buttons field, and binds them through a
 * MultiToggleViewBinder that also receives the caller's value-change listener. The other functions
 * keep no state: isMyLibraryV2Supported asks the experiment provider, and getPodcastBootstrap
 * assembles the podcast module's Bootstrap from an activity.
 */
package com.amazon.mp3.library.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.auto.carmode.CarModeUserPresetHandlerImpl
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.util.PlatformUtil
import com.amazon.mp3.weblab.Weblab
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ExperimentFeatureGateProvider
import com.amazon.music.platform.providers.FeatureGateProviderImpl
import com.amazon.music.views.library.binders.MultiToggleViewBinder
import com.amazon.music.views.library.binders.ToggleButtonBinder
import com.amazon.music.views.library.models.MultiToggleViewModel
import com.amazon.music.views.library.models.ToggleButtonModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.views.MultiToggleView
import com.amazon.podcast.ActionBarInfo
import com.amazon.podcast.AdvertisingPreferencesProviderImpl
import com.amazon.podcast.DownloadSettings
import com.amazon.podcast.FragmentInfo
import com.amazon.podcast.NetworkSettings
import com.amazon.podcast.PodcastDynamicMessaging
import com.amazon.podcast.PodcastSharingProvider
import com.amazon.podcast.UserInfo
import com.amazon.podcast.bootstrap.Bootstrap
import com.amazon.podcast.deeplinks.PodcastDeeplink
import com.amazon.podcast.featuregating.PodcastFeatureGating

object MyLibraryPodcastsToggleHelper {
    /**
     * Holds the models from the most recent createToggleWidget call; each call replaces them, and
     * the field has no value before the first call.
     */
    private lateinit var buttons: List<ToggleButtonModel>

    /**
     * Create the toggle widget
     */
    fun createToggleWidget(context: Context,
                           styleSheet: StyleSheet,
                           listener: MultiToggleView.OnValueChangedListener?,
                           defaultActiveButton: Int,
                           maxButtonWidth: Int?): MultiToggleView {
        val buttonBinder = ToggleButtonBinder(context, styleSheet)
        val toggleViewBinder = MultiToggleViewBinder(context, styleSheet, buttonBinder, listener)

        // Buttons are always SMALL here; maxButtonWidth may be null and is passed through
        // unchanged.
        buttons = createToggleButtonModel(context, ButtonSizeKey.SMALL, maxButtonWidth)
        val multiModel = MultiToggleViewModel(defaultActiveButton = defaultActiveButton,
            layoutWidth = -2,
            buttons = buttons)

        // The view is created first and then bound, so the models and listener are attached before
        // it is returned.
        val multiToggle = toggleViewBinder.createView(context)
        toggleViewBinder.bind(multiToggle, multiModel)

        return multiToggle
    }

    /**
     * Returns whether podcasts is supported
     * */
    fun isPodcastsToggleSupported(): Boolean {
        return PodcastFeatureGating.PODCAST.isEnabled
    }

    /**
     * Returns whether to use the v2 implementation of my_library fragment
     */
    fun isMyLibraryV2Supported(): Boolean {
        // Without a registered provider the feature counts as off.
        val featureGateProvider = Providers.get(ExperimentFeatureGateProvider::class.java) ?: return false
        // Fire OS devices are evaluated against the Fire tablet experiment pair and all others
        // against the default pair, each passing its AB and AA ids.
        val weblabV2 = if (PlatformUtil.isFireOS()) {
            featureGateProvider.evaluateFeatureAndGetTreatment(
                    Feature.my_library_v2,
                    Weblab.DM_CURATE_MY_LIBRARY_V2_FRONT_PAGE_FIRE_TABLET_AB.toString(),
                    Weblab.DM_CURATE_MY_LIBRARY_V2_FRONT_PAGE_FIRE_TABLET_AA.toString())
        } else {
            featureGateProvider.evaluateFeatureAndGetTreatment(
                    Feature.my_library_v2,
                    Weblab.DM_CURATE_MY_LIBRARY_V2_FRONT_PAGE_AB.toString(),
                    Weblab.DM_CURATE_MY_LIBRARY_V2_FRONT_PAGE_AA.toString())
        }

        // Only treatment T1 enables v2; any other treatment, or none, returns false.
        return WeblabTreatment.T1 == weblabV2
    }


    /*
    * Returns podcast bootstrap if activity is not null
    * */
    fun getPodcastBootstrap(activity: FragmentActivity?, deeplinkPath: String): Bootstrap? {
        // A null activity gives null. The Bootstrap gets the application context, while
        // DownloadSettings and PodcastDynamicMessaging get the activity itself.
        return activity?.let {
            Bootstrap(PodcastDeeplink(deeplinkPath, false),
                it.applicationContext,
                UserInfo(),
                ActionBarInfo,
                FragmentInfo,
                NetworkSettings(),
                DownloadSettings(activity),
                PodcastSharingProvider(),
                FeatureGateProviderImpl(),
                false,
                PodcastDynamicMessaging(activity),
                CarModeUserPresetHandlerImpl(),
                AdvertisingPreferencesProviderImpl())
        }
    }

    /**
     * Music comes first and podcasts second in the returned list. A null buttonSize falls back to
     * SMALL for both buttons.
     */
    private fun createToggleButtonModel(context: Context,
                                        buttonSize: ButtonSizeKey?,
                                        maxWidth: Int?): List<ToggleButtonModel> {
        return listOf(
                ToggleButtonModel(buttonId = R.id.library_toggle_music_button,
                    text = context.getString(R.string.dmusic_library_toggle_music),
                    buttonSizeKey = buttonSize ?: ButtonSizeKey.SMALL,
                    maxButtonWidth = maxWidth),
                ToggleButtonModel(buttonId = R.id.library_toggle_podcasts_button,
                    text = context.getString(R.string.dmusic_library_toggle_podcasts),
                    buttonSizeKey = buttonSize ?: ButtonSizeKey.SMALL,
                    maxButtonWidth = maxWidth)
        )
    }
}
