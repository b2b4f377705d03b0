/*
 * Builds the instant search suggestion configuration from the search URL, account storage, request
 * interceptor, territory, locale and session id. The result is computed lazily on the first
 * getConfiguration call and then reused for the life of this provider, including when it is null.
 * A missing search URL produces no configuration, while a missing session id only leaves that
 * field null.
 */
package com.amazon.mp3.find.dagger

import android.content.Context

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.net.RequestInterceptorFactory
import com.amazon.mp3.prime.browse.BrowseLanguageProvider
import com.amazon.mp3.search.SearchURLProvider
import com.amazon.mp3.util.Log
import com.amazon.music.authentication.AuthDataType
import com.amazon.music.search.suggestion.instantsearch.InstantSearchSuggestionServiceConfiguration

import java.net.URL

class InstantSearchSuggestionServiceConfigurationProvider(private val context: Context) {
    /**
     * Kotlin lazy caches whatever the first evaluation returns, so if the URL lookup failed once,
     * every later getConfiguration on this instance returns null without retrying.
     */
    private val instantSearchConfiguration: InstantSearchSuggestionServiceConfiguration? by lazy {
        getSearchURL()?.let { url ->
            val accountCredentialStorage = AccountCredentialStorage.get(context)
            InstantSearchSuggestionServiceConfigurationDefault(
                url,
                RequestInterceptorFactory(context).provideRequestInterceptor(),
                AccountDetailUtil.getMusicTerritoryOfResidence(),
                accountCredentialStorage.deviceId,
                accountCredentialStorage.deviceType,
                AccountDetailUtil.get(context).customerId,
                BrowseLanguageProvider().getLocale(context).toString(),
                getSessionId()
            )
        }
    }

    fun getConfiguration(): InstantSearchSuggestionServiceConfiguration? = instantSearchConfiguration
    /**
     * Any exception from the auth info lookup is logged as a warning and turned into null, so a
     * missing session never blocks building the configuration.
     */
    private fun getSessionId(): String? {
        val authInfo = AmazonApplication.getAuthInfoMAPR5()
        return try {
            authInfo.find(AuthDataType.SESSION_ID)
        } catch (e: Exception) {
            Log.warning(TAG, "getSessionId failed", e)
            null
        }
    }

    companion object {
        private val TAG = InstantSearchSuggestionServiceConfigurationProvider::class.java.simpleName
        /**
         * Any exception from the URL provider is logged as an error and returns null, which makes
         * the lazy configuration null.
         */
        private fun getSearchURL(): URL? {
            return try {
                SearchURLProvider.getInstantSearchURL()
            } catch (e: Exception) {
                Log.error(TAG, "Could not get Search suggestion URL: ${e.message}")
                null
            }
        }
    }
}
