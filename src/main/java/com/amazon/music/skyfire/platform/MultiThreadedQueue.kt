/*
 * Runs each added method straight away rather than waiting for earlier ones to finish. In-flight
 * entries are tracked in a deque and in a map keyed by the method value, so the completion
 * callback can find and drop them. An entry is dropped without running if its owner is not
 * registered and its id is not global, or if it has no callback.
 */
package com.amazon.music.skyfire.platform

import co.touchlab.stately.collections.IsoArrayDeque
import co.touchlab.stately.collections.IsoMutableMap
import kotlin.ExperimentalStdlibApi

@ExperimentalStdlibApi
internal class MultiThreadedQueue<T>(internal val ownerRegistry: OwnerRegistry,
                                     internal val methodsRegistry: MethodsRegistry<T>)
    : MethodQueue<T>(), OnMethodExecutedListener<T> {

    private val tag = MultiThreadedQueue::class.simpleName!!

    internal val methodQueue = IsoArrayDeque<MethodEntry<T>>()
    internal val lookup = IsoMutableMap<T, MethodEntry<T>>()

    override fun addMethod(ownerId: String, methodId: String, method: T) {
        val methodEntry = MethodEntry(ownerId, methodId, method)
        // Keyed by the method value itself, so two in-flight entries with an equal method share
        // one map slot and the later one replaces the earlier.
        lookup[methodEntry.method] = methodEntry
        methodQueue.add(methodEntry)
        executeMethod(methodEntry)
    }

    private fun executeMethod(methodEntry: MethodEntry<T>) {
        val ownerId = methodEntry.ownerId
        val methodId = methodEntry.methodId

        // block all messages from other owner except Global messages.
        if (ownerRegistry.canProcessMethod(ownerId, methodId) || methodsRegistry.isGlobalMethod(methodId)) {
            val methodCallback: MethodCallback<T>? =
                methodsRegistry.lookupCallback(methodId)
            methodCallback?.run {
                // The queue passes itself as the listener; the entry stays tracked until
                // onMethodExecuted is called with this method.
                executeMethod(methodEntry.method, ownerId, this@MultiThreadedQueue)
            } ?: run {
                Log.warning(tag, "methodCallback is null for methodId: $methodId - forgot to call registerMethod?")
                methodQueue.remove(methodEntry)
                lookup.remove(methodEntry.method)
            }
        } else {
            methodQueue.remove(methodEntry)
            lookup.remove(methodEntry.method)
        }
    }

    override fun onMethodExecuted(method: T) {
        val methodEntry = lookup.remove(method)
        methodEntry?.run {
            methodQueue.remove(this)
        }
    }
}
