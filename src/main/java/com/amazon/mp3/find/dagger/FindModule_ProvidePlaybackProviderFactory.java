/*
 * Supplies a PlaybackProvider that FindModule creates from a Context; the Context is resolved anew
 * on each get() and passed through the static providePlaybackProvider.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvidePlaybackProviderFactory implements Factory<PlaybackProvider> {
  private final FindModule module;

  /**
   * Holding the Provider rather than a Context defers the Context lookup to the first get().
   */
  private final Provider<Context> contextProvider;

  public FindModule_ProvidePlaybackProviderFactory(FindModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlaybackProvider get() {
    return providePlaybackProvider(module, contextProvider.get());
  }

  public static FindModule_ProvidePlaybackProviderFactory create(FindModule module, Provider<Context> contextProvider) {
    return new FindModule_ProvidePlaybackProviderFactory(module, contextProvider);
  }

  /**
   * A null from the module raises a NullPointerException here; any non-null value is returned
   * unchanged.
   */
  public static PlaybackProvider providePlaybackProvider(FindModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackProvider(context));
  }
}
