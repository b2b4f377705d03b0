/*
 * Holds the set of registered owner ids whose methods may be processed. Because it is a set,
 * registering an id twice keeps one copy and a single unregister removes it. canProcessMethod also
 * accepts a method whose canonical class name is in globalInterfaces.
 */
package com.amazon.soa.core;

import ZalleDor.v1_0.Method;

import java.util.HashSet;
import java.util.Set;

class OwnerRegistry {
    private final Set<String> ownerRegistry;
    private final Set<String> globalInterfaces;

    public OwnerRegistry() {
        this.ownerRegistry = new HashSet<>();
        this.globalInterfaces = new HashSet<>();
    }

    public void registerOwner(final String ownerId) {
        this.ownerRegistry.add(ownerId);
    }

    public void unregisterOwner(final String ownerId) {
        this.ownerRegistry.remove(ownerId);
    }

    public boolean canProcessMethod(final String ownerId, final Method method) {
        return this.ownerRegistry.contains(ownerId) || isGlobalMethod(method);
    }

    private boolean isGlobalMethod(final Method method) {
        String cls = method.getClass().getCanonicalName();
        return this.globalInterfaces.contains(cls);
    }
}
