/*
 * Opens the playlist detail screen for a playlist, optionally asking it to start playing one
 * track. Lookup failures go to a handler supplied by the caller; the three-argument overload
 * supplies a default handler.
 */
package com.amazon.mp3.home

import android.content.Context
import com.amazon.mp3.navigation.PlaylistDestinationHandler
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.mp3.util.extensions.runOnUiThread
import com.amazon.music.destination.PlaylistDestination
import com.amazon.music.destination.parser.Action
import com.amazon.music.views.library.metadata.PlaylistMetadata

object HomeFragmentUtils {

    @JvmStatic
    fun navigateToPlaylistDetail(
        context: Context?,
        playlistMetadata: PlaylistMetadata?,
        trackAsin: String?,
        lookupError: (LookupError) -> Unit
    ) {
        // If the context, the metadata or the playlist asin is null, nothing is navigated and the
        // error handler is never called.
        if ((context != null) && (playlistMetadata != null)) {
            playlistMetadata.asin?.let { playlistId ->
                PlaylistDestinationHandler(lookupError).apply {
                    navigateTo(
                        context,
                        PlaylistDestination(
                            playlistId,
                            trackAsin,
                            if (trackAsin == null) {
                                null
                            } else {
                                Action.PLAY
                            },
                            null, null, null
                        )
                    )
                }
            }
        }
    }

    @JvmStatic
    fun navigateToPlaylistDetail(context: Context?, playlistMetadata: PlaylistMetadata, trackAsin: String?) {
        // The default handler switches to the UI thread before handling the error and passes an
        // empty callback, so nothing further happens after handling. It does nothing if the
        // context is null.
        navigateToPlaylistDetail(context, playlistMetadata, trackAsin) { error ->
            context?.runOnUiThread {
                error.handleError {
                    // do nothing
                }
            }
        }
    }
}
