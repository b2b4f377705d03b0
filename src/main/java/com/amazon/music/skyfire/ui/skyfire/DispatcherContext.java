package com.amazon.music.skyfire.ui.skyfire;

import com.amazon.music.skyfire.SkyFireApplication;

/**
 * What a view needs to dispatch methods: the application and the owner id they go out under.
 */
public interface DispatcherContext {
    SkyFireApplication getSkyFireApplication();

    String getListenerId();
}
