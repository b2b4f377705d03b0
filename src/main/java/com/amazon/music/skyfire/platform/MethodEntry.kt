package com.amazon.music.skyfire.platform

import com.amazon.music.skyfire.platform.core.Queue

/**
 * A method with its owner and method id (the key its callback is registered under), and the queue
 * it runs on.
 */
class MethodEntry<T>(val ownerId: String, val methodId: String, val method: T) {
    lateinit var queue: Queue
}
