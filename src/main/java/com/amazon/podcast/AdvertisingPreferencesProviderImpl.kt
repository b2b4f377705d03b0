/*
 * Reports whether behavioral ads are allowed by reading the current user's opt-out flag from the
 * account singleton, and falls back to false when the account data cannot be read.
 */
package com.amazon.podcast

import com.amazon.mp3.util.Log
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.DataNotReadyException
import com.amazon.music.account.MusicAccountNotCreatedException
import com.amazon.music.platform.providers.AdvertisingPreferencesProvider

class AdvertisingPreferencesProviderImpl : AdvertisingPreferencesProvider {
    private val TAG: String = AdvertisingPreferencesProviderImpl::class.java.simpleName

    private val defaultAdPrefsValue = false // if the customer data is not ready or available, return false

    override fun isBehavioralAdsEnabled(): Boolean {
        try {
            val user = AccountManagerSingleton.get().user
            // The flag records an opt-out, so it is negated: a user who opted out gets false.
            return !user.isCCBAOptOut
        } catch (e: DataNotReadyException) {
            Log.error(TAG, "User data not ready. Returning false as the default opt-out value.")
        } catch (e: MusicAccountNotCreatedException) {
            Log.error(TAG, "Music account not created. Returning false as the default opt-out value.")
        }
        // Reached only after one of the two caught exceptions; any other exception goes up to the
        // caller.
        return defaultAdPrefsValue
    }
}
