package com.amazon.mp3.auto.carmode

import android.content.Context
import android.preference.PreferenceManager
import com.amazon.mp3.AmazonApplication

/**
 * The car mode experience version the user last saw (1 for the first car mode, 2 for car mode
 * V2), kept in the default shared preferences so a change of version can bring back the welcome
 * page.
 */
object CarModeVersion {

    private const val KEY_CAR_MODE_VERSION = "CAR_MODE_VERSION"

    private fun currentVersion(): Int = if (AmazonApplication.getCapabilities().isCarModeV2Enabled) 2 else 1

    /**
     * True when the saved version differs from the current one, including when none was saved.
     */
    fun checkUpdate(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getInt(KEY_CAR_MODE_VERSION, 0) != currentVersion()
    }

    fun save(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt(KEY_CAR_MODE_VERSION, currentVersion()).apply()
    }
}
