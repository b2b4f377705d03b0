/*
 * Each getHomePage call queues one task on a single background thread, so loads run one at a time
 * in call order. The task builds a browse service whose interceptor adds the account's customer,
 * marketplace and (when present) token headers to every request. It builds the page request from
 * the same credentials, fetches and converts the page, then calls the listener on that background
 * thread.
 */
package com.amazon.music.media.auto.provider

import android.content.Context
import com.amazon.hermes.RequestFacade
import com.amazon.hermes.RequestInterceptor
import com.amazon.music.browse.BrowseContentSelector
import com.amazon.music.browse.Configuration
import com.amazon.music.browse.DefaultBrowseService
import com.amazon.music.browse.page.PageRequest
import com.amazon.music.browse.page.UiPage
import com.amazon.music.media.auto.tab.home.brush.BrushPageConverter
import com.amazon.music.media.auto.util.AutoLog
import com.amazon.music.media.auto.util.CredentialStorage
import com.fasterxml.jackson.databind.ObjectMapper
import java.net.URL
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Loads the Brush home page from Muse for the account in the credentials, off the caller's
 * thread, and hands the converted widgets to the listener. A failed load is logged and reported
 * to no one, so the home tab stays empty until the next fetch.
 */
object MuseBrushPageProvider {
    private val TAG = MuseBrushPageProvider::class.java.simpleName
    private const val HOME_PAGE = "home"

    /** Where Muse is served; tests and local runs point it elsewhere. */
    @JvmStatic
    @Volatile
    var museUrl: String = "https://music.amazon.com/api/muse/"

    /**
     * One worker thread is shared by all calls, so a slow load delays every load queued behind it.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun getHomePage(
        context: Context,
        credentials: CredentialStorage.Credentials,
        listener: OnMusicLoadedListener,
        converter: BrushPageConverter
    ) {
        executor.execute {
            try {
                // The page is always fetched with the fixed "home" URI, and museUrl is read again
                // for each load, so a change to it reaches the next call.
                val page = UiPage(createBrowseService(credentials)).get(createRequest(credentials, HOME_PAGE))
                val widgets = converter.convert(page)
                AutoLog.debug(TAG, "Brush home page loaded for ${context.packageName} with ${widgets.size} widgets")
                // The listener runs on the worker thread, not on the thread that called
                // getHomePage.
                listener.onBrushHomePageFetched(widgets)
            } catch (e: Exception) {
                // Failures from the service, the converter and a malformed museUrl all end here,
                // and the listener is not called for them. An exception thrown by the listener
                // itself is caught here too.
                AutoLog.error(TAG, "Unable to load the Brush home page", e)
            }
        }
    }

    private fun createBrowseService(credentials: CredentialStorage.Credentials): DefaultBrowseService {
        val interceptor = object : RequestInterceptor {
            override fun intercept(request: RequestFacade<*>) {
                request.addHeaders("x-amz-customer-id", credentials.customerId)
                request.addHeaders("x-amz-marketplace-id", credentials.marketplaceId)
                // Without an access token the header is left off rather than sent empty.
                credentials.accessToken?.let { request.addHeaders("x-amz-access-token", it) }
            }

            // The mapper variant delegates, so both interceptor paths add the same headers.
            override fun intercept(request: RequestFacade<*>, objectMapper: ObjectMapper) = intercept(request)
        }
        // A museUrl that is not a valid URL makes this throw, and that failure is caught in
        // getHomePage.
        val url = URL(museUrl)
        return DefaultBrowseService(
            Configuration.Builder()
                .withRequestInterceptor(interceptor)
                .withTrackLookupURL(url)
                .withGetHomeURL(url)
                .withMuseURL(url)
                .build()
        )
    }

    private fun createRequest(credentials: CredentialStorage.Credentials, pageUri: String): PageRequest {
        // Picks the selector whose value equals the stored content type. A null or unknown content
        // type falls back to MUSIC_SUBSCRIPTION.
        val selector = BrowseContentSelector.values().firstOrNull { it.value == credentials.contentType }
            ?: BrowseContentSelector.MUSIC_SUBSCRIPTION
        // forLanguageTag expects hyphen-separated BCP 47 tags, so an underscore form such as
        // "en_US" is turned into "en-US" first.
        return PageRequest.Builder(selector, credentials.deviceId, credentials.deviceType, credentials.musicTerritory, pageUri)
            .withLocale(Locale.forLanguageTag(credentials.locale.replace('_', '-')))
            .build()
    }
}
