/*
 * Starts Alexa-sourced playback for the voice deeplink handlers and adjusts its repeat mode.
 * Library playback installs the shared PlayQueueSequencer as the current sequencer for a content
 * URI. Cloud-queue playback is delegated to StartPlaybackUtil, and its failures are only logged.
 * Repeat-all is set on the ALEXA playback controller, which the library handlers call right after
 * starting playback.
 */
package com.amazon.mp3.voice.deeplink

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.RepeatMode
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

class VoiceDeeplinkPlaybackUtil {
    fun startLibraryPlayback(
        uri: Uri,
        isShuffleOn: Boolean,
        selection: String?,
        selectionArgs: Array<String>?,
        mediaCollectionId: MediaCollectionId
    ) {
        // The play is recorded with an unknown directed-play status and an external page type.
        val playbackMetricInformation = PlaybackMetricInformation(
            DirectedPlayStatus.UNKNOWN, PlaybackPageType.EXTERNAL
        )
        val sequencer = PlayQueueSequencer.getInstance()
        // With shuffle on, the start argument is -1 and the shuffle flag is true; with shuffle
        // off, they are 0 and false. The request is tagged with ALEXA as its control source and
        // stamped with Clock.now().
        sequencer.setAsCurrentSequencer(
            ControlSource.ALEXA,
            uri,
            selection,
            selectionArgs,
            null,
            if (isShuffleOn) -1 else 0,
            isShuffleOn,
            true,
            playbackMetricInformation,
            mediaCollectionId,
            null,
            Clock.now()
        )
    }

    fun setRepeatAll() {
        // Setting repeat all
        val playbackController = Playback.getInstance().getPlaybackController(ControlSource.ALEXA)
        playbackController.setRepeatMode(RepeatMode.REPEAT_ALL)
    }

    @SuppressLint("CheckResult")
    fun startCQPlayback(context: Context, queueId: String, additionalMediaCollectionId: MediaCollectionId?, startFullScreen: Boolean) {
        Log.debug(TAG, "Starting playback based on CQ queueId: $queueId")
        try {
            // Any exception is caught and logged, so a failed start never reaches the caller.
            StartPlaybackUtil.startCQPlayback(context, queueId, ControlSource.ALEXA, additionalMediaCollectionId, startFullScreen, true)
        } catch (e: Exception) {
            Log.error(TAG, "Error starting playback based on CQ queueId $queueId: ${e.message}")
        }
    }

    companion object {
        private val TAG = VoiceDeeplinkPlaybackUtil::class.simpleName
    }
}
