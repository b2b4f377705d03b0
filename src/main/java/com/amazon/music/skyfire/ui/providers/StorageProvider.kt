package com.amazon.music.skyfire.ui.providers

import android.content.SharedPreferences

/**
 * Preferences where skyfire settings are kept.
 */
interface StorageProvider {
    val sharedPreferences: SharedPreferences
}
