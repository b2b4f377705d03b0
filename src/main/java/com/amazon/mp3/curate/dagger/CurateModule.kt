/*
 * Builds the objects that the curate library's provider interfaces need, with each method
 * returning this app's implementation of one interface, such as the download, playback, playlist,
 * share or style sheet provider. The module holds no fields, so its methods share no state and can
 * be called in any order. Most implementations are built with no arguments; the overflow menu
 * provider takes a Context, the request interceptor is made by a factory, and library navigation
 * gets a weak handle to an activity.
 */
package com.amazon.mp3.curate.dagger

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.amazon.hermes.RequestInterceptor
import com.amazon.mp3.curate.provider.CurateDownloadProvider
import com.amazon.mp3.curate.provider.CurateEndpointSettingsProvider
import com.amazon.mp3.curate.provider.CurateFeatureFlagProvider
import com.amazon.mp3.curate.provider.CurateLibraryNavigationProvider
import com.amazon.mp3.curate.provider.CurateNavigationProvider
import com.amazon.mp3.curate.provider.CurateNetworkProvider
import com.amazon.mp3.curate.provider.CurateOverflowMenuProvider
import com.amazon.mp3.curate.provider.CuratePlaybackProvider
import com.amazon.mp3.curate.provider.CuratePlaylistProvider
import com.amazon.mp3.curate.provider.CurateShareProvider
import com.amazon.mp3.curate.provider.CurateStationProvider
import com.amazon.mp3.curate.provider.CurateStyleSheetProvider
import com.amazon.mp3.curate.provider.CurateSubscriptionProvider
import com.amazon.mp3.net.RequestInterceptorFactory
import com.amazon.music.curate.provider.DownloadProvider
import com.amazon.music.curate.provider.EndpointSettingsProvider
import com.amazon.music.curate.provider.FeatureFlagProvider
import com.amazon.music.curate.provider.LibraryNavigationProvider
import com.amazon.music.curate.provider.NavigationProvider
import com.amazon.music.curate.provider.NetworkProvider
import com.amazon.music.curate.provider.OverflowMenuProvider
import com.amazon.music.curate.provider.PlaybackProvider
import com.amazon.music.curate.provider.PlaylistProvider
import com.amazon.music.curate.provider.ShareProvider
import com.amazon.music.curate.provider.StationProvider
import com.amazon.music.curate.provider.StyleSheetProvider
import com.amazon.music.curate.provider.SubscriptionProvider

import java.lang.ref.WeakReference

/**
 * Every call to a provide method builds a new object, so a caller that needs one shared instance
 * has to keep the first result itself.
 */
class CurateModule {
    fun provideDownloadProvider(): DownloadProvider {
        return CurateDownloadProvider()
    }

    /**
     * A new RequestInterceptorFactory is built from the given context on every call, and its
     * interceptor is returned without changes.
     */
    fun provideRequestInterceptor(context: Context): RequestInterceptor {
        return RequestInterceptorFactory(context).provideRequestInterceptor()
    }

    fun providePlaybackProvider(): PlaybackProvider {
        return CuratePlaybackProvider()
    }

    /**
     * The caller's context goes straight into the overflow menu provider's constructor.
     */
    fun provideOverflowMenuProvider(context: Context): OverflowMenuProvider {
        return CurateOverflowMenuProvider(context)
    }

    fun provideFeatureFlagProvider(): FeatureFlagProvider {
        return CurateFeatureFlagProvider()
    }

    fun provideNetworkProvider(): NetworkProvider {
        return CurateNetworkProvider()
    }

    fun providePlaylistProvider(): PlaylistProvider {
        return CuratePlaylistProvider()
    }

    fun provideSubscriptionProvider(): SubscriptionProvider {
        return CurateSubscriptionProvider()
    }

    fun provideShareProvider(): ShareProvider {
        return CurateShareProvider()
    }

    fun provideNavigationProvider(): NavigationProvider {
        return CurateNavigationProvider()
    }

    fun provideStationProvider(context: Context): StationProvider {
        return CurateStationProvider()
    }

    fun provideEndpointSettingsProvider(context: Context): EndpointSettingsProvider {
        return CurateEndpointSettingsProvider()
    }

    /**
     * Only a WeakReference to the activity is passed on, so the provider does not by itself keep
     * the activity reachable; once the activity is collected, the reference returns null.
     */
    fun provideLibraryNavigationProvider(fragmentActivity: FragmentActivity): LibraryNavigationProvider {
        return CurateLibraryNavigationProvider(WeakReference(fragmentActivity))
    }

    fun provideStyleSheetProvider(): StyleSheetProvider {
        return CurateStyleSheetProvider()
    }
}
