/*
 * Chooses the language used at bootstrap and stores the user's choice, checking each candidate
 * against the locales of the account's music territory. getDisplayLanguage tries the saved
 * preference, then the device locale, then the territory's primary locale, running the first two
 * through isAppLocaleSupportedByMusicTerritory. setDisplayLanguagePreference writes the value that
 * getDisplayLanguageFromPreference reads, both under the key from
 * R.string.setting_app_display_language. handleManageLanguageClick opens the dialog where the
 * choice is made and reports the click as a settings metric.
 */
package com.amazon.mp3.language.preference

import android.content.Context
import android.preference.PreferenceManager
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.WideDialogActivity
import com.amazon.mp3.activity.WideDialogActivityPurpose
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.language.preference.locale.AppLocaleProvider
import com.amazon.mp3.language.preference.locale.AppLocales
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

object AppDisplayLanguageSetting {
    private val TAG = AppDisplayLanguageSetting::class.java.simpleName

    /**
     * Opens the display language preferences dialog and reports the click.
     */
    fun handleManageLanguageClick(context: Context): Boolean {
        WideDialogActivity.showActivity(
            context,
            WideDialogActivityPurpose.SHOW_APP_DISPLAY_LANGUAGE_PREFERENCES,
            R.style.Theme_AmazonMP3_Dialog
        )

        // The event records a tap on the settings page, stamped with the current wall-clock time.
        val event =
            UiClickEvent.builder(ActionType.GO_MANAGE_LANGUAGE)
                .withInteractionType(InteractionType.TAP)
                .withEventTime(System.currentTimeMillis())
                .withPageType(PageType.SETTINGS)
                .build()
        MetricsHolder.getManager().handleEvent(event)

        return true
    }

    /*
     * If display language (user preferred language) is set in the settings,
     * use that to set the bootstrap language. Otherwise, if the device language preference
     * is set, first verify if it is supported, otherwise use the default music territory primary
     * locale.
     */
    fun getDisplayLanguage(context: Context): String {
        // The territory is read once and reused for every support check below, so all candidates
        // are judged against the same territory.
        val musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence()
        var displayLanguage: String? = getDisplayLanguageFromPreference(context)
        // A saved preference that the territory does not support is never returned; control falls
        // to the device locale and then to the primary locale.
        if (displayLanguage != null) {
            // verify support before using
            val appLocale: AppLocales? = AppLocales.fromValue(displayLanguage)
            if (isAppLocaleSupportedByMusicTerritory(appLocale, musicTerritoryOfResidence)) {
                Log.debug(
                    TAG,
                    "using user preferred locale as bootstrap language : %s",
                    displayLanguage
                )
                return displayLanguage
            } else {
                // if not supported use device language if supported
                displayLanguage = getDeviceLocaleIfSupported(musicTerritoryOfResidence)
                if (displayLanguage != null) {
                    Log.debug(
                        TAG,
                        "using device locale as bootstrap language : %s",
                        displayLanguage
                    )
                    return displayLanguage
                }
            }
        } else {
            // even if no display language use bootstrap with device language if supported
            displayLanguage = getDeviceLocaleIfSupported(musicTerritoryOfResidence)
            if (displayLanguage != null) {
                Log.debug(
                    TAG,
                    "using device locale as bootstrap language : %s",
                    displayLanguage
                )
                return displayLanguage
            }
        }
        // An unknown territory gives no provider, so the result is EN_US_LOCALE; this last
        // fallback is not checked for support. For example, with no preference and an unsupported
        // device locale, a known territory returns its primaryLocale as text.
        val appLocaleProvider: AppLocaleProvider? =
            AppLocaleProvider.fromValue(musicTerritoryOfResidence)
        val appLocale = appLocaleProvider?.primaryLocale ?: AppLocales.EN_US_LOCALE
        displayLanguage = appLocale.toString()
        Log.debug(
            TAG,
            "using primary locale as bootstrap language : %s, music territory : %s",
            displayLanguage,
            musicTerritoryOfResidence
        )
        return displayLanguage
    }

    /**
     * Returns null when the device locale is missing, has no AppLocales mapping or is not
     * supported by the territory. Otherwise it returns the mapped locale's toString().
     */
    private fun getDeviceLocaleIfSupported(musicTerritory: String): String? {
        val deviceLocale = AmazonApplication.getDeviceLocale()
        if (deviceLocale == null) {
            return null
        }
        if (AppLocales.getAppLocale(deviceLocale) != null) {
            val appLocale = AppLocales.getAppLocale(deviceLocale)
            if (isAppLocaleSupportedByMusicTerritory(appLocale, musicTerritory)) {
                return appLocale.toString()
            }
        }
        return null
    }

    /**
     * A locale passes only if the territory's provider lists it in locales and not in
     * INGatedLocales. A null locale, or a territory AppLocaleProvider does not know, returns false
     * and logs an error.
     */
    fun isAppLocaleSupportedByMusicTerritory(appLocale: AppLocales?, musicTerritory: String)
    : Boolean {
        if (appLocale == null) {
            Log.error(
                TAG,
                "isAppLocaleSupportedByMusicTerritory: appLocale is null, musicTerritory=$musicTerritory"
            )
            return false
        }
        val appLocaleProvider = AppLocaleProvider.fromValue(musicTerritory)
        if (appLocaleProvider == null) {
            Log.error(
                TAG,
                "isAppLocaleSupportedByMusicTerritory: appLocaleProvider is null, musicTerritory=$musicTerritory"
            )
            return false
        }
        val supportedLocales = appLocaleProvider.locales
        val inGatedLocales = appLocaleProvider.INGatedLocales
        // Gating takes precedence: a locale present in both sets is rejected.
        if (inGatedLocales.contains(appLocale) || !supportedLocales.contains(appLocale)) {
            Log.debug(
                TAG,
                "App Locale : %s not supported by music territory : %s",
                appLocale,
                musicTerritory
            )
            return false
        }
        return true
    }

    /**
     * Returns null when nothing is stored under the key, and getDisplayLanguage treats that as no
     * preference.
     */
    private fun getDisplayLanguageFromPreference(context: Context): String? {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getString(
            context.getString(R.string.setting_app_display_language),
            null
        )
    }

    /**
     * Passing null for putString removes the key, so getDisplayLanguage then falls back to the
     * device locale.
     */
    fun setDisplayLanguagePreference(context: Context, manageLanguagePreference: String?) {
        val editor = SettingsUtil.getPrefs(context).edit()
        val key = context.getString(R.string.setting_app_display_language)
        editor.putString(key, manageLanguagePreference)
        editor.apply()
    }
}
