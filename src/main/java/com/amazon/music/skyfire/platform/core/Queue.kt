package com.amazon.music.skyfire.platform.core

/**
 * The queue a method runs on. Methods with the same queue id share one queue.
 */
interface Queue {
    fun id(): String
}

/**
 * Methods on this queue run as soon as they arrive.
 */
interface MultiThreadedQueue : Queue

/**
 * Methods on this queue run one at a time, in the order they arrive.
 */
interface SingleThreadedQueue : Queue

class MultiThreadedQueueImpl(private val id: String) : MultiThreadedQueue {
    override fun id(): String = id
}

class SingleThreadedQueueImpl(private val id: String) : SingleThreadedQueue {
    override fun id(): String = id
}
