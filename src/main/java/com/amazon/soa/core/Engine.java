/*
 * Routes incoming methods to per-queue executors. Callbacks are registered by method class name
 * and owners are registered by id. handleMethod accepts a method only when its owner is registered
 * or its class is a global method, then hands it to the MethodQueue for the method's queue id,
 * creating a multi-threaded or single-threaded queue the first time that id is seen. Every queue
 * shares the engine's OwnerRegistry and MethodsRegistry, so registration changes affect methods
 * already queued.
 */
package com.amazon.soa.core;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handler for sequencing method calls and dispatching them to registered callbacks
 */
public final class Engine {
    // track owner Ids that should process method calls
    private final OwnerRegistry ownerRegistry;
    private final Map<String, MethodQueue> methodQueueLookup;
    private final MethodsRegistry methodsRegistry;

    public Engine() {
        ownerRegistry = new OwnerRegistry();
        methodQueueLookup = new HashMap<>();
        methodsRegistry = new MethodsRegistry();
    }

    public void registerMethods(final Set<String> methods, final Set<String> globalMethods,
                                final MethodCallback presenter) {
        // Both sets map to the same presenter; a name registered again replaces its earlier
        // callback.
        methodsRegistry.addMethods(methods, presenter);
        methodsRegistry.addGlobalMethods(globalMethods, presenter);
    }

    public void registerOwner(final String ownerId) {
        ownerRegistry.registerOwner(ownerId);
    }

    public void deregisterOwner(final String ownerId) {
        ownerRegistry.unregisterOwner(ownerId);
    }

    public void handleMethods(final String ownerId, final List<Method> methods) {
        if (methods == null) {
            return;
        }

        for (Method method : methods) {
            handleMethod(ownerId, method);
        }
    }

    public void handleMethod(final String ownerId, final Method method) {
        if (method == null) {
            return;
        }

        if (ownerRegistry.canProcessMethod(ownerId, method) ||
                methodsRegistry.isGlobalMethod(method)) {

            Queue queue = method.getQueue();
            String qId = queue.getId();
            if (!methodQueueLookup.containsKey(qId)) {
                MethodQueue methodQueue;
                // The queue kind is fixed by the first method seen with this id; later methods
                // with the same id reuse that queue whatever their own queue type.
                if (queue instanceof ZalleDor.v1_0.MultiThreadedQueue) {
                    methodQueue = new MultiThreadedQueue(qId, ownerRegistry, methodsRegistry);
                } else {
                    methodQueue = new SingleThreadedQueue(qId, ownerRegistry, methodsRegistry);
                }

                methodQueueLookup.put(qId, methodQueue);
            }

            methodQueueLookup.get(qId)
                    .addMethod(ownerId, method);
        }
    }
}
