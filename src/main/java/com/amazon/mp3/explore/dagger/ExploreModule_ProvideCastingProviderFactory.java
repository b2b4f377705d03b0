/*
 * Dagger factory that yields a CastingProvider from ExploreModule, handing it a Context taken from
 * an injected Provider. The instance get and the static helper share one null-checked path.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.explore.providers.CastingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvideCastingProviderFactory implements Factory<CastingProvider> {
  private final ExploreModule module;

  private final Provider<Context> contextProvider;

  public ExploreModule_ProvideCastingProviderFactory(ExploreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CastingProvider get() {
    // The Context is fetched on every call and no result is kept, so each get produces whatever
    // the module returns at that moment.
    return provideCastingProvider(module, contextProvider.get());
  }

  public static ExploreModule_ProvideCastingProviderFactory create(ExploreModule module,
      Provider<Context> contextProvider) {
    return new ExploreModule_ProvideCastingProviderFactory(module, contextProvider);
  }

  public static CastingProvider provideCastingProvider(ExploreModule instance, Context context) {
    // Throws if the module returns null, so consumers never see a null CastingProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideCastingProvider(context));
  }
}
