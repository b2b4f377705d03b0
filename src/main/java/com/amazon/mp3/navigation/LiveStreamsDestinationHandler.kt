package com.amazon.mp3.navigation

import android.content.Context
import com.amazon.music.destination.LiveStreamsDestination
import com.amazon.music.router.DestinationHandler

/**
 * Opens the page of the live streams in the home activity.
 */
class LiveStreamsDestinationHandler : DestinationHandler<LiveStreamsDestination> {
    override fun navigateTo(context: Context, destination: LiveStreamsDestination) {
        startSkyFirePage(context, destination, "liveStreams", "/showLiveStreams", emptyMap())
    }
}
