package com.amazon.music.media.auto.util

/**
 * Holds the signed-in account's credentials for the media browser's page and search requests. The
 * app sets them at sign-in and locale change; null means signed out, and no page is requested.
 */
class CredentialStorage {

    /**
     * What a page request names the caller by.
     */
    data class Credentials(
        val customerId: String,
        val deviceId: String,
        val deviceType: String,
        val marketplaceId: String,
        val musicTerritory: String,
        val accessToken: String?,
        val locale: String,
        /** The subscription tier the account plays content as, e.g. for search results. */
        val contentType: String
    )

    /**
     * Credentials the Google Assistant gateway passes on with voice requests.
     */
    data class GoogleAssistantGatewayCredentials(
        val deviceId: String,
        val deviceType: String,
        val accessToken: String?
    )

    @Volatile
    private var credentials: Credentials? = null

    @Volatile
    private var googleAssistantGatewayCredentials: GoogleAssistantGatewayCredentials? = null

    fun getCredentials(): Credentials? = credentials

    fun setCredentials(credentials: Credentials?) {
        this.credentials = credentials
    }

    fun getGoogleAssistantGatewayCredentials(): GoogleAssistantGatewayCredentials? = googleAssistantGatewayCredentials

    fun setGoogleAssistantGatewayCredentials(credentials: GoogleAssistantGatewayCredentials?) {
        googleAssistantGatewayCredentials = credentials
    }
}
