/*
 * Supplies a NavigationProvider that FindModule builds from a Context; the Context is resolved on
 * each get() and passed through the static provideNavigationProvider.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideNavigationProviderFactory implements Factory<NavigationProvider> {
  private final FindModule module;

  /**
   * The factory keeps the Provider and not a Context, so the Context used is whatever the Provider
   * returns at each get().
   */
  private final Provider<Context> contextProvider;

  public FindModule_ProvideNavigationProviderFactory(FindModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NavigationProvider get() {
    return provideNavigationProvider(module, contextProvider.get());
  }

  public static FindModule_ProvideNavigationProviderFactory create(FindModule module, Provider<Context> contextProvider) {
    return new FindModule_ProvideNavigationProviderFactory(module, contextProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null.
   */
  public static NavigationProvider provideNavigationProvider(FindModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationProvider(context));
  }
}
