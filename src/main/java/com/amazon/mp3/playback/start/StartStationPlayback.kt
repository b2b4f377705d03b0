/*
 * Starts a station playing through the cloud queue, or hands playback to a supplied fallback
 * handler when that route can't be used. The seed context is built from the station item on the
 * calling thread. The cloud queue app client is then requested on the IO scheduler. When the
 * client arrives, the subscriber takes one of three routes: a no-op client or a missing seed goes
 * to the fallback handler, and otherwise an online queue interaction starts with the caller's
 * arguments passed through. If the client can't be obtained, the optional playback listener is
 * told of the failure.
 */
package com.amazon.mp3.playback.start

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import com.amazon.mp3.basequeue.NoOpCloudQueueAppClient
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton
import com.amazon.mp3.cloudqueue.CloudQueueDigitalXPUtil
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.NpsContextualClarityItem
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.station.StationItem

import io.reactivex.schedulers.Schedulers

object StartStationPlayback {
    private val TAG = StartStationPlayback::class.java.simpleName

    @JvmStatic
    @SuppressLint("CheckResult")
    fun startOnlineInteractionPlayback(
        context: Context, queueTitle: String?,
        stationItem: StationItem, contentUri: Uri, fullScreen: Boolean, playbackPageType: PlaybackPageType,
        controlSource: ControlSource, upsellInformation: UpsellInformation? = null,
        npsContextualClarity: NpsContextualClarityItem? = null,
        additionalMediaCollectionId: MediaCollectionId? = null,
        playbackListener: PlaybackListener? = null,
        noOpCloudQueueClientHandler: NoOpCloudQueueClientHandler, isUserInitiated: Boolean, dedupeWithActive: Boolean
    ) {
        // Computed before subscribing and used only to choose a branch once the client arrives. A
        // null result does not stop the client request.
        val queueSeedContextInput = CloudQueueDigitalXPUtil.getQueueSeedContextInputByStationItem(stationItem)

        // The value returned by subscribe is dropped, which is what the CheckResult suppression
        // allows, so nothing here can cancel the request.
        CloudQueueClientSingleton.getCloudQueueAppClientObservable().subscribeOn(Schedulers.io())
            .subscribe({ cloudQueueAppClient ->
                when {
                    // Checked first, so a no-op client goes to the fallback handler even when a
                    // seed context exists.
                    cloudQueueAppClient is NoOpCloudQueueAppClient -> {
                        noOpCloudQueueClientHandler.handlePlayback()
                    }
                    queueSeedContextInput != null -> {
                        Log.debug(TAG, "queueSeedContextInput play mode = " + queueSeedContextInput.playMode)
                        CloudQueuePlaybackUtil.startOnlineQueueInteraction(
                            queueTitle, cloudQueueAppClient, context,
                            queueSeedContextInput, playbackPageType, playbackListener, controlSource,
                                contentUri, fullScreen, additionalMediaCollectionId, upsellInformation, npsContextualClarity,
                                isUserInitiated, null, null, null, dedupeWithActive
                        )
                    }
                    else -> {
                        Log.warning(
                            TAG, ("queueSeedContextInput is null, unable to play station via cloud queue, use fall back"))
                        noOpCloudQueueClientHandler.handlePlayback()
                    }
                }
            }, { t ->
                Log.error(TAG, "failed to start cloud queue app", t)
                // The throwable is wrapped in a new Exception for the listener. With no listener,
                // the failure is only logged.
                playbackListener?.onPlaybackFailure(PlaybackError.CLOUDQUEUE_APP_CLIENT_CREATION_FAILURE, Exception(t))
            })
    }
}
