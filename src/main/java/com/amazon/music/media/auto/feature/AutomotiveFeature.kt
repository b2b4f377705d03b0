package com.amazon.music.media.auto.feature

import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.media.auto.feature.weblab.AutomotiveWeblab
import com.amazon.music.media.auto.util.MediaBrowserMetricsUtil
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.featuregate.rules.AndRule
import com.amazon.music.platform.providers.FeatureGateProvider

/**
 * Each constant supplies its own gating rule, and isEnabled evaluates that rule through the
 * feature gate provider.
 */
enum class AutomotiveFeature : Feature {
    /**
     * This feature is for handling Google Assistant Voice integration.
     */
    GOOGLE_ASSISTANT_VOICE {
        override fun getRule(): Rule {
            // Builds a new feature object on every getRule call.
            return GoogleAssistantVoiceIntegrationFeature().getRule()
        }
    },

    /**
     * This feature is for handling Sonic Rush.
     */
    SONIC_RUSH {
        override fun getRule(): Rule {
            // Enabled only for users in treatment T1 of this weblab.
            return WeblabRule(AutomotiveWeblab.AMAZON_MUSIC_ANDROID_AUTOMOTIVE_SONIC_RUSH_502000.id, WeblabTreatment.T1)
        }
    },

    /**
     * This feature is for mesk based home pages.
     */
    MESK_BASED_HOME {
        override fun getRule(): Rule {
            return WeblabRule(AutomotiveWeblab.AMAZON_MUSIC_ANDROID_AUTOMOTIVE_MESK_HOME_TAB_627180.id, WeblabTreatment.T1)
        }
    },

    /**
     * This feature is for handling the media browser library tab.
     */
    MEDIA_BROWSER_LIBRARY_TAB {
        override fun getRule(): Rule {
            return MediaBrowserLibraryTabFeature().getRule()
        }
    },

    /**
     * This feature is for handling the my presets.
     */
    MY_PRESETS {
        override fun getRule(): Rule {
            // Both the weblab T1 treatment and the MyPresetsFeature rule must pass for this to be
            // enabled.
            return AndRule(listOf(
                WeblabRule(
                    AutomotiveWeblab.AMAZON_MUSIC_ANDROID_AUTOMOTIVE_MY_PRESETS_676664.id,
                    WeblabTreatment.T1
                ),
                MyPresetsFeature().getRule()
            ))
        }
    },

    /**
     * This feature is for handling the reloading of media browser upon connection changes.
     */
    MEDIA_BROWSER_CONNECTIVITY_RELOAD {
        override fun getRule(): Rule {
            return ConnectivityReloadFeature().getRule()
        }
    },

    /**
     * This feature is for handling the my presets with Podcast.
     */
    MY_PRESETS_WITH_PODCAST {
        override fun getRule(): Rule {
            return WeblabRule(
                AutomotiveWeblab.AMAZON_MUSIC_ANDROID_AUTOMOTIVE_MY_PRESETS_WITH_PODCAST_688976.id,
                WeblabTreatment.T1
            )
        }
    },

    /**
     * This feature is for handling the media browser text based search.
     */
    MEDIA_BROWSER_TEXT_SEARCH {
        override fun getRule(): Rule {
            return MediaBrowserTextSearchFeature().getRule()
        }
    },

    /**
     * This feature is for handling the Podcast tab.
     */
    MEDIA_BROWSER_PODCAST_TAB {
        override fun getRule(): Rule {
            return MediaBrowserPodcastTabFeature().getRule()
        }
    },

    /**
     * This feature is for handling Podcast for Navi App.
     */
    MEDIA_BROWSER_PODCAST_FOR_NAVI_APP {
        override fun getRule(): Rule {
            return MediaBrowserPodcastForNaviAppFeature().getRule()
        }
    };

    /**
     * Check if feature is enabled or not.
     */
    fun isEnabled(provider: FeatureGateProvider?): Boolean {
        // A null provider means disabled. Any exception while evaluating the gate is reported as a
        // metric event and also yields false, so a gating failure turns the feature off instead of
        // crashing the caller. The event's message may be null.
        return try { provider?.isFeatureAvailable(this) ?: false } catch (e: Exception) {
            MediaBrowserMetricsUtil.sendEvent(
                "autoMediaBrowserWeblabInitFailure",
                this.name, e.message
            )
            false
        }
    }

    /** Get the rule to evaluate the feature */
    abstract override fun getRule(): Rule

}
