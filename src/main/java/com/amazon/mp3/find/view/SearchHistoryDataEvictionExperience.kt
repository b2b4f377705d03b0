/*
 * Decides whether expired search history is due for deletion by comparing a stored last-eviction
 * time plus a configured cadence in days against a time captured when the object is built. The
 * stored time lives in the experience's preferences under the campaign id plus "_timestamp".
 * Callers check canPerformEviction and, after evicting, call updateLastEvictionTimestamp.
 */
package com.amazon.mp3.find.view

import android.content.Context

import com.amazon.mp3.util.OneTimeExperience
import com.amazon.music.platform.find.FeatureGateKeys
import com.amazon.music.platform.getCurrentEpochTimeMillis
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ConfigurationProvider

import java.util.concurrent.TimeUnit

/**
 * Tracks when expired search history was last deleted and whether the configured
 * eviction cadence has elapsed since then.
 */
internal class SearchHistoryDataEvictionExperience(context: Context) :
    OneTimeExperience("delete_expired_search_history_experience", context) {

    private val configurationProvider = Providers.get(ConfigurationProvider::class.java)
    /**
     * Captured once, so both the eligibility check and the saved timestamp use construction time
     * rather than call time.
     */
    private val currentTimestamp = getCurrentEpochTimeMillis()
    fun canPerformEviction(): Boolean {
        return isEligibleByTimestamp(getLastTimestamp())
    }

    fun updateLastEvictionTimestamp() {
        prefs.edit().apply {
            putLong(
                "${CAMPAIGN_ID}${TIMESTAMP_SUFFIX}",
                currentTimestamp
            )
            apply()
        }
    }

    private fun isEligibleByTimestamp(lastTimestamp: Long): Boolean {
        val elapsedTimeCadence: Int = configurationProvider?.getIntForKey(
            FeatureGateKeys.SEARCH_HISTORY_EVICTION_CADENCE_DAYS.id
        ) ?: 1 // default to one day intervals when no configuration is available

        // With a cadence of 1 and a last time two days ago, the sum is a day in the past, so
        // eviction is allowed; exact equality also counts as eligible.
        return lastTimestamp + TimeUnit.DAYS.toMillis(elapsedTimeCadence.toLong()) <= currentTimestamp
    }

    private fun getLastTimestamp(): Long {
        // A missing key yields 0, so an instance that has never evicted is always eligible.
        return prefs.getLong("${CAMPAIGN_ID}${TIMESTAMP_SUFFIX}", 0)
    }

    companion object {
        private const val CAMPAIGN_ID = "delete_expired_search_history_experience"
        private const val TIMESTAMP_SUFFIX = "_timestamp"
    }
}
