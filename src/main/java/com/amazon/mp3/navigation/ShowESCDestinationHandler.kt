/*
 * Starts the home activity for a show-ESC destination. FreeTierFactory receives the start intent
 * and the destination first, and the ref marker, associate tag and new-task flag are added
 * afterwards.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.music.freetier.destination.ShowESCDestination
import com.amazon.music.freetier.FreeTierFactory
import com.amazon.music.router.DestinationHandler

/**
 * Opens the ESC page in the home activity.
 */
class ShowESCDestinationHandler : DestinationHandler<ShowESCDestination> {
    override fun navigateTo(context: Context, destination: ShowESCDestination) {
        val startIntent = MusicHomeActivity.getStartIntent(context)
        FreeTierFactory.initShowESCIntent(startIntent, destination)
        // These are written after the factory call, so for the same key they take the place of
        // anything it set.
        startIntent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
        startIntent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(startIntent)
    }
}
