/*
 * Declares the Dagger bindings for the ALPS screens. The subscription and style-sheet stream come
 * from app utilities, and the chrome and sharing providers use app or default implementations. The
 * two ALPS-typed providers wrap those base providers in adapters, so ALPS code sees the app's
 * behaviour through its own interfaces.
 */
package com.amazon.mp3.alps.dagger

import com.amazon.mp3.alps.adapters.ALPSChromeProviderAdapter
import com.amazon.mp3.alps.adapters.ALPSSharingProviderAdapter
import com.amazon.mp3.dmsfcore.providers.DMSFChromeProvider
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.skyfire.ui.providers.ChromeProvider
import com.amazon.music.skyfire.ui.providers.SharingProvider
import com.amazon.music.skyfire.ui.providers.impl.DefaultSharingProvider
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.styles.StyleSheet
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import rx.Observable

@Module
class ALPSModule {
    @Provides
    fun provideUserSubscription(): UserSubscription {
        return UserSubscriptionUtil.getUserSubscription()
    }

    @Provides
    fun provideStyleSheet(): Observable<StyleSheet> {
        return StyleSheetProvider.getStyleSheetObservable()
    }

    @Provides
    fun provideChromeProvider(): ChromeProvider {
        return DMSFChromeProvider()
    }

    @Provides
    fun provideSharingProvider(): SharingProvider {
        return DefaultSharingProvider()
    }

    @Provides
    @Singleton
    fun provideAlpsChromeProvider(chromeProvider: ChromeProvider):
        com.amazon.music.alps.providers.ChromeProvider {
        return ALPSChromeProviderAdapter(chromeProvider)
    }

    /**
     * Follows the chrome adapter pattern and wraps the DefaultSharingProvider from
     * provideSharingProvider.
     */
    @Provides
    @Singleton
    fun provideAlpsSharingProvider(sharingProvider: SharingProvider):
        com.amazon.music.alps.providers.SharingProvider {
        return ALPSSharingProviderAdapter(sharingProvider)
    }
}
