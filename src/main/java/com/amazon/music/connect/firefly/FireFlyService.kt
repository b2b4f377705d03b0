/*
 * Posts JSON bodies to one configured endpoint and parses each reply as a JSONObject. One shared
 * instance lives in the companion object. query wraps text in a JSON envelope for makeRequest,
 * which builds the URL and a fresh Authorization header from the identity provider on every call,
 * then sends the request synchronously.
 */
package com.amazon.music.connect.firefly

import android.net.Uri
import android.util.Base64

import com.amazon.music.connect.IdentityProvider
import com.amazon.net.okhttp3.UnifiedOkHttpClient

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

class FireFlyService private constructor(
        private val identityProvider: IdentityProvider,
        private val serviceEndpoint: String,
        private val apiKey: String) {

    companion object {
        private var instance: FireFlyService? = null
        private val TAG = FireFlyService::class.java.simpleName

        fun getInstance(identityProvider: IdentityProvider,
                        serviceEndpoint: String,
                        apiKey: String): FireFlyService? {
            // Only the first call's arguments are used; later calls return that same object even
            // if they pass another endpoint or key.
            if (instance == null) {
                instance = FireFlyService(identityProvider, serviceEndpoint, apiKey)
            }
            return instance
        }
    }

    private val httpClient: OkHttpClient = UnifiedOkHttpClient.newClient()

    @Throws(Exception::class)
    fun query(query: String): JSONObject {
        // Builds a body such as {"query":"{ me }"}; JSONObject escapes any quotes inside the text.
        val queryJson = JSONObject().apply {
            put("query", query)
        }.toString()
        return makeRequest(queryJson)
    }

    /**
     * Expects an already serialized JSON string and sends it as is; execute() blocks the calling
     * thread until the reply arrives.
     */
    @Throws(Exception::class)
    fun makeRequest(query: String): JSONObject {
        val url = constructApiUrlString()
        val authorization = constructAuthorizationToken()

        val body = RequestBody.create("application/json".toMediaTypeOrNull(), query)
        val request = Request.Builder()
                .url(url.toHttpUrl())
                .header("Authorization", authorization)
                .header("x-api-key", apiKey)
                .header("Content-Type", "application/json")
                .post(body)
                .build()
        val response = httpClient.newCall(request).execute()

        // Parsed whatever the status code; a body that isn't a JSON object makes the constructor
        // throw JSONException.
        return JSONObject(response.body?.string())
    }

    private fun constructApiUrlString(): String {
        // Parses and rebuilds without changes, so the endpoint must already be a full http or
        // https URL or toHttpUrl throws.
        return Uri.parse(serviceEndpoint).buildUpon().build().toString()
    }

    @Throws(Exception::class)
    private fun constructAuthorizationToken(): String {
        val accessToken: String = identityProvider.getToken()
        val deviceId: String = identityProvider.getDeviceId()
        val deviceType: String = identityProvider.getDeviceType()
        // NO_WRAP keeps the Base64 text on one line, since a line break is not allowed in an HTTP
        // header value.
        val encodedAuthBody = Base64.encode(JSONObject().apply {
            put("access_token", accessToken)
            put("deviceId", deviceId)
            put("deviceType", deviceType)
        }.toString().toByteArray(), Base64.NO_WRAP)
        return "AmznMusic ${String(encodedAuthBody)}"
    }

}
