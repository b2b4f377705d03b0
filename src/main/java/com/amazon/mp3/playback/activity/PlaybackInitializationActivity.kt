/*
 * Sends the user on to the now-playing screen and then closes itself. On each start it asks the
 * app-UI playback controller for its collection info. Unless that collection has a program id, it
 * resolves an intent for the now-playing content URI and launches it.
 */
package com.amazon.mp3.playback.activity

import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId

/**
 * Activity used for starting the player activity; it finishes itself right away.
 */
class PlaybackInitializationActivity : AppCompatActivity() {

    private val TAG = PlaybackInitializationActivity::class.java.simpleName

    override fun onStart() {
        super.onStart()
        startPlayerActivity()
        // This runs whether or not an intent was found and sent.
        finish()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun startPlayerActivity() {
        val appUiController =
                PlaybackControllerProvider.getController(ControlSource.APP_UI)

        val mediaCollectionInfo = appUiController.mediaCollectionInfo

        // A null collection, or one without a program id, is the only case that launches anything.
        if (mediaCollectionInfo == null || mediaCollectionInfo.getId(MediaCollectionId.Type.PROGRAM_ID) == null) {
            val intent: Intent? = LibraryActivityFactory
                .getIntentForContentUri(this, MediaProvider.NowPlaying.CONTENT_URI)
            if (intent == null) {
                Log.error(TAG, "Unable to determine Intent to start player")
            } else {
                Log.info(TAG, "Sending Intent to start player")
                // Together these flags bring an existing player activity to the front, clearing
                // any activities above it, rather than stacking a new one.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }
    }
}
