/*
 * Called back by a MethodCallback when a method finishes, so its queue can release the entry.
 */
package com.amazon.soa.core;

import ZalleDor.v1_0.Method;

public interface OnMethodExecutedListener {
    void onMethodExecuted(final Method method);
}
