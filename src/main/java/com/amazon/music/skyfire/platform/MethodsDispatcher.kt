package com.amazon.music.skyfire.platform

/**
 * Takes methods from an owner and hands them on for execution.
 */
interface MethodsDispatcher<T> {
    fun dispatchMethods(ownerId: String, methods: List<T>)
}
