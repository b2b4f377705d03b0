/*
 * A singleton that takes a fully prepared HTTP skill request, packs all of its arguments into a
 * NetworkRunnable and submits it to a shared cached thread pool. The call returns at once, and the
 * request, its follow-up dispatches and the listener callback all run later on a pool thread.
 */
package com.amazon.music.skyfire.core.network;

import CoreInterface.v1_0.Method;

import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single-constant enum gives one process-wide instance, so all requests share the one static
 * executor.
 */
enum NetworkEngine {
    INSTANCE;

    // Cached thread pool for network requests, not limited to the number of cores
    private static final ExecutorService executorService = Executors.newCachedThreadPool();

    public void sendNetworkRequest(final String ownerId, final Method method, final Authentication authentication, final DeviceInfo deviceInfo, final BuildInfo buildInfo, final HttpSkillInfo httpSkillInfo,
                                   final CapabilitiesInfo capabilitiesInfo, final NetworkInterceptor interceptor, final SkillLatencyTracker skillLatencyTracker,
                                   final MethodsDispatcher methodsDispatcher, final ClientInformationCache clientInformationCache, final List<String> clientInformationKeys,
                                   final OnMethodExecutedListener onMethodExecutedListener) {
        final NetworkRunnable networkRunnable = new NetworkRunnable(ownerId, method, authentication, deviceInfo, buildInfo, httpSkillInfo, capabilitiesInfo, interceptor, skillLatencyTracker, methodsDispatcher,
                clientInformationCache, clientInformationKeys, onMethodExecutedListener);
        // The Future returned by submit is dropped, so the caller receives no result, and an
        // exception thrown inside run stays inside that Future.
        executorService.submit(networkRunnable);
    }
}
