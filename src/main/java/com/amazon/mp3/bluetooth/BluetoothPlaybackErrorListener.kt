/*
 * Reacts only to a ConcurrencyException raised while the app is in the background, asking the
 * externally controlled playback controller to resolve the concurrency limit stamped with the
 * current time; every other error is ignored.
 */
package com.amazon.mp3.bluetooth

import com.amazon.mp3.AmazonApplication
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.OnPlaybackErrorListener
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackException
import com.amazon.music.media.playback.concurrency.ConcurrencyException
import com.amazon.music.media.playback.util.Clock

object BluetoothPlaybackErrorListener : OnPlaybackErrorListener {
    override fun onPlaybackError(e: PlaybackException) {
        if (e is ConcurrencyException && AmazonApplication.isApplicationBackground()) {
            val controller = Playback.getInstance().getPlaybackController(ControlSource.EXTERNAL)
            controller.resolveMaxConcurrency("", true, Clock.now())
        }
    }
}
