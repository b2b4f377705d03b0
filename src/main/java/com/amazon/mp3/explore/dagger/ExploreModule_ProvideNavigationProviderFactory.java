/*
 * Supplies a NavigationProvider. It resolves a single Context provider on each get() call and
 * hands that Context to the module's provideNavigationProvider, through a static helper that
 * rejects null. create mirrors the constructor, and nothing is cached between calls.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.skyfire.ui.providers.NavigationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvideNavigationProviderFactory implements Factory<NavigationProvider> {
    private final ExploreModule module;

    private final Provider<Context> contextProvider;

    public ExploreModule_ProvideNavigationProviderFactory(ExploreModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public NavigationProvider get() {
        // The Context is fetched anew on every call before the module runs. If the provider
        // throws, the module is never invoked.
        return provideNavigationProvider(module, contextProvider.get());
    }

    public static ExploreModule_ProvideNavigationProviderFactory create(ExploreModule module,
            Provider<Context> contextProvider) {
        return new ExploreModule_ProvideNavigationProviderFactory(module, contextProvider);
    }

    public static NavigationProvider provideNavigationProvider(ExploreModule instance,
            Context context) {
        // Throws a NullPointerException instead of returning null if the module yields nothing.
        return Preconditions.checkNotNullFromProvides(instance.provideNavigationProvider(context));
    }
}
