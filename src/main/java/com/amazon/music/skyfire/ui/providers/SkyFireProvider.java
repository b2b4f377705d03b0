package com.amazon.music.skyfire.ui.providers;

import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.ui.skyfire.MethodRouter;

/**
 * The skyfire application shared by the app, and the router that hands its methods to listeners.
 */
public interface SkyFireProvider {
    SkyFireApplication getSkyFireApplication();

    MethodRouter getRouter();
}
