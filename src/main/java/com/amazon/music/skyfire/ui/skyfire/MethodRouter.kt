/*
 * Routes a fixed set of container, navigation, external-action, upsell, toggle and selection
 * method types from the SkyFireApplication to one listener per owner id. registerMethods must run
 * once so that the application sends those types to executeMethod. Listeners are added with += and
 * removed with -=, which also register and unregister their ids as owners. executeMethod posts
 * each method to the foreground handler, looks up the listener by owner id, and always reports the
 * method as executed.
 */
package com.amazon.music.skyfire.ui.skyfire

import CoreInterface.v1_0.Method
import DrabeDex.v1_0.ImmutableBindManagedContainerMethod
import DrabeDex.v1_0.ImmutableBindStandaloneContainerMethod
import DrabeDex.v1_0.ImmutableCreateAndBindManagedContainerMethod
import DrabeDex.v1_0.ImmutableCreateAndBindStandaloneContainerMethod
import DrabeDex.v1_0.ImmutableCreateManagedContainerMethod
import DrabeDex.v1_0.ImmutableCreateStandaloneContainerMethod
import DrateNo.v1_0.ImmutableShowUpsellMethod
import DrateNo.v1_0.ImmutableToggleButtonMethod
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod
import DrateNo.v1_0.ImmutableTriggerExternalContextMenuMethod
import DrateNo.v1_0.ImmutableTriggerExternalGenericPlaybackMethod
import DrateNo.v1_0.ImmutableTriggerExternalPlaybackMethod
import EvveVan.v1_0.ImmutableNavigateToExternalUriMethod
import Touch.SelectionTemplateInterface.v1_0.ImmutableChangeSelectionMethod
import Touch.SelectionTemplateInterface.v1_0.ImmutableConfirmSelectionMethod
import Touch.SelectionTemplateInterface.v1_0.ImmutableOpenSelectionMethod
import com.amazon.music.skyfire.SkyFireApplication
import com.amazon.music.skyfire.core.template.Handlers
import com.amazon.music.skyfire.platform.MethodCallback
import com.amazon.music.skyfire.platform.OnMethodExecutedListener
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands the container and view methods that the skyfire application runs to the listener whose id
 * they were dispatched under, on the main thread. Adding a listener registers its id as an owner,
 * so that its methods are let through; removing it unregisters the id.
 */
class MethodRouter(private val skyFireApplication: SkyFireApplication) : MethodCallback<Method> {
    /**
     * Keyed by listener id. A ConcurrentHashMap lets += and -= run from any thread while the
     * posted runnables read it on the main thread.
     */
    private val listeners = ConcurrentHashMap<String, MethodListener>()

    fun registerMethods() {
        // Holds the canonical names of the Immutable classes. The !! throws only for a class with
        // no canonical name, and these named imported classes have one.
        val routedMethodTypes = HashSet<String>().apply {
            add(ImmutableCreateManagedContainerMethod::class.java.canonicalName!!)
            add(ImmutableCreateAndBindManagedContainerMethod::class.java.canonicalName!!)
            add(ImmutableBindManagedContainerMethod::class.java.canonicalName!!)
            add(ImmutableCreateStandaloneContainerMethod::class.java.canonicalName!!)
            add(ImmutableCreateAndBindStandaloneContainerMethod::class.java.canonicalName!!)
            add(ImmutableBindStandaloneContainerMethod::class.java.canonicalName!!)
            add(ImmutableNavigateToExternalUriMethod::class.java.canonicalName!!)
            add(ImmutableTriggerExternalActionMethod::class.java.canonicalName!!)
            add(ImmutableTriggerExternalPlaybackMethod::class.java.canonicalName!!)
            add(ImmutableTriggerExternalGenericPlaybackMethod::class.java.canonicalName!!)
            add(ImmutableTriggerExternalContextMenuMethod::class.java.canonicalName!!)
            add(ImmutableShowUpsellMethod::class.java.canonicalName!!)
            add(ImmutableToggleButtonMethod::class.java.canonicalName!!)
            add(ImmutableOpenSelectionMethod::class.java.canonicalName!!)
            add(ImmutableConfirmSelectionMethod::class.java.canonicalName!!)
            add(ImmutableChangeSelectionMethod::class.java.canonicalName!!)
        }
        // Passes all sixteen names with an empty second set, and this router as the callback.
        skyFireApplication.registerMethods(routedMethodTypes, emptySet(), this)
    }

    /**
     * A second listener with the same id replaces the first in the map, and the owner id is
     * registered again either way.
     */
    operator fun plusAssign(listener: MethodListener) {
        listeners[listener.listenerId] = listener
        skyFireApplication.registerOwner(listener.listenerId)
    }

    operator fun minusAssign(listener: MethodListener) {
        // Only the listener that is registered under the id is removed.
        if (listeners.remove(listener.listenerId, listener)) {
            skyFireApplication.unregisterOwner(listener.listenerId)
        }
    }

    /**
     * Methods for an owner with no listener are dropped. The queue moves on once the listener has
     * handled the method.
     */
    override fun executeMethod(method: Method, ownerId: String, onMethodExecutedListener: OnMethodExecutedListener<Method>) {
        // Posting makes handleMethod run on the main thread, so listeners can touch views.
        // executeMethod itself returns at once.
        Handlers.getForeground().post {
            try {
                listeners[ownerId]?.handleMethod(method)
            } finally {
                // In finally, so a listener that throws, or an owner with no listener, still
                // reports completion. Without this the queue would stall.
                onMethodExecutedListener.onMethodExecuted(method)
            }
        }
    }
}
