package com.amazon.mp3.dmsfcore.providers

import android.content.Context
import android.content.SharedPreferences
import com.amazon.music.skyfire.ui.providers.StorageProvider

/**
 * Gives the Skyfire (DMSF) pages their own preferences file of the app.
 */
class DMSFStorageProvider(private val context: Context) : StorageProvider {
    override val sharedPreferences: SharedPreferences
        get() = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS_NAME = "DMSFStorage"
    }
}
