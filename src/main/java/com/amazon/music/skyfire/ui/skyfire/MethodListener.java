package com.amazon.music.skyfire.ui.skyfire;

import CoreInterface.v1_0.Method;

/**
 * Receives, through the {@link MethodRouter}, the methods dispatched for its listener id.
 */
public interface MethodListener {
    String getListenerId();

    void handleMethod(Method method);
}
