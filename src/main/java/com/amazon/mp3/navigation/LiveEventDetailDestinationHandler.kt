/*
 * Launches the home activity on a live event detail page. ExploreFactory prepares the start intent
 * with the destination, then the ref marker and associate tag are added as deep link extras and
 * the intent is started in a new task.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.music.destination.LiveEventDetailDestination
import com.amazon.music.explore.ExploreFactory
import com.amazon.music.router.DestinationHandler

/**
 * Opens the detail page of a live event in the home activity.
 */
class LiveEventDetailDestinationHandler : DestinationHandler<LiveEventDetailDestination> {
    override fun navigateTo(context: Context, destination: LiveEventDetailDestination) {
        val startIntent = MusicHomeActivity.getStartIntent(context)
        ExploreFactory.initLiveEventDetailIntent(startIntent, destination)
        // These are put after the factory call, so they replace any value it set for the same
        // keys.
        startIntent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
        startIntent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(startIntent)
    }
}
