/*
 * Bridges an Rx stream to playback setup. The object captures a playback request's parameters when
 * it is built. When the source emits, the value is passed to the utility's ready handler as the
 * client, after those parameters. resultRef and queueRef are mutable Ref holders shared by
 * reference, so whatever the handler stores in them is visible to the code that created this
 * consumer.
 */
package com.amazon.mp3.cloudqueue

import android.content.Context
import android.net.Uri

import com.amazon.digitalmusicxp.clients.CloudQueueAppClient
import com.amazon.digitalmusicxp.types.QueueSeed
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * Forwards the captured arguments and the received client to [CloudQueuePlaybackUtil.onCloudQueueClientReady]
 */
class CloudQueueClientConsumer3(
    val shouldReset:Boolean,
    val resultRef:Ref.ObjectRef<Observable<Any>>,
    val handler:NoOpCloudQueueClientHandler,
    val uri:Uri,
    val queueRef:Ref.ObjectRef<Observable<Any>>,
    val autoPlay:Boolean,
    val asin:String,
    val context: Context,
    val pageType:PlaybackPageType,
    val listener: PlaybackListener,
    val controlSource:ControlSource,
    val shuffle:Boolean,
    val collectionId:MediaCollectionId,
    val loop:Boolean,
    val seed:QueueSeed
) : Consumer<Any> {
    override fun accept(o: Any) {
        // The cast targets a non-null CloudQueueAppClient, so it throws ClassCastException if the
        // emitted value is of any other type.
        CloudQueuePlaybackUtil.onCloudQueueClientReady(shouldReset, resultRef, handler, uri, queueRef, autoPlay, asin, context, pageType, listener, controlSource, shuffle, collectionId, loop, seed, o as CloudQueueAppClient)
    }
}
