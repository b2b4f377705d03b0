/*
 * Runs added methods strictly one after another. The head of the deque is the entry currently
 * executing, and the next one starts only after onMethodExecuted removes the head. The lock guards
 * only the deque update; callbacks run outside it.
 */
package com.amazon.music.skyfire.platform

import co.touchlab.stately.collections.IsoArrayDeque
import java.util.concurrent.locks.ReentrantLock
import kotlin.ExperimentalStdlibApi
import kotlin.concurrent.withLock

/**
 * Executes one method at a time; order is always maintained.
 */
@ExperimentalStdlibApi
internal class SingleThreadedQueue<T>(internal val ownerRegistry: OwnerRegistry,
                                      internal val methodsRegistry: MethodsRegistry<T>)
    : MethodQueue<T>(), OnMethodExecutedListener<T> {

    private val tag = SingleThreadedQueue::class.simpleName!!
    private val queueLock = ReentrantLock()
    internal val methodQueue: IsoArrayDeque<MethodEntry<T>> = IsoArrayDeque()

    override fun addMethod(ownerId: String, methodId: String, method: T) {
        val methodEntry = MethodEntry(ownerId, methodId, method)
        var firstEntry: MethodEntry<T>? = null
        queueLock.withLock {
            methodQueue.add(methodEntry)
            // Only the call that takes the queue from empty to one entry starts execution; for
            // example, adding B while A runs gives size 2, so B waits until A finishes.
            firstEntry = if (methodQueue.size == 1) methodQueue.first() else null
        }
        firstEntry?.run {
            executeMethod(this)
        }
    }

    override fun onMethodExecuted(method: T) {
        var nextEntry: MethodEntry<T>? = null
        queueLock.withLock {
            // Removes the head whatever method value was passed in, so each completion must belong
            // to the entry that was started.
            methodQueue.removeFirstOrNull()
            nextEntry = if (methodQueue.isEmpty()) null else methodQueue.first()
        }
        nextEntry?.run {
            executeMethod(this)
        }
    }

    private fun executeMethod(methodEntry: MethodEntry<T>) {
        val ownerId = methodEntry.ownerId
        val methodId = methodEntry.methodId

        // block all messages from other owner except Global messages.
        if (ownerRegistry.canProcessMethod(ownerId, methodId) || methodsRegistry.isGlobalMethod(methodId)) {
            val methodCallback: MethodCallback<T>? =
                methodsRegistry.lookupCallback(methodId)
            methodCallback?.run {
                executeMethod(methodEntry.method, ownerId, this@SingleThreadedQueue)
            } ?: run {
                Log.warning(tag, "methodCallback is null for methodId: $methodId - forgot to call registerMethod?")
                // Skipped entries report completion themselves so the queue moves on to the next
                // entry instead of stalling.
                onMethodExecuted(methodEntry.method)
            }
        } else {
            onMethodExecuted(methodEntry.method)
        }
    }
}
