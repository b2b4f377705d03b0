package com.amazon.mp3.language.preference.util

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.annotation.RequiresApi
import com.amazon.hermes.Hermes
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.language.preference.AppDisplayLanguageSetting
import com.amazon.mp3.language.preference.locale.AppLocales
import com.amazon.mp3.util.Log
import java.util.Locale

object LocaleManager {

    private val TAG = LocaleManager::class.java.simpleName
    /**
     * Preferred language defined by Appslocale or system locale is applied unless user updates it.
     * The final effective locale of the application derived from the locale returned by
     * Locale.getDefault() or context.getResources() can be retrieved from this field.
     */
    private var appLocale: Locale? = null

    /**
     * Update [appLocale] when user changes language preference
     */
    fun setLocale(context: Context, appLocale: Locale?) {
        Log.debug(TAG, "Setting app locale to : %s", appLocale.toString())

        this.appLocale = appLocale
        setLocale(context)
        clearCache()
    }

    @RequiresApi(api = 24)
    private fun setLocaleForApi24(config: Configuration, locale: Locale) {
        val localeList : LinkedHashSet<Locale> = LinkedHashSet()
        localeList.add(locale)

        val systemLocales = LocaleList.getDefault()
        for( i in 0 until systemLocales.size() ) {
            localeList.add(systemLocales[i])
        }
        config.setLocales(LocaleList(*localeList.toTypedArray()))
    }

    /**
     * Apply the language preference selected by user with the aid of [setLocale]
     * or updates the locale of the app with system locale when user is signed in for the
     * very first time since installing.
     */
    fun setLocale(context: Context) {
        if (appLocale == null) {
            // Don't do locale updates before device sign-in happens, all apps when their activities start
            // get system locale, so returning from here and leaving the system handle locale
            if (!AccountCredentialUtil.get(context).isSignedIn) {
                return
            }

            Log.debug(TAG, "Initializing app locale on user sign in")
            initializeAppLocale(context)
            if (appLocale == null) return
        }
        Log.debug(TAG, "Updating locale to %s", appLocale)

        updateResources(context)

        // Keep the application context's resources updated with current locale
        val appContext = context.applicationContext
        if (context != appContext) {
            updateResources(appContext)
        }
    }

    /**
     * Update [appLocale] from the [AppDisplayLanguageSetting] when user signs in for
     * the first time to the app.
     */
    private fun initializeAppLocale(context: Context) {
        appLocale = AppLocales.fromValue(
            AppDisplayLanguageSetting.getDisplayLanguage(context)
        )?.entryValue

        Log.debug(TAG, "AppLocale Initialized to : %s", appLocale)
    }

    /**
     * Update the [Locale] of the context's configuration and resources to match
     * the language preference selected by user with the aid of [setLocale]
     */
    private fun updateResources(context: Context) {
        if (!isLocaleUpdateRequired(context)) return

        Locale.setDefault(appLocale!!)

        val resources = context.resources
        val config = Configuration(resources.configuration)
        //The API to change app locale got updated with release of API 24. So from API 24 the config value has to be updated from this way
        setLocaleForApi24(config,appLocale!!)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * Check if the locale of the context's [Configuration] and resources matches [appLocale].
     */
    fun isLocaleUpdateRequired(context: Context): Boolean {
        val activitylocale = context.resources.configuration.locales[0]
        Log.debug(TAG, "activity context locale:%s, appLocale:%s", activitylocale.displayName, appLocale)

        return activitylocale != appLocale
    }

    /**
     * Reset [appLocale] & clear any cached responses in [Hermes] when user signs out
     */
    fun onUserSignOut() {
        Log.debug(TAG, "Clearing appLocale on user sign out")
        appLocale = null
        clearCache()
    }

    private fun clearCache() {
        Log.debug(TAG, "Clearing locale cache")
        Hermes.get().requestQueue.cache.clear()
    }

    /**
     * Check if a locale was already selected
     */
    fun isAppLocaleAvailable(): Boolean {
        return appLocale != null
    }
}
