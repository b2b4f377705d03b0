package com.amazon.music.skyfire.platform

/**
 * Executes a method registered with the MethodEngine. The callee reports back through the listener
 * once the method is done, so that its queue can move on.
 */
interface MethodCallback<T> {
    fun executeMethod(method: T, ownerId: String, onMethodExecutedListener: OnMethodExecutedListener<T>)
}
