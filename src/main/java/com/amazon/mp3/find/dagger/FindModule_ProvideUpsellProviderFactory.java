/*
 * Supplies the UpsellProvider made by FindModule.provideUpsellProvider, with no input but the
 * module. Every get() calls the module anew, and checkNotNullFromProvides turns a null result into
 * a NullPointerException.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.UpsellProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideUpsellProviderFactory implements Factory<UpsellProvider> {
    private final FindModule module;

    public FindModule_ProvideUpsellProviderFactory(FindModule module) {
        this.module = module;
    }

    @Override
    public UpsellProvider get() {
        return provideUpsellProvider(module);
    }

    public static FindModule_ProvideUpsellProviderFactory create(FindModule module) {
        return new FindModule_ProvideUpsellProviderFactory(module);
    }

    public static UpsellProvider provideUpsellProvider(FindModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideUpsellProvider());
    }
}
