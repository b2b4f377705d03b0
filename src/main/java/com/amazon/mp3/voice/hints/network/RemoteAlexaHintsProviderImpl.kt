/*
 * Fetches Alexa hints over HTTP for a given DAE and returns them wrapped in an Outcome.
 * getAlexaHints builds a Retrofit service against the configured endpoint, sends headers carrying
 * the profile's access token along with query parameters built from the DAE, locale and
 * marketplace, and turns the response into AlexaHints with a one-day expiry. Any exception along
 * this path, including a missing access token, ends as Outcome.Failure rather than escaping to the
 * caller.
 */
package com.amazon.mp3.voice.hints.network

import androidx.annotation.VisibleForTesting

import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.configuration.AlexaLocaleProvider
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.util.Log
import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.aom.Outcome
import com.amazon.music.platform.aom.hints.AHSMarketplaceHelper
import com.amazon.music.platform.aom.hints.AlexaHints
import com.amazon.music.platform.aom.hints.dae.DAE
import com.amazon.music.platform.aom.hints.provider.RemoteAlexaHintsProvider
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.InterfaceProvider
import com.amazon.music.platform.providers.ProfileProvider
import com.google.gson.GsonBuilder

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * This class is an implementation for interface [RemoteAlexaHintsProvider].
 */
class RemoteAlexaHintsProviderImpl : RemoteAlexaHintsProvider {
    override suspend fun getAlexaHints(dae: DAE): Outcome<AlexaHints> {
        return try {
            // A new Retrofit service is built on every call. The headers, and so the access token,
            // are fetched before the request is sent.
            val response =
                getAlexaHintService(EndpointsProvider.get().getAlexaHintServiceEndpoint()).getAlexaHints(
                    getRequestHeaders(),
                    getRequestQueryParams(dae)
                )
            val result = response.body()?.let {
                // A body on an unsuccessful response is ignored, and the error body's text becomes
                // the failure message.
                if (response.isSuccessful) {
                    // Each hint loses every "Alexa," and the whitespace after it, then is wrapped
                    // in double quotes. For example, "Alexa, play jazz" becomes "\"play jazz\"".
                    var rawHints = it.getRawHints().map { hint ->
                        val emoji = "\"${hint.replace("Alexa,\\s*".toRegex(), "")}\""
                        emoji
                    }
                    // Hints stay valid for one day
                    val timeToLiveInMilliseconds = getCurrentTimeMillis() + 86_400_000L
                    val alexaHint: AlexaHints =
                        AlexaHints(hints = rawHints, expirationTime = timeToLiveInMilliseconds)
                    Outcome.Success(alexaHint)
                } else {
                    Outcome.Failure(Exception(response.errorBody()?.string()))
                }
            } ?: Outcome.Failure(Exception(response.errorBody()?.string()))
            result
        } catch (e: Exception) {
            // Token, network and parsing exceptions are all logged at debug level and returned as
            // failures.
            Log.debug(
                TAG,
                "Exception occurred when trying to fetch hints from AHS ${e}"
            )
            Outcome.Failure(e)
        }
    }

    suspend fun getAccessToken(): String {
        try {
            val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
            val originalClassName = getOriginalClassName(ProfileProvider::class)
            // Looks up the ProfileProvider in the shared provider registry. A null class name
            // makes the !! throw, and a missing or differently typed provider leads to the null
            // check below; either way the exception is logged and rethrown.
            val profileProvider = providerInstances.get(originalClassName!!) as? ProfileProvider
            return profileProvider?.getAccessToken() ?: throw Exception("access token must not be null")
        } catch (e: Exception) {
            Log.error(TAG, "Exception in fetching access token")
            throw e
        }
    }

    @VisibleForTesting
    public suspend fun getRequestHeaders(): Map<String, String> {
        return mapOf(
            "Accept" to "application/hal+json",
            "x-amz-access-token" to getAccessToken()
        )
    }

    @VisibleForTesting
    fun getRequestQueryParams(dae: DAE): Map<String, String> {
        val locale = AlexaLocaleProvider.getLocale()
        val marketplaceHelper = AHSMarketplaceHelper()
        val musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence()
        val marketplace = marketplaceHelper.getMarketplace(musicTerritory)
        // The locale is joined as language and country, for example "en-US". The wakeword and
        // limit are fixed values rather than taken from the DAE.
        return mapOf(
            "domain" to dae.domain,
            "application" to dae.application,
            "eventType" to dae.eventType,
            "wakeword" to "Alexa",
            "locale" to "${locale.language}-${locale.country}",
            "marketplace" to marketplace,
            "limit" to "12"
        )
    }

    /**
     * Registers AHSResponseDeserializer for AHSHints so that response bodies are parsed into the
     * objects that getRawHints reads.
     */
    private fun getAlexaHintService(baseUrl: String): AlexaHintService {
        val gson = GsonBuilder()
            .registerTypeAdapter(AHSHints::class.java, AHSResponseDeserializer())
            .create()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(AlexaHintService::class.java)
    }

    @VisibleForTesting
    fun getCurrentTimeMillis() = System.currentTimeMillis()

    companion object {
        private val TAG = RemoteAlexaHintsProviderImpl::class.simpleName
    }
}
