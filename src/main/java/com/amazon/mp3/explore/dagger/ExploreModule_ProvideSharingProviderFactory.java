/*
 * Supplies a SharingProvider from the held module's dependency-free provideSharingProvider. Every
 * get() call delegates to the static helper, which calls the module again.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.providers.SharingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideSharingProviderFactory implements Factory<SharingProvider> {
    private final ExploreModule module;

    public ExploreModule_ProvideSharingProviderFactory(ExploreModule module) {
        this.module = module;
    }

    @Override
    public SharingProvider get() {
        return provideSharingProvider(module);
    }

    public static ExploreModule_ProvideSharingProviderFactory create(ExploreModule module) {
        return new ExploreModule_ProvideSharingProviderFactory(module);
    }

    public static SharingProvider provideSharingProvider(ExploreModule instance) {
        // A null from the module surfaces here as a NullPointerException rather than a null
        // result.
        return Preconditions.checkNotNullFromProvides(instance.provideSharingProvider());
    }
}
