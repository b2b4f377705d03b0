/*
 * Supplies a SkyFireConfigurationProvider to the Dagger graph by resolving a Context from its
 * provider and passing it to FindModule.provideSkyFireConfigurationProvider. The factory keeps no
 * result of its own, so each get() asks the module again.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;

import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindModule_ProvideSkyFireConfigurationProviderFactory implements Factory<SkyFireConfigurationProvider> {
    private final FindModule module;
    private final Provider<Context> contextProvider;

    public FindModule_ProvideSkyFireConfigurationProviderFactory(FindModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SkyFireConfigurationProvider get() {
        return provideSkyFireConfigurationProvider(module, contextProvider.get());
    }

    public static FindModule_ProvideSkyFireConfigurationProviderFactory create(FindModule module, Provider<Context> contextProvider) {
        return new FindModule_ProvideSkyFireConfigurationProviderFactory(module, contextProvider);
    }

    public static SkyFireConfigurationProvider provideSkyFireConfigurationProvider(FindModule instance, Context context) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // null never enters the graph.
        return Preconditions.checkNotNullFromProvides(instance.provideSkyFireConfigurationProvider(context));
    }
}
