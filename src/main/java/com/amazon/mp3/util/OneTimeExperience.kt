package com.amazon.mp3.util

import android.content.Context
import android.content.SharedPreferences

import com.amazon.mp3.activity.settings.SettingsUtil

/**
 * This class represents a first time user experience, we use it to manage whether a given experience can be presented.
 */
open class OneTimeExperience(private val experienceName: String, context: Context?) {
    companion object {
        private val TAG = OneTimeExperience::class.java.simpleName
    }

    protected var context: Context? = context
        private set
    protected val prefs: SharedPreferences = SettingsUtil.getPrefs(context)

    fun canPresentExperience(): Boolean {
        // The experience name is the preference key. A key that was never written means the
        // experience can still be presented.
        return !prefs.getBoolean(experienceName, false)
    }

    fun disableExperiencePresentation() {
        with(prefs.edit()) {
            putBoolean(experienceName, true)
            // apply writes to disk in the background, but the in-memory prefs change at once, so
            // canPresentExperience returns false immediately.
            apply()
        }
    }

    open fun onDestroy() {
        if (context != null) {
            context = null
        }
    }
}
