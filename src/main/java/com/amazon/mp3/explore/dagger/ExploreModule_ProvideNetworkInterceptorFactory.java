/*
 * Supplies a NetworkInterceptor by calling the held module's no-argument provideNetworkInterceptor
 * on each get(). The call goes through a static helper that also serves callers holding only a
 * module instance.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.core.network.NetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideNetworkInterceptorFactory implements Factory<NetworkInterceptor> {
    private final ExploreModule module;

    public ExploreModule_ProvideNetworkInterceptorFactory(ExploreModule module) {
        this.module = module;
    }

    @Override
    public NetworkInterceptor get() {
        return provideNetworkInterceptor(module);
    }

    public static ExploreModule_ProvideNetworkInterceptorFactory create(ExploreModule module) {
        return new ExploreModule_ProvideNetworkInterceptorFactory(module);
    }

    public static NetworkInterceptor provideNetworkInterceptor(ExploreModule instance) {
        // A null interceptor from the module is reported as a NullPointerException at this point.
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkInterceptor());
    }
}
