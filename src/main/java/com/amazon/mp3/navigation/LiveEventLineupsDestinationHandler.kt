package com.amazon.mp3.navigation

import android.content.Context
import com.amazon.music.destination.LiveEventLineupsDestination
import com.amazon.music.router.DestinationHandler

/**
 * Opens the lineup page of a live event in the home activity.
 */
class LiveEventLineupsDestinationHandler : DestinationHandler<LiveEventLineupsDestination> {
    override fun navigateTo(context: Context, destination: LiveEventLineupsDestination) {
        startSkyFirePage(
            context, destination,
            "liveEventLineups/" + destination.eventId,
            "/showLiveEventLineups",
            mapOf("id" to destination.eventId)
        )
    }
}
