/*
 * Builds the app's share-menu dependencies. Each method returns a new local implementation of a
 * shared-library interface, and passes the Context on to the providers that take one.
 */
package com.amazon.mp3.sharing.dagger

import android.content.Context
import com.amazon.mp3.sharing.ShareHelperImpl
import com.amazon.mp3.sharing.providers.ShareEnvironmentProvider
import com.amazon.mp3.sharing.providers.ShareSocialMetadataProvider
import com.amazon.mp3.sharing.providers.ShareStyleSheetProvider
import com.amazon.music.share.ShareHelper
import com.amazon.music.share.menu.providers.EnvironmentProvider
import com.amazon.music.share.menu.providers.SocialMetadataProvider
import com.amazon.music.share.menu.providers.StyleSheetProvider

class ShareModule {

    fun provideStyleSheetProvider(): StyleSheetProvider {
        return ShareStyleSheetProvider()
    }

    fun provideSocialMetadataProvider(context: Context): SocialMetadataProvider {
        return ShareSocialMetadataProvider(context)
    }

    fun provideEnvironmentProvider(context: Context): EnvironmentProvider {
        return ShareEnvironmentProvider(context)
    }

    /**
     * The context argument is not passed on, since ShareHelperImpl takes no constructor arguments.
     */
    fun provideShareHelper(context: Context): ShareHelper {
        return ShareHelperImpl()
    }
}
