/*
 * Lazily assembles a suggestion service configuration from the suggestion URL, the device id and
 * type in the account credential storage, the music territory of residence and a new request
 * interceptor. If the URL lookup throws, the error is logged and the configuration becomes null.
 */
package com.amazon.mp3.find.dagger

import android.content.Context
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.net.RequestInterceptorFactory
import com.amazon.mp3.search.SearchURLProvider
import com.amazon.mp3.util.Log
import java.net.URL

class SearchSuggestionServiceConfigurationProvider(private val context: Context) {
    /**
     * Computed at most once, and a null result from a missing URL is stored as well, so no retry
     * happens.
     */
    private val searchSuggestionConfiguration: SearchSuggestionServiceConfigurationDefault? by lazy {
        val url: URL = getSearchURL() ?: return@lazy null
        val storage = AccountCredentialStorage.get(context)
        val interceptor = RequestInterceptorFactory(context).provideRequestInterceptor()
        val musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence()
        val deviceId = storage.deviceId
        val deviceType = storage.deviceType
        SearchSuggestionServiceConfigurationDefault(url, interceptor, musicTerritory, deviceId, deviceType)
    }

    companion object {
        private val TAG = SearchSuggestionServiceConfigurationProvider::class.java.simpleName
        /**
         * Uses the suggestion URL rather than the text search URL; any Exception it throws is
         * logged and mapped to null.
         */
        private fun getSearchURL(): URL? = try {
            SearchURLProvider.getSuggestionURL()
        } catch (e: Exception) {
            Log.error(TAG, "Could not get Search suggestion URL: ${e.message}")
            null
        }
    }
}
