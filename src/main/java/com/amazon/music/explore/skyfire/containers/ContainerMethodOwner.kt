package com.amazon.music.explore.skyfire.containers

import CoreInterface.v1_0.Method

/**
 * Owns a container (an activity or a managed view) that container and template methods are
 * dispatched to, under its owner id.
 */
interface ContainerMethodOwner {
    /**
     * Told when the owner's container closes, so the owner can be deregistered.
     */
    fun interface CloseCallback {
        fun onClose()
    }

    val ownerId: String

    fun handleMethod(ownerId: String, method: Method)

    fun setCloseCallback(closeCallback: CloseCallback)
}
