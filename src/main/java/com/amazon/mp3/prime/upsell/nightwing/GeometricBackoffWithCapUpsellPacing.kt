/*
 * Decides whether to show an upsell at each opportunity, so that the gap between upsells grows by
 * a factor per upsell until it reaches a cap. Two counters in the default shared preferences keep
 * the state across calls: the number of upsells shown, and the opportunities passed since the last
 * one. shouldUpsell reads both and decides, then writes one of the two updates.
 */
package com.amazon.mp3.prime.upsell.nightwing

import android.preference.PreferenceManager
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.util.Log

/**
 * Geometric = Keep upselling at a certain rate
 * Backoff = Continuously increasing the interval between upsells
 * Cap      = Stopping at a fixed interval (backoffCap opportunities)
 */
object GeometricBackoffWithCapUpsellPacing {
    private val TAG = GeometricBackoffWithCapUpsellPacing::class.java.simpleName
    private const val TOTAL_UPSELL_COUNT_KEY = "total_upsell_count_key"
    private const val UPSELL_OPPORTUNITY_COUNT_KEY = "upsell_opportunity_count_key"

    /**
     * Every call counts as one opportunity and changes the stored counters, so a call made only to
     * check the answer still moves the pacing forward.
     */
    fun shouldUpsell(backoffFactor: Double, backoffCap: Double, skipOpportunityCount: Int): Boolean {
        val totalUpsellCount = getTotalUpsellCount()
        val upsellOpportunityCount = getUpsellOpportunityCount()

        // The required gap is min(totalUpsellCount * backoffFactor, backoffCap); for example,
        // factor 2.0 and cap 10.0 with 3 upsells gives min(6, 10) = 6 opportunities, and with 7
        // upsells gives min(14, 10) = 10.
        var shouldUpsell = upsellOpportunityCount >= (totalUpsellCount * backoffFactor).coerceAtMost(backoffCap)
        // With no upsells yet the gap is 0, so the first call would upsell; for example, skip 3
        // makes calls with counts 0, 1 and 2 return false, and the count of 3 returns true.
        if( skipOpportunityCount > 0 && totalUpsellCount == 0 ) {
            // Before the first upsell, skip the first skipOpportunityCount opportunities
            shouldUpsell = shouldUpsell && (upsellOpportunityCount >= skipOpportunityCount)
        }

        if (shouldUpsell) {
            incrementTotalUpsellAndResetOpportunityCount(totalUpsellCount)
        } else {
            incrementUpsellOpportunityCount(upsellOpportunityCount)
        }
        Log.info(TAG, "Upsell Decision: $shouldUpsell -> UpsellOpportunityCount: $upsellOpportunityCount, TotalUpsells: $totalUpsellCount")
        return shouldUpsell
    }

    /**
     * The new total and the zeroed opportunity count are written as two separate edits.
     */
    private fun incrementTotalUpsellAndResetOpportunityCount(totalUpsells: Int) {
        val preference = PreferenceManager.getDefaultSharedPreferences(AmazonApplication.getContext())
        val newValue = totalUpsells + 1
        val editor = preference.edit()
        editor.putInt(TOTAL_UPSELL_COUNT_KEY, newValue)
        editor.apply()

        val resetUpsellOpportunityCount = preference.edit()
        resetUpsellOpportunityCount.putInt(UPSELL_OPPORTUNITY_COUNT_KEY, 0)
        resetUpsellOpportunityCount.apply()
    }

    private fun incrementUpsellOpportunityCount(upsellOpportunityCount: Int) {
        val preference = PreferenceManager.getDefaultSharedPreferences(AmazonApplication.getContext())
        val upsellOpportunityCountIncremented = preference.edit()
        upsellOpportunityCountIncremented.putInt(UPSELL_OPPORTUNITY_COUNT_KEY, upsellOpportunityCount + 1)
        upsellOpportunityCountIncremented.apply()
    }

    private fun getUpsellOpportunityCount(): Int {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AmazonApplication.getContext())
        return sharedPreferences.getInt(UPSELL_OPPORTUNITY_COUNT_KEY, 0)
    }

    private fun getTotalUpsellCount(): Int {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AmazonApplication.getContext())
        return sharedPreferences.getInt(TOTAL_UPSELL_COUNT_KEY, 0)
    }
}
