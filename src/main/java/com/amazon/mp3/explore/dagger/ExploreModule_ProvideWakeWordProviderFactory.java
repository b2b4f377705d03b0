/*
 * Supplies a WakeWordProvider to Dagger by resolving an Android Context from its Provider and
 * passing it to ExploreModule.provideWakeWordProvider. A null result from the module fails with a
 * NullPointerException.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.explore.providers.WakeWordProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvideWakeWordProviderFactory implements Factory<WakeWordProvider> {
  private final ExploreModule module;

  private final Provider<Context> contextProvider;

  public ExploreModule_ProvideWakeWordProviderFactory(ExploreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WakeWordProvider get() {
    // The Context is fetched only when get runs, not when the factory is built, and it is fetched
    // again on every call.
    return provideWakeWordProvider(module, contextProvider.get());
  }

  public static ExploreModule_ProvideWakeWordProviderFactory create(ExploreModule module,
      Provider<Context> contextProvider) {
    return new ExploreModule_ProvideWakeWordProviderFactory(module, contextProvider);
  }

  public static WakeWordProvider provideWakeWordProvider(ExploreModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideWakeWordProvider(context));
  }
}
