/*
 * Caches Alexa hints per DAE key in SharedPreferences, keeping the hint strings and their
 * expiration time in two separate files under the same key. updateHints writes both files,
 * getHints reads the hints back only while they are unexpired, and removeAllHints clears both
 * files.
 */
package com.amazon.mp3.voice.hints.cache

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.amazon.music.platform.aom.hints.AlexaHints
import com.amazon.music.platform.aom.hints.dae.DAE
import com.amazon.music.platform.aom.hints.provider.AlexaHintsCacheManager

/**
 * Implementation of [AlexaHintsCacheManager] that saves and retrieves hints from shared preferences of application context
 */
class AlexaHintsCacheManagerImpl(private val applicationContext: Context) : AlexaHintsCacheManager {
    override fun getHints(dae: DAE): AlexaHints? {
        val key = dae.key
        val currentTimestamp = getCurrentTimeMillis()
        val expirationTime = getDAEExpirationSharedPref().getLong(key, 0)

        // A missing expiration reads as 0, so an absent entry counts as expired. For example, an
        // expiration of 1000 with the current time at 1500 returns null, while a current time of
        // 1000 still returns the hints.
        if (expirationTime < currentTimestamp) return null
        return getDAESharedPref().getStringSet(key, null)?.toList()
            ?.let { AlexaHints(it, expirationTime) }
    }

    override fun removeAllHints() {
        with(getDAESharedPref().edit()) {
            clear()
            apply()
        }
        with(getDAEExpirationSharedPref().edit()) {
            clear()
            apply()
        }
    }

    override fun updateHints(dae: DAE, alexaHints: AlexaHints) {
        val key = dae.key
        with(getDAESharedPref().edit()) {
            // Hints are stored as a set, so duplicate hints are dropped and getHints may return
            // them in a different order.
            putStringSet(key, alexaHints.hints.toSet())
            apply()
        }
        with(getDAEExpirationSharedPref().edit()) {
            // apply() writes asynchronously. If hints exist without an expiration, or an
            // expiration exists without hints, getHints returns null.
            putLong(key, alexaHints.expirationTime)
            apply()
        }
    }

    @VisibleForTesting
    fun getDAESharedPref() = applicationContext.getSharedPreferences(
        SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE
    )!!

    @VisibleForTesting
    fun getDAEExpirationSharedPref() = applicationContext.getSharedPreferences(
        SHARED_PREFERENCES_EXPIRATION_FILE, Context.MODE_PRIVATE
    )!!

    @VisibleForTesting
    fun getCurrentTimeMillis() = System.currentTimeMillis()

    companion object {
        private const val SHARED_PREFERENCES_FILE = "AlexaHintServiceDAE"
        private const val SHARED_PREFERENCES_EXPIRATION_FILE = "AlexaHintServiceDAEExpiration"
    }
}
