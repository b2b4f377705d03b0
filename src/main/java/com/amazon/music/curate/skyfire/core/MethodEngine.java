/*
 * Wraps the platform's generic method engine, fixed to the Method type, and turns incoming Method
 * objects into MethodEntry records before handing them on. Each entry carries the owner id, the
 * method's canonical class name and a queue wrapper chosen from the method's own queue.
 * Registration calls pass straight through to the same wrapped instance that later receives the
 * converted methods.
 */
package com.amazon.music.curate.skyfire.core;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import ValdeRen.v1_0.MultiThreadedQueue;

import com.amazon.music.skyfire.platform.MethodCallback;
import com.amazon.music.skyfire.platform.MethodEntry;
import com.amazon.music.skyfire.platform.core.MultiThreadedQueueImpl;
import com.amazon.music.skyfire.platform.core.SingleThreadedQueueImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MethodEngine {
    /**
     * Package-private so code in this package can reach the wrapped engine directly.
     */
    final com.amazon.music.skyfire.platform.MethodEngine<Method> methodEngine;

    public MethodEngine() {
        this.methodEngine = new com.amazon.music.skyfire.platform.MethodEngine<>();
    }

    public void registerMethods(Set<String> interfaceSet,
                                Set<String> methodSet,
                                MethodCallback callback) {
        this.methodEngine.registerMethods(interfaceSet, methodSet, callback);
    }

    public void deregisterMethods(Set<String> interfaceSet,
                                  Set<String> methodSet) {
        this.methodEngine.deregisterMethods(interfaceSet, methodSet);
    }

    public void registerOwner(String ownerId) {
        this.methodEngine.registerOwner(ownerId);
    }

    public void deregisterOwner(String ownerId) {
        this.methodEngine.deregisterOwner(ownerId);
    }

    public void handleMethods(String ownerId, List<? extends Method> methodList) {
        List<MethodEntry<Method>> methodEntries = convertMethodList(ownerId, methodList);

        methodEngine.handleMethods(ownerId, methodEntries);
    }

    public void handleMethod(String ownerId, Method method) {
        MethodEntry<Method> methodEntry = convertMethod(ownerId, method);

        methodEngine.handleMethod(ownerId, methodEntry);
    }

    /**
     * The canonical class name serves as the entry's type name; it is null for anonymous or local
     * Method classes.
     */
    public static MethodEntry<Method> convertMethod(String ownerId, Method method) {
        MethodEntry<Method> entry = new MethodEntry<>(ownerId,
                method.getClass().getCanonicalName(),
                method);

        Queue queue = method.queue();

        // Only a MultiThreadedQueue gets the multi-threaded wrapper; every other queue type falls
        // back to a single-threaded wrapper with the same id.
        if (queue instanceof MultiThreadedQueue) {
            entry.setQueue(new MultiThreadedQueueImpl(queue.id()));
        } else {
            entry.setQueue(new SingleThreadedQueueImpl(queue.id()));
        }

        return entry;
    }

    @SuppressWarnings("unchecked")
    public static List<MethodEntry<Method>> convertMethodList(String ownerId, List<?> methodList) {
        List<MethodEntry<Method>> methodEntries = new ArrayList<>();

        if (methodList != null) {
            for (Method method : (List<Method>) methodList) {
                methodEntries.add(convertMethod(ownerId, method));
            }
        }

        return methodEntries;
    }
}
