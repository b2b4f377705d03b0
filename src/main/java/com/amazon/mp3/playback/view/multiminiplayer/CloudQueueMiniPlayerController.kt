package com.amazon.mp3.playback.view.multiminiplayer

import android.app.Activity
import com.amazon.digitalmusicxp.types.ActiveDevicePlayback
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.music.media.playback.ControlSource

/**
 * Moves the customer's queue from another device to this one.
 */
object CloudQueueMiniPlayerController {

    /** Activity preference: move the stream without asking first. */
    const val ALWAYS_MOVE_STREAM = "always_move_stream"

    /**
     * Starts the queue playing on the given device here; the other device stops.
     */
    @JvmStatic
    fun callInitiateQueue(device: ActiveDevicePlayback, activity: Activity) {
        StartPlaybackUtil.startCQPlayback(
            context = activity,
            queueId = device.queueId,
            controlSource = ControlSource.APP_UI,
            additionalMediaCollectionId = null,
            startFullScreen = false,
            isUserInitiated = true,
        )
    }
}
