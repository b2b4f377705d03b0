/*
 * Dagger factory that yields an EnvironmentProvider from ExploreModule, passing it a Context taken
 * from an injected Provider. The instance get and the static helper both end in the same
 * null-checked module call.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvideEnvironmentProviderFactory implements Factory<EnvironmentProvider> {
  private final ExploreModule module;

  private final Provider<Context> contextProvider;

  public ExploreModule_ProvideEnvironmentProviderFactory(ExploreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EnvironmentProvider get() {
    // contextProvider is resolved on every get call and no result is cached, so each request
    // invokes the module method again.
    return provideEnvironmentProvider(module, contextProvider.get());
  }

  public static ExploreModule_ProvideEnvironmentProviderFactory create(ExploreModule module,
      Provider<Context> contextProvider) {
    return new ExploreModule_ProvideEnvironmentProviderFactory(module, contextProvider);
  }

  public static EnvironmentProvider provideEnvironmentProvider(ExploreModule instance,
      Context context) {
    // Throws if the module returns null, so consumers never receive a null EnvironmentProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideEnvironmentProvider(context));
  }
}
