/*
 * Captures a track-list playback request, with its ASINs, track items, start index and title. On
 * emission, it passes these and the emitted client to the utility's loaded handler. trackList is
 * mutable, so changes the handler makes to it reach the creator's list.
 */
package com.amazon.mp3.cloudqueue

import android.content.Context
import android.net.Uri

import com.amazon.digitalmusicxp.clients.CloudQueueClient
import com.amazon.digitalmusicxp.types.QueueSeed
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.storeservice.model.TrackItem

import io.reactivex.functions.Consumer

/**
 * Forwards the captured arguments and the received client to [CloudQueuePlaybackUtil.onCloudQueueClientLoaded]
 */
class CloudQueueClientConsumer5(
    val handler:NoOpCloudQueueClientHandler,
    val trackAsins:List<String>,
    val seed:QueueSeed,
    val trackList:MutableList<TrackItem>,
    val uri:Uri,
    val context: Context,
    val flag:Boolean,
    val index:Int,
    val pageType:PlaybackPageType,
    val controlSource:ControlSource,
    val shuffle:Boolean,
    val asin:String,
    val collectionId:MediaCollectionId,
    val loop:Boolean,
    val listener: PlaybackListener,
    val title:String,
    ) : Consumer<Any> {
    override fun accept(o: Any) {
        // The cast here targets a nullable CloudQueueClient, so a null passes through as null,
        // while a non-null value of another type still throws ClassCastException.
        CloudQueuePlaybackUtil.onCloudQueueClientLoaded(handler, trackAsins, seed, trackList, uri, context, flag, index, pageType, controlSource, shuffle, asin, collectionId, loop, listener, title, o as CloudQueueClient?)
    }
}
