package com.amazon.mp3.util

import android.content.Context

import com.amazon.mp3.AmazonApplication

object SharedPreferenceUtil {

    /**
     * Save the boolean preference in the Shared Preference storage
     * @param prefFileName : Name of the preference file which stores shared preference
     * @param prefKey : Name of the preference key to store
     * @param prefValue : Value to store
     */
    @JvmStatic
    fun saveBooleanPreference(prefFileName: String, prefKey: String, prefValue: Boolean) {
        // The application context is used, so the caller needs no Context. apply() writes to disk
        // asynchronously.
        val sharedPref = AmazonApplication.getApplication().applicationContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putBoolean(prefKey, prefValue)
        editor.apply()
    }

    /**
     * This method will return boolean preference saved in the Shared Preference storage
     * @param prefFileName : Name of the preference file which stores shared preference
     * @param prefKey : Name of the preference key that stores key specific to preference
     */
    @JvmStatic
    fun getBooleanPreference(prefFileName: String, prefKey: String): Boolean {
        val sharedPreferences = AmazonApplication.getApplication().applicationContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
        // A missing file or key reads as false.
        return sharedPreferences.getBoolean(prefKey, false)
    }
}
