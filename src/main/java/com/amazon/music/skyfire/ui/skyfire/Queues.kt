/*
 * Holds two shared HTTP queues, built once when the object is first used: one single-threaded with
 * id "ST_HTTP" and one multi-threaded with id "MT_HTTP".
 */
package com.amazon.music.skyfire.ui.skyfire

import CoreInterface.v1_0.Queue

import ValdeRen.v1_0.ImmutableMultiThreadedQueue
import ValdeRen.v1_0.ImmutableSingleThreadedQueue

internal object Queues {
    val singleTheaded: Queue = ImmutableSingleThreadedQueue
            .builder()
            .id("ST_HTTP")
            .build()

    val multiThreaded: Queue = ImmutableMultiThreadedQueue
            .builder()
            .id("MT_HTTP")
            .build()
}
