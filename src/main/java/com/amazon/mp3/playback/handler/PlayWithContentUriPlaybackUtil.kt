/*
 * Starts playback of the rows behind a content URI by making PlayQueueSequencer the current
 * sequencer, with the given start position, sort order, shuffle flag and metrics. The sequencer is
 * set up before anything else, so playback starts even when context is null. If fullscreen is
 * requested and a context is present, the Now Playing screen is then launched.
 */
package com.amazon.mp3.playback.handler

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.navigation.DeeplinkIntentKey
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

object PlayWithContentUriPlaybackUtil {
    @Suppress("LongParameterList")
    fun startPlayback(
        context: Context?,
        playbackControlSource: ControlSource,
        contentUri: Uri,
        position: Int,
        sortOrder: String?,
        metricInformation: PlaybackMetricInformation?,
        mediaCollectionId: MediaCollectionId?,
        playbackpageType: PlaybackPageType,
        startTime: Long,
        isFullScreen: Boolean,
        shuffle: Boolean,
    ) {
        // With no metricInformation passed in, playback is reported as not directed, using the
        // given page type.
        val playbackMetricInformation = metricInformation ?: PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED, playbackpageType)
        PlayQueueSequencer.getInstance().setAsCurrentSequencer(playbackControlSource, contentUri, null, null, sortOrder, position, shuffle, true, playbackMetricInformation, mediaCollectionId, null, startTime)
        if (context != null && isFullScreen) {
            val intent = LibraryActivityFactory.getIntentForContentUri(context, MediaProvider.NowPlaying.CONTENT_URI)
            // The identity check finds an application context, which is not an activity; starting
            // an activity from it needs FLAG_ACTIVITY_NEW_TASK.
            if (context === context.applicationContext) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Copies the associate tag and ref marker from the launching activity's intent onto
            // the Now Playing intent. This happens only if that activity has extras and is not
            // finishing. A key that is absent is copied as a null extra.
            if (context is FragmentActivity && context.intent != null && context.intent.extras != null && !context.isFinishing) {
                intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), context.intent.getStringExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString()))
                intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), context.intent.getStringExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString()))
            }
            context.startActivity(intent)
        }
    }
}
