package com.amazon.music.share.menu.providers

/**
 * Facebook and Instagram app IDs for the hosting app; each may be null.
 */
interface SocialMetadataProvider {
    /**
     * The appID for the hosting app's Facebook client
     */
    val facebookAppId: String?

    /**
     * The appID for the hosting app's Instagram Client
     */
    val instagramAppId: String?
}
