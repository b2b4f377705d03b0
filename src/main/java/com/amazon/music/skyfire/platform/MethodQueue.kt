package com.amazon.music.skyfire.platform

/**
 * Decides when an added method runs; MethodEngine keeps one per queue id.
 */
internal abstract class MethodQueue<T> {
    abstract fun addMethod(ownerId: String, methodId: String, method: T)
}
