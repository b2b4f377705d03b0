/*
 * Wraps FindModule's configuration-provider method as a Dagger Factory. On each call, get() asks
 * the context provider for a Context and passes it, with the module, to the static helper, which
 * rejects a null module result with Dagger's null check.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchSuggestionConfigurationProviderFactory implements Factory<SearchSuggestionServiceConfigurationProvider> {
  private final FindModule module;

  private final Provider<Context> contextProvider;

  public FindModule_ProvideSearchSuggestionConfigurationProviderFactory(FindModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchSuggestionServiceConfigurationProvider get() {
    return provideSearchSuggestionConfigurationProvider(module, contextProvider.get());
  }

  public static FindModule_ProvideSearchSuggestionConfigurationProviderFactory create(FindModule module, Provider<Context> contextProvider) {
    return new FindModule_ProvideSearchSuggestionConfigurationProviderFactory(module, contextProvider);
  }

  /**
   * Static entry point that takes an already-resolved Context; a null from the module surfaces
   * here as a NullPointerException instead of being injected.
   */
  public static SearchSuggestionServiceConfigurationProvider provideSearchSuggestionConfigurationProvider(FindModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchSuggestionConfigurationProvider(context));
  }
}
