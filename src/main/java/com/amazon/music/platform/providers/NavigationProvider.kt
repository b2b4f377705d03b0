package com.amazon.music.platform.providers

import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.atomicMapOf
import com.amazon.music.platform.data.navigation.DestinationHandler
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.set

/**
 * Provider to manage destinations. This keeps track of the mapping for
 * destination to the handler for that destination.
 */

public open class NavigationProvider internal constructor() : InterfaceProvider {
    /**
     * Maps the original class name of each destination to its DestinationHandler.
     */
    private val routes: AtomicMap<String, DestinationHandler<*>> = atomicMapOf()

    /**
     * Registers the destination handler for the supplied destination class
     * @param destinationClass destination whose original class name is used as key
     * @param destinationHandler handler for the supplied `destinationClass`
     */
    public fun <T> addRoute(destinationClass: Any, destinationHandler: DestinationHandler<out T>) {
        // Keyed by original class name, so a second handler for the same destination class
        // replaces the first. The !! throws when the class name cannot be resolved, so nothing is
        // registered then.
        routes[destinationClass.getOriginalClassName()!!] = destinationHandler
    }
}
