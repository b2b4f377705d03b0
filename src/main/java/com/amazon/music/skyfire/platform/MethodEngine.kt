package com.amazon.music.skyfire.platform

import co.touchlab.stately.collections.IsoMutableMap
import com.amazon.music.skyfire.platform.core.Queue
import kotlin.ExperimentalStdlibApi

/**
 * MethodEngine is responsible for the following:
 * 1. Registering an owner
 * 2. Registering a publisher/consumer with their methods of interest.
 * 3. Executing the incoming methods in according to their queue configurations.
 *
 * MethodEngine understands the Methods at an abstracted level for processing logic purposes.
 * The purpose of MethodEngine is to preform ordering of the arrived Methods and execute them
 * according to their configurations.
 *
 * Holds a MethodQueue per Queue id at a given time.
 * MethodQueue takes in MethodId and delegates to the MethodCallback for execution based on the
 * MethodId
 */
@ExperimentalStdlibApi
internal class MethodEngine<T> {
    internal val ownerRegistry = OwnerRegistry()
    internal val methodQueueLookup = IsoMutableMap<String, MethodQueue<T>>()
    internal val methodsRegistry = MethodsRegistry<T>()

    /**
     * Register methods and global methods with their callback.
     * This method can be called multiple times.
     *
     * @param methods The set of methods
     * @param globalMethods globalMethods The set of globalMethods
     * @param methodCallback The callback to be associated with the methods. One callback per method.
     */
    fun registerMethods(methods: Set<String>, globalMethods: Set<String>, methodCallback: MethodCallback<T>) {
        // Registering an id again replaces its previous callback. One callback is kept per method
        // id in each set.
        methodsRegistry.addMethods(methods, methodCallback)
        methodsRegistry.addGlobalMethods(globalMethods, methodCallback)
    }

    /**
     * Deregister methods and global methods.
     * This method can be called multiple times.
     *
     * @param methods The set of methods
     * @param globalMethods globalMethods The set of globalMethods
     */
    fun deregisterMethods(methods: Set<String>, globalMethods: Set<String>) {
        // Ids that were never registered are ignored.
        methodsRegistry.removeMethods(methods)
        methodsRegistry.removeGlobalMethods(globalMethods)
    }

    /**
     * Register an owner for methods.
     */
    fun registerOwner(ownerId: String) {
        ownerRegistry.registerOwner(ownerId)
    }

    fun deregisterOwner(ownerId: String) {
        ownerRegistry.deregisterOwner(ownerId)
    }

    fun isOwnerAvailable(ownerId: String) : Boolean {
        return ownerRegistry.isOwnerAvailable(ownerId)
    }

    /**
     * Each entry is routed on its own and in list order. Entries for different queue ids may run
     * concurrently.
     */
    fun handleMethods(ownerId: String, methodEntries: List<MethodEntry<T>>) {
        methodEntries.forEach { methodEntry ->
            handleMethod(ownerId, methodEntry)
        }
    }

    /**
     * Add the Method for processing.
     *
     * MethodEngine will process the Method based on the
     * Queue associated with the Method
     *
     * @param ownerId The id of the owner for the method
     * @param methodEntry The methodEntry to be processed with it's queue configuration.
     */
    fun handleMethod(ownerId: String, methodEntry: MethodEntry<T>) {
        val methodId: String = methodEntry.methodId

        // block all messages from other owner except Global messages.
        if (ownerRegistry.canProcessMethod(ownerId, methodId) || methodsRegistry.isGlobalMethod(methodId)) {
            val queue: Queue = methodEntry.queue
            val queueId: String = queue.id()
            // The queue kind is fixed by the first entry seen for an id. Later entries with the
            // same id reuse that queue whatever Queue subtype they carry.
            if (!methodQueueLookup.containsKey(queueId)) {
                val methodQueue: MethodQueue<T> = when (queue) {
                    is com.amazon.music.skyfire.platform.core.MultiThreadedQueue -> MultiThreadedQueue(ownerRegistry, methodsRegistry)
                    else -> SingleThreadedQueue(ownerRegistry, methodsRegistry)
                }
                methodQueueLookup[queueId] = methodQueue
            }
            // The ownerId argument is what the queue checks again at execution time, so
            // deregistering an owner in between still blocks non-global entries.
            methodQueueLookup[queueId]?.run {
                addMethod(ownerId, methodEntry.methodId, methodEntry.method)
            }
        }
    }
}
