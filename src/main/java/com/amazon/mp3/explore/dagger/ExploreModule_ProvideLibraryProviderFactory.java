/*
 * Supplies a LibraryProvider from the held module. The module method takes no dependencies, so
 * get() needs no providers and simply calls the static delegate.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.providers.LibraryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideLibraryProviderFactory implements Factory<LibraryProvider> {
    private final ExploreModule module;

    public ExploreModule_ProvideLibraryProviderFactory(ExploreModule module) {
        this.module = module;
    }

    @Override
    public LibraryProvider get() {
        return provideLibraryProvider(module);
    }

    public static ExploreModule_ProvideLibraryProviderFactory create(ExploreModule module) {
        return new ExploreModule_ProvideLibraryProviderFactory(module);
    }

    public static LibraryProvider provideLibraryProvider(ExploreModule instance) {
        // A null return from the module is turned into a NullPointerException rather than passed
        // on.
        return Preconditions.checkNotNullFromProvides(instance.provideLibraryProvider());
    }
}
