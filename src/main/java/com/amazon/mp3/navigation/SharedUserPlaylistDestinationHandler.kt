package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.music.destination.SharedUserPlaylistDestination
import com.amazon.music.router.DestinationHandler

/**
 * Opens the shared user playlist of the destination on its detail page; a PLAY action is passed
 * on for the page to start playback.
 */
class SharedUserPlaylistDestinationHandler : DestinationHandler<SharedUserPlaylistDestination> {
    override fun navigateTo(context: Context, destination: SharedUserPlaylistDestination) {
        val playlistUri = MediaProvider.SharedUserPlaylists.getContentUri("cirrus", destination.playlistId)
        val intent = LibraryActivityFactory.getIntentForContentUri(context, playlistUri)
        // The context need not be an Activity, and starting one from a non-Activity context
        // requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION", destination.action)
        intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), destination.ref)
        intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), destination.tag)
        context.startActivity(intent)
    }
}
