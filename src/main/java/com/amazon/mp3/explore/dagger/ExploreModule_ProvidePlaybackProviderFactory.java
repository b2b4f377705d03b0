/*
 * Supplies a PlaybackProvider. It resolves the stored Context provider on each get() and passes
 * the Context to the module's providePlaybackProvider. The static helper does the delegation and
 * turns a null result into an exception, so get() never yields null.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.skyfire.ui.providers.PlaybackProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvidePlaybackProviderFactory implements Factory<PlaybackProvider> {
    private final ExploreModule module;

    private final Provider<Context> contextProvider;

    public ExploreModule_ProvidePlaybackProviderFactory(ExploreModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PlaybackProvider get() {
        // The Context comes from the provider at call time, not at construction time, so each
        // request sees whatever that provider currently returns.
        return providePlaybackProvider(module, contextProvider.get());
    }

    public static ExploreModule_ProvidePlaybackProviderFactory create(ExploreModule module,
            Provider<Context> contextProvider) {
        return new ExploreModule_ProvidePlaybackProviderFactory(module, contextProvider);
    }

    public static PlaybackProvider providePlaybackProvider(ExploreModule instance, Context context) {
        // Callers that already have a Context can use this directly; it still applies the same
        // null check.
        return Preconditions.checkNotNullFromProvides(instance.providePlaybackProvider(context));
    }
}
