/*
 * Common base for the single-threaded and multi-threaded executors that Engine picks for each
 * queue id.
 */
package com.amazon.soa.core;

import ZalleDor.v1_0.Method;

abstract class MethodQueue {
    public abstract void addMethod(final String ownerId, final Method method);
}
