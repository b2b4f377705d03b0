package com.amazon.mp3.explore.handlers

import android.content.Context
import android.content.Intent
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.navigation.DeeplinkIntentKey
import com.amazon.music.destination.ArtistDetailDestination
import com.amazon.music.explore.ExploreFactory
import com.amazon.music.router.DestinationHandler

/**
 * Opens an artist's detail page (an explore page) in the home activity, passing the deeplink's ref
 * marker and associate tag along.
 */
class ArtistDetailDestinationHandler : DestinationHandler<ArtistDetailDestination> {
    override fun navigateTo(context: Context, destination: ArtistDetailDestination) {
        val startIntent = MusicHomeActivity.getStartIntent(context)
        ExploreFactory.initArtistDetailIntent(startIntent, destination)
        startIntent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
        startIntent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(startIntent)
    }
}
