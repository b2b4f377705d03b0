/*
 * Fetches one value from the retailPreferences namespace for a given customer and device through
 * the Stratus client library. retrievePreference builds a one-key request and sends it through
 * getPreference. getPreference resolves the Stratus endpoint from Environment and adds an
 * interceptor from RequestInterceptorFactory. retrievePreference then looks the key up in the
 * response's namespace map. The class and both public methods are open, so tests can override
 * getPreference to return a set response without network access.
 */
package com.amazon.mp3.net.stratus.preferences

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.amazon.mp3.environment.Environment
import com.amazon.mp3.net.RequestInterceptorFactory
import com.amazon.mp3.util.Log
import com.amazon.stratus.RetrievePreferencesRequest
import com.amazon.stratus.RetrievePreferencesResponse
import com.amazon.stratus.external.RetrievePreferencesCall
import com.google.common.collect.ImmutableList
import java.net.URL

/**
 * Helper class that can be used to retrieve retail preferences associated with an account.
 */
open class RetailPreferencesRetriever(private val context: Context) {

    /**
     * Returns null when the namespace or key is absent and also when any exception is thrown, so a
     * failure looks the same as a missing value.
     */
    open fun retrievePreference(customerId: String, deviceId: String, deviceType: String, preferenceType: String): String? {
        val retrievePreferencesRequest = buildRetrievePreferencesRequest(customerId, deviceId, deviceType, preferenceType)
        var retrievePreferencesValue: String? = null

        try {
            val preferencesByNamespace = getPreference(retrievePreferencesRequest).preferencesByNamespace
            // The namespace looked up here must match the one set in
            // buildRetrievePreferencesRequest.
            val retailPreferences = preferencesByNamespace["retailPreferences"]
            retrievePreferencesValue = retailPreferences?.get(preferenceType)
        } catch (exception: Exception) {
            Log.error(TAG, "Exception occurred while calling StratusService for customerId + ${retrievePreferencesRequest.customerId}", exception)
        }
        return retrievePreferencesValue
    }

    @VisibleForTesting
    open fun getPreference(retrievePreferencesRequest: RetrievePreferencesRequest): RetrievePreferencesResponse {
        // A new interceptor and URL are built on each call; an exception here reaches the caller
        // unless the call comes through retrievePreference, which catches it.
        val requestInterceptor = RequestInterceptorFactory(context).provideRequestInterceptor()
        return RetrievePreferencesCall(URL(Environment.STRATUS.get().toURL()), retrievePreferencesRequest, requestInterceptor).execute()
    }

    private fun buildRetrievePreferencesRequest(customerId: String, deviceId: String, deviceType: String, preferenceType: String): RetrievePreferencesRequest {
        // The key list holds only preferenceType, which is the same key retrievePreference reads
        // back from the response.
        return RetrievePreferencesRequest.builder()
            .withCustomerId_2(customerId)
            .withDeviceId_2(deviceId)
            .withDeviceType_2(deviceType)
            .withNamespace("retailPreferences")
            .withKeys(ImmutableList.of(preferenceType))
            .build()
    }

    companion object {
        private val TAG = RetailPreferencesRetriever::class.java.simpleName
    }
}
