/*
 * Lays the stored account's headers over the default ones, so the home skill sees that account and
 * not only what the platform providers report.
 */
package com.amazon.music.media.auto.provider.network

import com.amazon.music.media.auto.util.CredentialStorage

/**
 * Requests the home tab as the account in [credentials], which the app stored at sign-in.
 */
class HomeTabRequestProvider(private val credentials: CredentialStorage.Credentials) : DefaultMESKRequestProvider() {

    /**
     * With +, keys on the right replace the defaults, so the credentials' device id, type and
     * language win. The provider token is used only when the credentials hold no token, and a null
     * left after that drops the header.
     */
    override fun getHeaders(): Map<String, String?> = super.getHeaders() + mapOf(
        "x-amzn-customer-id" to credentials.customerId,
        "x-amzn-device-id" to credentials.deviceId,
        "x-amzn-device-type-id" to credentials.deviceType,
        "x-amzn-marketplace-id" to credentials.marketplaceId,
        "x-amzn-music-territory" to credentials.musicTerritory,
        "x-amzn-device-language" to credentials.locale,
        "x-amzn-authentication" to (credentials.accessToken ?: super.getHeaders()["x-amzn-authentication"])
    )
}
