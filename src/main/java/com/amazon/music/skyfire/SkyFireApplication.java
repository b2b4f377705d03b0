/*
 * Gives the rest of the library one entry point to a single MethodEngine for registering method
 * handlers, registering owners and dispatching methods. On dispatch, each public Method is turned
 * into a MethodEntry that carries the owner id, a class-name key and a queue wrapper, and the
 * whole list goes to the engine in one call. The optional tag is kept in a field that each tagged
 * dispatch overwrites, so getTag returns the tag of the most recent tagged dispatch.
 */
package com.amazon.music.skyfire;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import ValdeRen.v1_0.MultiThreadedQueue;

import com.amazon.music.skyfire.core.OwnerRegistry;
import com.amazon.music.skyfire.platform.MethodCallback;
import com.amazon.music.skyfire.platform.MethodEngine;
import com.amazon.music.skyfire.platform.MethodEntry;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.platform.core.MultiThreadedQueueImpl;
import com.amazon.music.skyfire.platform.core.SingleThreadedQueueImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Middle level API for Skyfire: dispatches methods and manages owners through the MethodEngine.
 */
public class SkyFireApplication implements MethodsDispatcher<Method>, OwnerRegistry {
    /**
     * Every public method below delegates to this one engine, so handlers, owners and dispatched
     * methods meet only when they go through the same SkyFireApplication instance.
     */
    private final MethodEngine methodEngine = new MethodEngine<>();
    private String tag;

    /**
     * Register method if handling method on owner's own.
     */
    public void registerMethods(final Set<String> classNames, final Set<String> globalClassNames, final MethodCallback callback) {
        methodEngine.registerMethods(classNames, globalClassNames, callback);
    }

    /**
     * Deregister methods if not handling methods anymore.
     */
    public void deregisterMethods(final Set<String> classNames, final Set<String> globalClassNames) {
        methodEngine.deregisterMethods(classNames, globalClassNames);
    }

    /**
     * Dispatch methods to MethodEngine queue.
     */
    @Override
    public void dispatchMethods(final String ownerId, final List<? extends Method> methods) {
        // Conversion runs on the caller's thread before the engine sees anything, and a null list
        // reaches the engine as an empty list.
        methodEngine.handleMethods(ownerId, convertMethodList(ownerId, methods));
    }

    public void dispatchMethods(final String ownerId, final List<? extends Method> methods, final String tag) {
        // The tag is stored before dispatching and is never cleared, so a later untagged dispatch
        // leaves the previous tag in place.
        this.tag = tag;
        this.dispatchMethods(ownerId, methods);
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * Register owner at engine level.
     */
    @Override
    public void registerOwner(final String ownerId) {
        methodEngine.registerOwner(ownerId);
    }

    /**
     * Unregister owner at engine level.
     */
    @Override
    public void unregisterOwner(final String ownerId) {
        methodEngine.deregisterOwner(ownerId);
    }

    /**
     * Check if a owner is registered at engine level.
     */
    @Override
    public boolean isOwnerAvailable(final String ownerId) {
        return methodEngine.isOwnerAvailable(ownerId);
    }

    /**
     * Convert public method to internal method entry.
     */
    public static MethodEntry<Method> convertMethod(final String ownerId, final Method method) {
        // getCanonicalName returns null for anonymous and local classes, so an instance of an
        // anonymous subclass of Foo is keyed under Foo's canonical name instead.
        String methodEntryExt = method.getClass().getCanonicalName();
        if (methodEntryExt == null) {
            methodEntryExt = method.getClass().getSuperclass().getCanonicalName();
        }
        final MethodEntry<Method> methodEntry = new MethodEntry<>(ownerId, methodEntryExt, method);
        // The queue kind is chosen only by whether it is a MultiThreadedQueue; every other Queue
        // gets a single-threaded wrapper, and only its id is carried over. A null queue fails the
        // instanceof test and then throws NullPointerException on id().
        final Queue queue = method.queue();
        if (queue instanceof MultiThreadedQueue) {
            methodEntry.setQueue(new MultiThreadedQueueImpl(queue.id()));
        } else {
            methodEntry.setQueue(new SingleThreadedQueueImpl(queue.id()));
        }
        return methodEntry;
    }

    /**
     * Convert generic public methods to internal MethodEntry<Method> for engine to process.
     */
    public static List<MethodEntry<Method>> convertMethodList(final String ownerId, final List<? extends Method> methods) {
        final List<MethodEntry<Method>> methodEntries = new ArrayList<>();
        // A null list gives an empty result, and entries keep the input order.
        if (methods != null) {
            for (final Method method : methods) {
                final MethodEntry<Method> methodEntry = convertMethod(ownerId, method);
                methodEntries.add(methodEntry);
            }
        }
        return methodEntries;
    }
}
