/*
 * Registers on the application context for four playback notification actions and, when one
 * arrives, reopens the video now-playing screen only for a play action that comes while video is
 * playing, the play status says it will not play, and the app is in the foreground. addReceiver
 * and removeReceiver must be called on the same instance. A null action, or any other action, is
 * only logged at debug level.
 */
package com.amazon.mp3.playback.harley

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback

class AudioVideoPlaybackNotificationReceiver : BroadcastReceiver() {
    fun addReceiver(context: Context) {
        // Construct an IntentFilter
        val intentFilter = IntentFilter()

        //Set the Actions that we are registering for
        intentFilter.addAction("com.amazon.music.playbacknotification.next")
        intentFilter.addAction("com.amazon.music.playbacknotification.pause")
        intentFilter.addAction("com.amazon.music.playbacknotification.play")
        intentFilter.addAction("com.amazon.music.playbacknotification.prev")
        // Registering through the application context keeps the registration for the application's
        // lifetime, so removeReceiver must later be called with this same instance to undo it.
        context.applicationContext.registerReceiver(this, intentFilter)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action != null) {
            when (action) {
                "com.amazon.music.playbacknotification.next",
                "com.amazon.music.playbacknotification.pause",
                "com.amazon.music.playbacknotification.play",
                "com.amazon.music.playbacknotification.prev" -> {
                    // All four actions go through the same check, and the return skips the
                    // unrecognized-action log below.
                    checkForVideoAndLaunch(context, action)
                    return
                }
                else -> {}
            }
        }
        Log.debug(TAG, "Unrecognized action received from notification playback --> $action")
    }

    fun checkForVideoAndLaunch(context: Context, action: String) {
        val playbackController =
            Playback.getInstance().getPlaybackController(ControlSource.APP_UI)
        val playStatus = playbackController.playStatus
        // willPlay is null when there is no play status, and the null check below then blocks the
        // launch.
        val willPlay = playStatus?.willPlay()
        // Example: video playing, willPlay false, app in the foreground and a play action launches
        // the screen, while the same state with a pause action does nothing.
        if (NowPlayingUtil.isVideoPlaying() && willPlay != null && !willPlay && AmazonApplication.isApplicationForeground() &&
            action == "com.amazon.music.playbacknotification.play"
        ) {
            VideoUtil.launchNowPlayingActivity(context)
        }
    }

    fun removeReceiver(context: Context) {
        // Android throws IllegalArgumentException here if this instance is not currently
        // registered.
        context.applicationContext.unregisterReceiver(this)
    }

    companion object {
        private val TAG: String = AudioVideoPlaybackNotificationReceiver::class.java
            .simpleName
    }
}
