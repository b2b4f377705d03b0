package com.amazon.mp3.language.preference.persistence

import android.content.Context
import android.content.SharedPreferences
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.language.preference.locale.AppLocales
import java.util.Locale

open class RetailLopSyncManager(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
) {
    companion object

    /**
     * Saves the retail LOP as a string in local storage, keyed by customer ID.
     */
    open fun saveRetailLanguageOfPreference(languageOfPreference: String, customerId: String) {
        // Every per-customer key is the resource's format string with the customer ID substituted.
        // This keeps each customer's values separate on a shared device.
        putString(
            String.format(context.getString(R.string.retail_lop), customerId),
            languageOfPreference
        )
    }

    /**
     * Saves the current time as the time of the retail LOP fetch for a customer ID.
     */
    open fun saveTimeOfRetailLopFetch(customerId: String) {
        // Uses wall-clock milliseconds, so a change to the device clock shifts this stored value.
        putLong(
            String.format(context.getString(R.string.retail_lop_fetch_time), customerId),
            System.currentTimeMillis()
        )
    }

    /**
     * Returns the saved time of the retail LOP fetch for a customer ID, or 0 if none is saved.
     */
    open fun fetchRetailLopFetchTime(customerId: String): Long = sharedPreferences.getLong(
        String.format(context.getString(R.string.retail_lop_fetch_time), customerId),
        0
    )

    /**
     * Returns the retail LOP saved in local storage for a customer ID.
     */
    open fun fetchRetailLanguageOfPreference(customerId: String): String? = sharedPreferences.getString(
        String.format(context.getString(R.string.retail_lop), customerId),
        ""
    )

    /**
     * Marks the retail LOP sync notification as shown for a customer ID.
     */
    open fun retailLopSyncNotificationShown(customerId: String) {
        putBoolean(
            String.format(context.getString(R.string.retail_lop_notification_shown), customerId),
            true
        )
    }

    /**
     * Checks if retails LOP is saved to local data store
     */
    open fun isRetailLopFetched(customerId: String): Boolean = sharedPreferences.contains(
        String.format(context.getString(R.string.retail_lop), customerId)
    )

    /**
     * Stays false until `retailLopSyncNotificationShown` runs for the same customer ID.
     */
    open fun isRetailLopSyncNotificationShown(customerId: String): Boolean = sharedPreferences.getBoolean(
        String.format(context.getString(R.string.retail_lop_notification_shown), customerId),
        false
    )

    /**
     * Marks the retail LOP sync as completed for a customer ID.
     */
    open fun retailLopSyncCompleted(customerId: String) {
        putBoolean(
            String.format(context.getString(R.string.retail_lop_sync_completed), customerId),
            true
        )
    }

    /**
     * Stays false until `retailLopSyncCompleted` runs for the same customer ID.
     */
    open fun isRetailLopSyncCompleted(customerId: String): Boolean = sharedPreferences.getBoolean(
        String.format(context.getString(R.string.retail_lop_sync_completed), customerId),
        false
    )

    /**
     * Saves the app locale matching the given retail LOP locale as the app display language.
     */
    open fun retailLopSyncAccepted(locale: Locale) {
        val appLocale = AppLocales.getAppLocale(locale)
        // Stores the enum constant name, such as "EN_US_LOCALE", which `AppLocales.fromValue`
        // reads back. The key is not per customer.
        putString(context.getString(R.string.setting_app_display_language), appLocale.toString())
    }

    /**
     * Checks only that the key exists, whatever its value, so `retailLopSyncAccepted` also makes
     * this true.
     */
    open fun hasUserInteractedWithAMLanguageSelector(): Boolean = sharedPreferences.contains(
        context.getString(R.string.setting_app_display_language)
    )

    private fun putLong(key: String, value: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        // `apply` writes to disk asynchronously, but later reads through the same
        // `SharedPreferences` see the value at once.
        editor.apply()
    }

    private fun putString(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    private fun putBoolean(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }
}
