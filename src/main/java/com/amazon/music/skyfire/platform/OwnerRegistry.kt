/*
 * Holds the set of registered owner ids that the engine and queues check before running a method.
 */
package com.amazon.music.skyfire.platform

import co.touchlab.stately.collections.IsoMutableSet

internal class OwnerRegistry {
    private val ownerRegistry: IsoMutableSet<String> = IsoMutableSet<String>()

    fun registerOwner(ownerId: String) {
        ownerRegistry.add(ownerId)
    }

    fun deregisterOwner(ownerId: String) {
        ownerRegistry.remove(ownerId)
    }

    fun isOwnerAvailable(ownerId: String): Boolean {
        return ownerRegistry.contains(ownerId)
    }
    /**
     * Returns true for any methodId whenever the owner is registered.
     */
    fun canProcessMethod(ownerId: String, methodId: String): Boolean {
        return ownerRegistry.contains(ownerId)
    }
}
