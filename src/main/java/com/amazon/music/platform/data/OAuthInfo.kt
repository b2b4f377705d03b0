package com.amazon.music.platform.data

/**
 * The customer's OAuth credentials, as handed to service requests.
 */
data class OAuthInfo(val accessToken: String)
