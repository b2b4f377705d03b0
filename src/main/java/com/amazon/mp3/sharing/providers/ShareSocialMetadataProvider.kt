/*
 * Supplies fixed Facebook and Instagram app id strings, which the share library reads through
 * SocialMetadataProvider.
 */
package com.amazon.mp3.sharing.providers

import android.content.Context
import com.amazon.music.share.menu.providers.SocialMetadataProvider

/**
 * Implementation of the social accounts meta data
 */
class ShareSocialMetadataProvider(context: Context) : SocialMetadataProvider {
    override val facebookAppId: String = "YOUR_FACEBOOK_APP_ID"

    override val instagramAppId: String = "YOUR_INSTAGRAM_APP_ID"

    companion object
}
