package com.amazon.mp3.featuregate

import android.content.Context
import com.amazon.mp3.config.ConfigUtil

/**
 * Says whether profile content access (PCA) is on: the library, sync and Alexa follow the current
 * profile's actor id. The app configuration decides, unless the developer setting has toggled it
 * on this device; a toggle takes effect after the app restarts.
 */
class PCAEvaluator(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isEnabled(): Boolean =
        if (prefs.contains(KEY_DEV_OVERRIDE)) {
            prefs.getBoolean(KEY_DEV_OVERRIDE, false)
        } else {
            ConfigUtil.getBoolean(CONFIG_KEY, false)
        }

    /** Developer setting: flips the current answer and keeps it on this device. */
    fun toggle() {
        prefs.edit().putBoolean(KEY_DEV_OVERRIDE, !isEnabled()).apply()
    }

    companion object {
        private const val PREFS_NAME = "com.amazon.mp3.featuregate.PCAEvaluator"
        private const val KEY_DEV_OVERRIDE = "dev_override"
        private const val CONFIG_KEY = "is_pca_enabled"

        @Volatile
        private var instance: PCAEvaluator? = null

        @JvmStatic
        fun getInstance(context: Context): PCAEvaluator =
            instance ?: synchronized(this) {
                instance ?: PCAEvaluator(context).also { instance = it }
            }
    }
}
