/*
 * Defines share-related feature flags, and each one builds a rule for the feature gate provider to
 * evaluate. Most flags wrap a boolean configuration entry and a weblab in treatment T1 in an
 * AndRule. Lyrics sharing wraps only its weblab. Profile sharing uses a bare weblab rule.
 * isEnabled() looks up the registered provider and delegates to the overload, which answers false
 * when the provider is null.
 */
package com.amazon.music.share.featuregaing

import android.util.Log
import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.featuregate.rules.AndRule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider

enum class ShareFeatureGating : Feature {
    IS_CUSTOM_SHARE_MENU_ENABLED {
        // The AndRule combines two rules: the is_custom_share_menu_enabled configuration entry and
        // the menu weblab at treatment T1.
        override fun getRule(): Rule = AndRule(
            mutableListOf(
                BooleanConfigurationRule("is_custom_share_menu_enabled"),
                WeblabRule("DM_CUSTOM_ANDROID_SHARE_MENU_671833", WeblabTreatment.T1)
            )
        )
    },
    IS_CUSTOM_SHARE_SHEET_V2_ENABLED {
        override fun getRule(): Rule = AndRule(
            mutableListOf(
                BooleanConfigurationRule("shareSheetV2"),
                WeblabRule("DM_SHARE_SHEET_V2_696249", WeblabTreatment.T1)
            )
        )
    },
    IS_LYRICS_SHARING_ENGAGEMENT_ENABLED {
        // The AndRule holds only the weblab rule, so no configuration entry is consulted for this
        // flag.
        override fun getRule(): Rule = AndRule(
            mutableListOf(
                WeblabRule("DM_LYRICS_SHARING_ENGAGEMENT_IMPROVEMENTS_763613", WeblabTreatment.T1)
            )
        )
    },
    SHARING_TO_SNAPCHAT {
        override fun getRule(): Rule = AndRule(
            mutableListOf(
                BooleanConfigurationRule("share_content_to_snapchat"),
                WeblabRule("DM_SHARE_TO_SNAPCHAT_STORIES_707984", WeblabTreatment.T1)
            )
        )
    },
    PROFILE_SHARING {
        // Not wrapped in an AndRule; the weblab rule alone is returned.
        override fun getRule(): Rule = WeblabRule("DM_PROFILE_SHARING_ANDROID_718807", WeblabTreatment.T1)
    },
    PERSONAL_INSIGHTS {
        override fun getRule(): Rule = AndRule(
            mutableListOf(
                BooleanConfigurationRule("personal_insights"),
                WeblabRule("DM_PERSONAL_INSIGHTS_ANDROID_753170", WeblabTreatment.T1)
            )
        )
    },
    NOW_PLAYING_SHARE_RIBBON {
        override fun getRule(): Rule = AndRule(
            mutableListOf(
                BooleanConfigurationRule("now_playing_share_ribbon"),
                WeblabRule("DM_NOW_PLAYING_SCREEN_SHARING_RIBBON_ANDROID_785796", WeblabTreatment.T1)
            )
        )
    };

    fun isEnabled(): Boolean {
        // The !! throws if getOriginalClassName returns null; a missing or wrongly typed entry
        // becomes null through as? and leads to false.
        val featureGateProvider = Providers.providerInstances[getOriginalClassName(FeatureGateProvider::class)!!] as? FeatureGateProvider
        if (featureGateProvider ==null){
            Log.e(TAG, "Error fetching feature gate provider got null: ${this.name}")
            return false
        }
        return isEnabled(featureGateProvider)
    }

    fun isEnabled(featureGateProvider: FeatureGateProvider?): Boolean {
        // Accepts a null provider and answers false, so callers holding an optional provider need
        // no null check.
        return featureGateProvider?.isFeatureAvailable(this) ?: false
    }

    abstract override fun getRule(): Rule

    companion object {
        /**
         * TAG is the platform Feature interface's simple name, so log lines do not name this enum.
         */
        private val TAG = Feature::class.java.simpleName
    }
}
