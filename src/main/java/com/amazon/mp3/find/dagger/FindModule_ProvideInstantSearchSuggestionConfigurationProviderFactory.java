/*
 * Supplies an InstantSearchSuggestionServiceConfigurationProvider that FindModule builds from a
 * Context. get() fetches the Context and hands it to the static method, which performs the null
 * check.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory implements Factory<InstantSearchSuggestionServiceConfigurationProvider> {
  private final FindModule module;

  /**
   * Asked for a Context on each get(); the factory never keeps a Context itself.
   */
  private final Provider<Context> contextProvider;

  public FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory(FindModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InstantSearchSuggestionServiceConfigurationProvider get() {
    return provideInstantSearchSuggestionConfigurationProvider(module, contextProvider.get());
  }

  public static FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory create(FindModule module, Provider<Context> contextProvider) {
    return new FindModule_ProvideInstantSearchSuggestionConfigurationProviderFactory(module, contextProvider);
  }

  /**
   * Throws a NullPointerException if the module yields null; otherwise returns the module's object
   * as is.
   */
  public static InstantSearchSuggestionServiceConfigurationProvider provideInstantSearchSuggestionConfigurationProvider(FindModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideInstantSearchSuggestionConfigurationProvider(context));
  }
}
