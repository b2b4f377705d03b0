/*
 * Stores and reads, per music profile, when search history was last cleared, using the private
 * "com.amazon.mp3.find" preferences file. Both the getter and the updater build their key through
 * getClearSearchHistoryDateKey, so they address the same entry.
 */
package com.amazon.music.find.service

import android.content.Context
import com.amazon.music.find.providers.SearchFeaturesProvider

class UserSettingsServiceDefault(
    private val context: Context,
    private val searchFeaturesProvider: SearchFeaturesProvider
) : UserSettingsService {

    override val lastClearSearchHistoryDate: Long
        get() {
            val sharedPrefs = context.getSharedPreferences(FIND_PREF_FILE_KEY, Context.MODE_PRIVATE)
            val keyWithCurrentProfileDirectedId = getClearSearchHistoryDateKey()
            // Returns 0L if this profile has never stored a value.
            return sharedPrefs.getLong(keyWithCurrentProfileDirectedId, 0L)
        }

    override fun updateLastClearSearchHistoryDate(lastModifiedAt: Long) {
        val sharedPrefs = context.getSharedPreferences(FIND_PREF_FILE_KEY, Context.MODE_PRIVATE) ?: return
        val editor = sharedPrefs.edit()
        val keyWithCurrentProfileDirectedId = getClearSearchHistoryDateKey()
        editor.putLong(keyWithCurrentProfileDirectedId, lastModifiedAt)
        // apply() updates memory at once and writes to disk in the background.
        editor.apply()
    }

    private fun getClearSearchHistoryDateKey() : String {
        val currentProfileId = searchFeaturesProvider.currentProfileMusicDirectedId
        // Example: profile id "p1" gives the key "clear_search_history_date_p1".
        return "${CLEAR_SEARCH_HISTORY_DATE}_$currentProfileId"
    }

    companion object {
        const val FIND_PREF_FILE_KEY = "com.amazon.mp3.find"
        const val CLEAR_SEARCH_HISTORY_DATE = "clear_search_history_date"
    }

}
