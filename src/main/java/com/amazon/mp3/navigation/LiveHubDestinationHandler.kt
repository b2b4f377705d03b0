package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import com.amazon.music.destination.LiveHubDestination
import com.amazon.music.router.DestinationHandler

/**
 *  The handler for [LiveHubDestination]s.
 *  Live Hub is not supported right now.
 */
class LiveHubDestinationHandler : DestinationHandler<LiveHubDestination> {
    /**
     * Show the invalid destination dialog.
     *
     * @param context The context.
     * @param destination The LiveHubDestination.
     */
    override fun navigateTo(
        context: Context,
        destination: LiveHubDestination
    ) {
        // Every LiveHub destination opens the invalid destination dialog, and the destination's
        // contents are ignored.
        val intent = Intent(context, InvalidDestinationErrorDialogActivity::class.java)
        startIntent(context, intent)
    }

    /**
     * Starts the given intent in a new task.
     *
     *  @param context the context
     *  @param intent the Intent
     */
    private fun startIntent(context: Context, intent: Intent) {
        // addFlags keeps any flags already on the intent. NEW_TASK allows starting from a
        // non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
