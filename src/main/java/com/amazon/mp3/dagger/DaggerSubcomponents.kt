package com.amazon.mp3.dagger

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.starlight.subcomponent.NowPlayingComponent

/**
 * Holds the subcomponents built from the application component. The now playing screen's
 * presenters, sequencers and fragments all inject from one NowPlayingComponent, so they share its
 * state providers.
 */
object DaggerSubcomponents {
    private var nowPlayingComponentInstance: NowPlayingComponent? = null

    @JvmStatic
    @Synchronized
    fun getNowPlayingComponent(): NowPlayingComponent =
        nowPlayingComponentInstance ?: AmazonApplication.getApplication().applicationComponent
            .nowPlayingComponent().create().also { nowPlayingComponentInstance = it }
}
