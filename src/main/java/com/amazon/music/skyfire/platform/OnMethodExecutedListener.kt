package com.amazon.music.skyfire.platform

/**
 * Told when a method handed to a MethodCallback has finished.
 */
interface OnMethodExecutedListener<T> {
    fun onMethodExecuted(method: T)
}
