/*
 * Supplies a SkyFireConfigurationProvider. On each get(), the Context provider is resolved and the
 * Context is handed to the module's provideSkyFireConfigurationProvider. Both the public
 * constructor and create accept the same module and Context provider, and nothing is cached
 * between calls.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvideSkyFireConfigurationProviderFactory implements Factory<SkyFireConfigurationProvider> {
    private final ExploreModule module;

    private final Provider<Context> contextProvider;

    public ExploreModule_ProvideSkyFireConfigurationProviderFactory(ExploreModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SkyFireConfigurationProvider get() {
        // The Context is resolved first; if that provider throws, the module method is not
        // reached.
        return provideSkyFireConfigurationProvider(module, contextProvider.get());
    }

    /**
     * Static equivalent of the constructor; the arguments are stored as given, with no checks.
     */
    public static ExploreModule_ProvideSkyFireConfigurationProviderFactory create(
            ExploreModule module, Provider<Context> contextProvider) {
        return new ExploreModule_ProvideSkyFireConfigurationProviderFactory(module, contextProvider);
    }

    public static SkyFireConfigurationProvider provideSkyFireConfigurationProvider(
            ExploreModule instance, Context context) {
        // Throws a NullPointerException if the module returns null, otherwise passes the
        // configuration provider through unchanged.
        return Preconditions.checkNotNullFromProvides(instance.provideSkyFireConfigurationProvider(context));
    }
}
