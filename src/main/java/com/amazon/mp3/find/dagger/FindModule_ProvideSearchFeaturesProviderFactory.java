/*
 * Supplies the SearchFeaturesProvider that FindModule builds from a Context. Several other
 * factories here take Provider<SearchFeaturesProvider>, and because this class is a Factory it can
 * be passed as that input, in which case each of their get() calls goes through the module again.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.find.providers.SearchFeaturesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSearchFeaturesProviderFactory implements Factory<SearchFeaturesProvider> {
  private final FindModule module;

  /**
   * Resolved at each get(), so the module always receives the Context the Provider currently
   * returns.
   */
  private final Provider<Context> contextProvider;

  public FindModule_ProvideSearchFeaturesProviderFactory(FindModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchFeaturesProvider get() {
    return provideSearchFeaturesProvider(module, contextProvider.get());
  }

  public static FindModule_ProvideSearchFeaturesProviderFactory create(FindModule module, Provider<Context> contextProvider) {
    return new FindModule_ProvideSearchFeaturesProviderFactory(module, contextProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException on a null result.
   */
  public static SearchFeaturesProvider provideSearchFeaturesProvider(FindModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSearchFeaturesProvider(context));
  }
}
