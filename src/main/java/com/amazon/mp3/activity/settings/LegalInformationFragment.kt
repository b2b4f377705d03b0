/*
 * Shows a preference screen of legal documents and hides two entries depending on the account's
 * territory, home marketplace and a feature flag. Taps are mapped to Setting values by
 * SettingsUtil; each legal entry looks up its configured URL, records a tap metric and opens the
 * URL with a view intent. A failed URL lookup or a missing viewer app is logged rather than
 * thrown.
 */
package com.amazon.mp3.activity.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.environment.MusicTerritory
import com.amazon.mp3.environment.url.ConfigurableURLs
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.hawkfire.upsell.UnsupportedMarketplaceException
import com.amazon.mp3.util.Log
import com.amazon.music.marketplace.Marketplace
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Displays options for some legal information that will open a view with the full information
 */
class LegalInformationFragment : PreferenceFragmentCompat() {
    private val TAG = LegalInformationFragment::class.java.simpleName

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflation must come first, because the hiding step finds entries in the inflated tree.
        setPreferencesFromResource(R.xml.legal_information_preferences, rootKey)
        modifyPreferencesBasedOnMarketPlace()
    }

    /**
     * Some of the settings are only displayed for certain customers. The view is always inflated and
     * the settings are hidden if needed.
     */
    private fun modifyPreferencesBasedOnMarketPlace() {
        if (!isYourAdPrivacyChoiceEnabled()) {
            // If the fragment has no context, the key is null and the entry stays visible.
            val menuSetting = context?.getString(R.string.setting_key_legal_ad_privacy_choices)
            val menuPreference = menuSetting?.let { findPreference<Preference>(it) }
            menuPreference?.isVisible = false
        }

        if (!isChildPrivacyNoticeEnabled()) {
            val menuSetting = context?.getString(R.string.setting_key_legal_children_privacy_notice)
            val menuPreference = menuSetting?.let { findPreference<Preference>(it) }
            menuPreference?.isVisible = false
        }
    }

    /**
     * The children's notice is shown only when the territory of residence equals UK, ignoring
     * case.
     */
    private fun isChildPrivacyNoticeEnabled(): Boolean {
        val musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence()
        return MusicTerritory.UK.equalsIgnoreCase(musicTerritory)
    }

    private fun isYourAdPrivacyChoiceEnabled(): Boolean {
        // The ad privacy entry needs both a USA home marketplace and the feature flag to be on.
        return (AccountDetailUtil.get(context).homeMarketPlace.id == Marketplace.USA.id && Feature.your_ad_privacy_choices_legal_setting_menu.isEnabled)
    }

    /**
     * Legal entries return true from showLegalWebView, except the two that also call super, where
     * the result is super's value instead.
     */
    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        if (preference != null) {
            val menuItemClicked = SettingsUtil.getClickedSetting(preference, context)
            return when (menuItemClicked) {
                Setting.TERMS_OF_USE -> {
                    showLegalWebView(ConfigurableURLs.LEGAL_TERMS_OF_USE_URL, ActionType.LEGAL_SETTING_TERMS_OF_USE_CLICK)
                }
                Setting.ALEXA_DEVICE_TERMS -> {
                    showLegalWebView(ConfigurableURLs.LEGAL_ALEXA_DEVICE_TERMS, ActionType.LEGAL_SETTING_ALEXA_DEVICE_TERMS_CLICK)
                }
                Setting.PRIVACY_NOTES -> {
                    showLegalWebView(ConfigurableURLs.LEGAL_PRIVACY_NOTES_URL, ActionType.LEGAL_SETTING_PRIVACY_NOTES_CLICK)
                }
                Setting.CHILDREN_PRIVACY_NOTICE -> {
                    showLegalWebView(ConfigurableURLs.LEGAL_CHILDREN_PRIVACY_NOTICE, ActionType.LEGAL_SETTING_CHILDREN_PRIVACY_NOTICE_CLICK)
                    // This call is the block's last expression, so super's return value is the
                    // method's result for this setting.
                    super.onPreferenceTreeClick(preference)
                }
                Setting.ATTRIBUTION_NOTICES -> {
                    showLegalWebView(ConfigurableURLs.LEGAL_ATTRIBUTION_NOTICES, ActionType.LEGAL_SETTING_ATTRIBUTION_NOTICES_CLICK)
                    super.onPreferenceTreeClick(preference)
                }
                Setting.AD_PRIVACY_CHOICES -> {
                    showLegalWebView(ConfigurableURLs.LEGAL_AD_PRIVACY_CHOICES_URL, ActionType.LEGAL_SETTING_AD_PRIVACY_CHOICES_CLICK)
                }
                Setting.ACCOUNT_DELETION -> {
                    showLegalWebView(ConfigurableURLs.LEGAL_ACCOUNT_DELETION, ActionType.LEGAL_SETTING_ACCOUNT_DELETION_CLICK)
                }
                else -> super.onPreferenceTreeClick(preference)
            }
        }
        // Reached only when the preference is null.
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Returns true on every path, so the tap counts as handled even when nothing opens.
     */
    private fun showLegalWebView(urlKey: ConfigurableURLs, actionType: ActionType): Boolean {
        val legalUrl: String
        try {
            // UnsupportedMarketplaceException means no URL is configured for this marketplace and
            // language; other exceptions propagate.
            legalUrl = EndpointsProvider.get().getConfigurableURLEndPoint(urlKey).toString()
        } catch (ex: UnsupportedMarketplaceException) {
            Log.error(
                TAG,
                "No legal URI returned by Configuration! Check home market place and device language.", ex
            )
            // Returning here skips the metric, so failed lookups are not recorded as taps.
            return true
        }
        // The metric is sent before launching, so it is counted even if no app can show the page.
        sendMenuTapEvent(actionType)
        val uri = Uri.parse(legalUrl)
        try {
            // ACTION_VIEW hands the URI to whichever installed app handles it; if none does, the
            // error is logged and the screen stays.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (ex: ActivityNotFoundException) {
            Log.error(TAG, "No activity found to view the legal URI.", ex)
        }
        return true
    }

    private fun sendMenuTapEvent(actionType: ActionType) {
        // Each tap is tagged with the settings page, the legal information subtype, a tap
        // interaction and the current wall-clock time.
        val metricsEvent = UiClickEvent.builder(actionType)
            .withPageType(PageType.SETTINGS)
            .withPageSubType(PageSubType.LEGAL_INFORMATION.name)
            .withInteractionType(InteractionType.TAP)
            .withEventTime(System.currentTimeMillis())
            .build()

        MetricsHolder.getManager().handleEvent(metricsEvent)
    }
}
