/*
 * Writes the customer's cookie consent choice to Stratus. updateCookieConsentPreferences wraps the
 * consent string in a one-field preferences object. execute adds device, marketplace, locale and
 * customer fields under the cookiePreferences namespace, runs
 * StratusRequest.UpdatePrivacyCompliancePreferences and returns its raw response. Failures while
 * building the request give null, while request failures are logged and rethrown. Unlike the read
 * provider it sends no keys and no top-level domains.
 */
package com.amazon.mp3.net.stratus.preferences

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.net.stratus.StratusRequest
import com.amazon.mp3.util.Log
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.DataNotReadyException
import com.amazon.music.account.MusicAccountNotCreatedException
import org.json.JSONException
import org.json.JSONObject

/**
 * This provider is to be used with only Stratus Endpoints
 */
class UpdatePrivacyCompliancePreferencesAPIProvider {
    private val TAG = PrivacyCompliancePreferencesAPIProvider::class.java.simpleName

    /**
     * Returns null only when the request parameters could not be built; otherwise it returns the
     * service response or throws.
     */
    fun updateCookieConsentPreferences(consent: String): JSONObject? {
        val cookieConsentPreference = (
            JSONObject().apply {
                // The consent string is stored as given; nothing here checks its format.
                put("cookieConsent", consent)
            }
        )

        return execute(cookieConsentPreference)
    }

    private fun execute(updatePreferences: JSONObject): JSONObject? {
        val request = StratusRequest.UpdatePrivacyCompliancePreferences
        val requestParameters = JSONObject()
        val context = AmazonApplication.getContext()

        try {
            val accountCredentialStorage = AccountCredentialStorage.get(context)
            val accountManager = AccountManagerSingleton.get()
            val customerId = accountManager.user.customerId
            requestParameters.apply {
                put("deviceType", accountCredentialStorage.deviceType)
                put("deviceId", accountCredentialStorage.deviceId)
                put("marketplaceId", AccountDetailUtil.get(context).homeMarketPlaceId)
                put("locale", getLocale())
                put("customerId", customerId)
                // The preferences go in as a nested JSON object, not as a string.
                put("preferences", updatePreferences)
                put("namespace", "cookiePreferences")
            }
        } catch (e: JSONException) {
            // The JSON error and the two account exceptions all end in null with nothing sent.
            logException("Error creating request parameters", e)
            return null
        } catch (e: DataNotReadyException) {
            logException("Error reading customer", e)
            return null
        } catch (e: MusicAccountNotCreatedException) {
            logException("Error finding music account", e)
            return null
        }

        // A failed request is logged and rethrown, so callers see the original exception.
        return try {
            request.execute(requestParameters)
        } catch (exception: Exception) {
            logException("Error obtaining StratusRequest response", exception)
            throw exception
        }
    }

    private fun logException(
        message: String,
        exception: Exception,
    ) {
        Log.error(TAG, message, exception)
    }

    /**
     * Uses the same language_country format as the read provider, for example "en_US".
     */
    private fun getLocale() = AmazonApplication.getLocale().run { "${this.language}_${this.country}" }

    companion object
}
