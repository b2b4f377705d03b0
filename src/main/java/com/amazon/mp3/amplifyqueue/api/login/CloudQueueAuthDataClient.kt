package com.amazon.mp3.amplifyqueue.api.login

import com.amazon.digitalmusicxp.types.ConnectionInfoResponse
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the cloud queue auth service where the queue's GraphQL endpoint is. The request names the
 * customer and device and carries the access token; the answer is read as a ConnectionInfoResponse.
 * The auth service's URL is the one AmplifyClient is given (its callers pass
 * EndpointsProvider's cloud queue auth endpoint in the place named marketPlace there).
 * Blocking: call it off the main thread. A failed request throws.
 */
class CloudQueueAuthDataClient(
    private val customerId: String,
    private val deviceId: String,
    private val deviceType: String,
    private val authApiEndpoint: String,
    private val accessTokenProvider: () -> String?
) {
    val connectionInfoResponse: ConnectionInfoResponse
        get() {
            val url = URL(authApiEndpoint.trimEnd('/') + "/connectionInfo")
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Authorization", accessTokenProvider() ?: "")
                val body = mapOf(
                    "customerId" to customerId,
                    "deviceId" to deviceId,
                    "deviceType" to deviceType
                )
                connection.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IllegalStateException("connection info request failed: ${connection.responseCode}")
                }
                return connection.inputStream.bufferedReader().use {
                    Gson().fromJson(it, ConnectionInfoResponse::class.java)
                }
            } finally {
                connection.disconnect()
            }
        }
}
