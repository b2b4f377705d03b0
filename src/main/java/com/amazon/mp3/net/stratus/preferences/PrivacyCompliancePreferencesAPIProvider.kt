/*
 * Reads the current customer's cookie consent state and its legalese URL from Stratus.
 * getCookieConsentStatusAndLegaleseUrl names the two keys, execute builds the request from device
 * credentials, the account, marketplace, configured top-level domains and locale and runs
 * StratusRequest.RetrievePrivacyCompliancePreferences, and parseCookiePreferencesResponse pulls
 * both values out. Failures while building the request or parsing the response give a pair of
 * nulls. An exception from the request itself is logged and rethrown, so callers must handle it.
 */
package com.amazon.mp3.net.stratus.preferences

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.net.stratus.StratusRequest
import com.amazon.mp3.platform.providers.AppConfigProvider
import com.amazon.mp3.util.Log
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.DataNotReadyException
import com.amazon.music.account.MusicAccountNotCreatedException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PrivacyCompliancePreferencesAPIProvider {
    private val TAG = PrivacyCompliancePreferencesAPIProvider::class.java.simpleName

    /**
     * Both values are set or both are null, since each getString in the parser throws when its
     * field is missing.
     */
    fun getCookieConsentStatusAndLegaleseUrl(): Pair<String?, String?> {
        val keys =
            JSONArray().apply {
                // These key names must match the fields read in parseCookiePreferencesResponse.
                put("cookieConsent")
                put("cookieConsentLegaleseUrl")
            }

        return parseCookiePreferencesResponse(execute(keys))
    }

    private fun parseCookiePreferencesResponse(cookieConsentResponse: JSONObject?): Pair<String?, String?> {
        // A null response means execute gave up while building the request parameters.
        cookieConsentResponse ?: return Pair(null, null)

        return try {
            val namespaceByPreferences = cookieConsentResponse.getJSONObject("preferencesByNamespace")
            val cookiePreferences = namespaceByPreferences.getJSONObject("cookiePreferences")
            val legaleseUrl = cookiePreferences.getString("cookieConsentLegaleseUrl")

            // The response is a stringified json, and not a json object therefore :
            // "{"status":"granted"}" instead of "status":"granted"
            val cookieConsent = cookiePreferences.getString("cookieConsent")
            // The consent field holds JSON as a string, so it is parsed again; if it held the text
            // {"interpretedStringState":"X"}, consent would be "X".
            val consent = JSONObject(cookieConsent).getString("interpretedStringState")

            Pair(consent, legaleseUrl)
        } catch (e: JSONException) {
            logException("Error parsing cookie consent response", e)
            Pair(null, null)
        }
    }

    private fun execute(keys: JSONArray): JSONObject? {
        val request = StratusRequest.RetrievePrivacyCompliancePreferences
        val requestParameters = JSONObject()
        // Context is taken from the application, not passed in, so any caller can use the
        // provider.
        val context = AmazonApplication.getContext()

        try {
            val accountCredentialStorage = AccountCredentialStorage.get(context)
            val accountManager = AccountManagerSingleton.get()
            val customerId = accountManager.user.customerId
            val locale = getLocale()
            requestParameters.apply {
                put("deviceType", accountCredentialStorage.deviceType)
                put("deviceId", accountCredentialStorage.deviceId)
                put("marketplaceId", AccountDetailUtil.get(context).homeMarketPlaceId)
                put("customerId", customerId)
                // The top-level domains come from the app configuration key, not from the account.
                put("tld", AppConfigProvider.getInstance(context).configuration.string("cookie_consent_top_level_domains"))
                put("locale", locale)
                put("namespace", "cookiePreferences")
                put("keys", keys)
            }
        } catch (e: JSONException) {
            logException("Error creating request parameters", e)
            return null
        } catch (e: DataNotReadyException) {
            logException("Error reading customer", e)
            return null
        } catch (e: MusicAccountNotCreatedException) {
            logException("Error finding music account", e)
            return null
        }

        // Unlike the setup errors above, a failed request is not swallowed: it is logged and then
        // rethrown to the caller.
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
     * Formats as language_country, for example "en_US"; a locale with no country gives "en_".
     */
    private fun getLocale() = AmazonApplication.getLocale().run { "${this.language}_${this.country}" }

    companion object
}
