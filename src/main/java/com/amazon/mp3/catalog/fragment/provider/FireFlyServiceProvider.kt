/*
 * Builds a FireFlyService client from a fixed endpoint and key, together with an identity provider
 * that reads the customer's token, customer id and device details. Each call to get builds a new
 * identity provider and passes it to FireFlyService.getInstance. The getters read the account
 * objects captured when that provider was built.
 */
package com.amazon.mp3.catalog.fragment.provider

import android.content.Context
import android.util.Log

import com.amazon.mp3.account.credentials.AccountCredentialStorage
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.store.html5.map.MAPCookiesManager
import com.amazon.music.connect.IdentityProvider
import com.amazon.music.connect.firefly.FireFlyService

class FireFlyServiceProvider(private val context: Context) {

    private val DEFAULT_SERVICE_ENDPOINT = "https://graphql.service.example/"
    private val API_KEY = "YOUR_API_KEY"

    /**
     * Gets the FireFlyService instance with customer identity details
     */
    fun get(): FireFlyService {
        val identityProvider = getIdentityProvider()
        // The non-null assertion means a null from getInstance throws a NullPointerException to
        // the caller instead of returning null.
        return FireFlyService.getInstance(
            identityProvider,
            DEFAULT_SERVICE_ENDPOINT,
            API_KEY
        )!!
    }

    /**
     * Returns the device and user information passed to the FireFlyService.
     */
    private fun getIdentityProvider(): IdentityProvider {
        // Both account objects are fetched once per identity provider. Its getters then read from
        // these captured objects on every call.
        val accountCredentialStorage = AccountCredentialStorage.get(context)
        val accountDetailUtil = AccountDetailUtil.get(context)

        return object : IdentityProvider {
            override fun getToken(): String? {
                // Any failure while reading the cookie token is logged and reported as a null
                // token rather than thrown.
                return try {
                    MAPCookiesManager.getCookiesManager().token
                } catch (e: Exception) {
                    Log.d("LikesServiceProxy", e.toString())
                    null
                }
            }

            override fun getCustomerId(): String? {
                // Yields null when account details are unavailable. The device getters below
                // behave the same way when credential storage is missing.
                return accountDetailUtil?.customerId
            }

            override fun getDeviceId(): String? {
                return accountCredentialStorage?.deviceId
            }

            override fun getDeviceType(): String? {
                return accountCredentialStorage?.deviceType
            }
        }
    }
}
