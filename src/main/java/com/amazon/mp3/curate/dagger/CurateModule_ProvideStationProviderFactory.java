/*
 * Supplies a StationProvider built from a Context. get() first asks the Context provider for a
 * context. It then passes that context, with the stored module, to the static
 * provideStationProvider, which calls the module and rejects a null result.
 */
package com.amazon.mp3.curate.dagger;

import android.content.Context;
import com.amazon.music.curate.provider.StationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CurateModule_ProvideStationProviderFactory implements Factory<StationProvider> {
  private final CurateModule module;

  private final Provider<Context> contextProvider;

  public CurateModule_ProvideStationProviderFactory(CurateModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StationProvider get() {
    // The context is fetched on each get(), so the module sees whatever the context provider
    // returns at that moment.
    return provideStationProvider(module, contextProvider.get());
  }

  public static CurateModule_ProvideStationProviderFactory create(CurateModule module, Provider<Context> contextProvider) {
    return new CurateModule_ProvideStationProviderFactory(module, contextProvider);
  }

  public static StationProvider provideStationProvider(CurateModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStationProvider(context));
  }
}
