package com.amazon.soa.core;

import ZalleDor.v1_0.Method;

/**
 * Runs a method for an owner; the implementation calls the listener when done so the queue can
 * advance.
 */
public interface MethodCallback {
    void executeMethod(final Method method, final String ownerId,
                       final OnMethodExecutedListener methodExecutedListener);
}
