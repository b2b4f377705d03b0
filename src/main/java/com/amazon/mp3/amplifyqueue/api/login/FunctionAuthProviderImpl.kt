package com.amazon.mp3.amplifyqueue.api.login

import com.amazon.digitalmusicxp.CustomerInfoProvider
import com.amazon.digitalmusicxp.callbacks.ChangeStateResult
import com.amplifyframework.api.aws.sigv4.FunctionAuthProvider

import org.slf4j.LoggerFactory

/**
 * Provides the latest auth token as a JSON string of access token, device and customer info.
 *
 * @property customerInfoProvider Provides customer info (see [CustomerInfoProvider])
 * @property deviceId The deviceId of the client app
 * @property deviceType The deviceType of the client app
 * @property accessTokenProvider The accessTokenProvider that provides the Authorization Token
 * @property callback The callback that carries the token receiving status
 */
class FunctionAuthProviderImpl(
    private val customerInfoProvider: CustomerInfoProvider,
    private val deviceId: String,
    private val deviceType: String,
    private val accessTokenProvider: () -> String?,
    private val callback: ChangeStateResult<String>
) : FunctionAuthProvider {
    // Last token received
    private var lastRetrievalToken: String? = null

    /**
     * Always returns a string and never throws. If every fetch fails, the failure callback fires
     * but a previously stored token is still used. Only a missing stored token or customerId
     * yields "". For example, an earlier token plus a failed refresh still produces the JSON with
     * the old token.
     */
    override fun getLatestAuthToken(): String {
        val accessToken = this.getAccessTokenWithRetry()
        if (accessToken != null) {
            val updated = this.updateLastRetrievalToken(accessToken)
            if (updated) {
                // Listeners hear only about changes, and a repeated identical token stays silent.
                this.lastRetrievalToken?.let { callback.onChangedSuccess(it) }
            }
        } else {
            callback.onChangeFailed(Exception("Failed to fetch access token"))
        }
        val lastRetrievalToken = this.lastRetrievalToken
        val customerId = customerInfoProvider.customerId
        return if (lastRetrievalToken != null && customerId != null) {
            return String.format(
                "{\"accessToken\":\"%s\",\"deviceId\":\"%s\",\"deviceType\":\"%s\",\"customerId\":\"%s\"}",
                lastRetrievalToken, deviceId, deviceType, customerId
            )
        } else {
            // The token itself is never written to the log
            val tokenState = if (lastRetrievalToken == null) "null" else "<redacted>"
            logger.error("getLatestAuthToken failed, return empty str: lastRetrievalToken=$tokenState, customerId=$customerId")
            ""
        }
    }

    /**
     * Synchronized so the comparison and the assignment act as one step for concurrent callers.
     * Two threads bringing the same new token get only one true.
     */
    @Synchronized
    private fun updateLastRetrievalToken(accessToken: String): Boolean {
        if (isTokenValid(accessToken) && lastRetrievalToken != accessToken) {
            lastRetrievalToken = accessToken
            return true
        }
        return false
    }

    private fun getAccessTokenWithRetry(): String? {
        var accessToken: String?
        var count = 0
        // Makes at most three provider calls back to back, with no delay, and logs warnings for
        // attempts 1 and 2.
        while (count < 3) {
            if (count != 0) logger.warn("getAccessTokenWithRetry: get access token attempt#$count")
            accessToken = accessTokenProvider()
            if (isTokenValid(accessToken)) {
                return accessToken
            }
            count++
        }
        logger.error("getAccessTokenWithRetry: get access token null")
        return null
    }

    companion object {
        private val TAG = FunctionAuthProviderImpl::class.java.simpleName
        private val logger = LoggerFactory.getLogger(TAG)

        private fun isTokenValid(token: String?): Boolean {
            // Both null and "" count as invalid.
            return token?.isNotEmpty() ?: false
        }
    }
}
