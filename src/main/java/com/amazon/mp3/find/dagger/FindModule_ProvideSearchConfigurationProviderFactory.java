/*
 * Supplies a SearchServiceConfigurationProvider that FindModule builds from a Context. The type is
 * declared in this package, so no import names it. get() resolves the Context and calls the static
 * provideSearchConfigurationProvider.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchConfigurationProviderFactory implements Factory<SearchServiceConfigurationProvider> {
  private final FindModule module;

  /**
   * Queried on every get(); no Context is held between calls.
   */
  private final Provider<Context> contextProvider;

  public FindModule_ProvideSearchConfigurationProviderFactory(FindModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchServiceConfigurationProvider get() {
    return provideSearchConfigurationProvider(module, contextProvider.get());
  }

  public static FindModule_ProvideSearchConfigurationProviderFactory create(FindModule module, Provider<Context> contextProvider) {
    return new FindModule_ProvideSearchConfigurationProviderFactory(module, contextProvider);
  }

  /**
   * Throws a NullPointerException if the module gives null.
   */
  public static SearchServiceConfigurationProvider provideSearchConfigurationProvider(FindModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchConfigurationProvider(context));
  }
}
