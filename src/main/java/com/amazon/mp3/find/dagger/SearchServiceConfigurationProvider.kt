/*
 * Builds the search service configuration once per provider, on first read of the lazy property,
 * from the account credential storage, the account details, the browse language and a newly made
 * request interceptor. The first step resolves the text search URL through the companion helper,
 * which logs any exception and returns null. A null URL makes the whole configuration null.
 * Otherwise the gathered values go to getSearchConfiguration, which wraps them in an anonymous
 * Configuration.
 */
package com.amazon.mp3.find.dagger

import android.content.Context
import com.amazon.hermes.RequestInterceptor
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.net.RequestInterceptorFactory
import com.amazon.mp3.prime.browse.BrowseLanguageProvider
import com.amazon.mp3.search.SearchURLProvider
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.Log
import com.amazon.music.search.SearchService
import java.net.URL
import java.util.Locale

class SearchServiceConfigurationProvider(private val context: Context) {

    val configuration: SearchService.Configuration? by lazy {
        // With no URL the initializer returns null, and lazy stores that result too, so later
        // reads also get null and the lookup is not retried.
        val url: URL = getSearchURL() ?: return@lazy null
        val isChildUser = ChildUserUtil.isChildUser(context)
        val storage = AccountCredentialStorage.get(context)
        val interceptor = RequestInterceptorFactory(context).provideRequestInterceptor()
        val languageLocale = BrowseLanguageProvider().getLocale(context)
        val customerId = AccountDetailUtil.get(context).customerId

        // The identity context token is requested only for child users; every other account passes
        // a null token.
        val identityToken = if (isChildUser) ChildUserUtil.getMusicRequestIdentityContextToken(context) else null
        val musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence()
        val deviceId = storage.deviceId
        val deviceType = storage.deviceType
        getSearchConfiguration(
            url,
            interceptor,
            musicTerritory,
            deviceId,
            deviceType,
            languageLocale,
            customerId,
            identityToken
        )
    }

    companion object {
        private val TAG = SearchServiceConfigurationProvider::class.java.simpleName
        /**
         * Any Exception from the URL lookup is logged with its message and turned into null, so it
         * does not escape the lazy initializer.
         */
        private fun getSearchURL(): URL? = try {
            SearchURLProvider.getURL()
        } catch (e: Exception) {
            Log.error(TAG, "Could not get Search suggestion URL: ${e.message}")
            null
        }

        /**
         * Each getter of the returned object hands back the value captured here, so the settings
         * read on first access stay fixed for the lifetime of this provider.
         */
        private fun getSearchConfiguration(
            pSearchURL: URL,
            pRequestInterceptor: RequestInterceptor,
            pMusicTerritory: String,
            pDeviceId: String,
            pDeviceType: String,
            pLanguageLocale: Locale,
            pCustomerId: String?,
            pMRICToken: String?
        ): SearchService.Configuration = object : SearchService.Configuration {
            override fun getTenzingTextSearchUrl(): URL = pSearchURL
            override fun getRequestInterceptor(): RequestInterceptor = pRequestInterceptor
            override fun getLanguageLocale(): Locale = pLanguageLocale
            override fun getMusicTerritory(): String = pMusicTerritory
            override fun getDeviceId(): String = pDeviceId
            override fun getDeviceType(): String = pDeviceType
            override fun getCustomerId(): String? = pCustomerId
            override fun getMusicRequestIdentityContextToken(): String? = pMRICToken
        }
    }
}
