/*
 * Opens the home activity set up to show all merch for the artist named in a deep link, passing
 * along the link's ref marker and associate tag.
 */
package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.music.destination.AllArtistMerchDestination
import com.amazon.music.explore.ExploreFactory
import com.amazon.music.router.DestinationHandler

public class AllArtistMerchDestinationHandler : DestinationHandler<AllArtistMerchDestination> {
    override fun navigateTo(context: Context, destination: AllArtistMerchDestination) {
        // Without an artist ASIN the link is ignored and no activity starts.
        if (destination.artistAsin == null) {
            return
        }
        val startIntent = MusicHomeActivity.getStartIntent(context)
        ExploreFactory.initAllArtistMerchIntent(startIntent, destination)
        startIntent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
        startIntent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // requires NEW_TASK.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(startIntent)
    }

}
