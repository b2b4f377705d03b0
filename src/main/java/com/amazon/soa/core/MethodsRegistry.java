/*
 * Maps method canonical class names to callbacks in two tables, ordinary and global. Queues
 * resolve a method's callback with lookupCallback. Engine and the queues use isGlobalMethod to let
 * a method run even when its owner is not registered.
 */
package com.amazon.soa.core;

import ZalleDor.v1_0.Method;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class MethodsRegistry {
    private final Map<String, MethodCallback> callbackLookup;
    private final Map<String, MethodCallback> globalCallbackLookup;

    public MethodsRegistry() {
        this.callbackLookup = new HashMap<>();
        this.globalCallbackLookup = new HashMap<>();
    }

    public void addMethods(final Set<String> methods, final MethodCallback methodCallback) {
        for (String methodCanonicalName: methods) {
            this.callbackLookup.put(methodCanonicalName, methodCallback);
        }
    }

    public void addGlobalMethods(final Set<String> globalMethods,
                                 final MethodCallback methodCallback) {
        for (String methodCanonicalName: globalMethods) {
            this.globalCallbackLookup.put(methodCanonicalName, methodCallback);
        }
    }

    public boolean isGlobalMethod(final Method method) {
        final String key = method.getClass().getCanonicalName();
        return globalCallbackLookup.containsKey(key);
    }

    /**
     * The ordinary table wins: a name registered in both tables resolves to its ordinary callback.
     * A name in neither yields null, which the queues treat as nothing to run.
     */
    public MethodCallback lookupCallback(final String methodCanonicalName) {
        MethodCallback callback = this.callbackLookup.get(methodCanonicalName);

        if (callback != null) {
            return callback;
        }

        return this.globalCallbackLookup.get(methodCanonicalName);
    }
}
