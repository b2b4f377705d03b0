/*
 * Exposes FindModule's SharingProvider as a Dagger Factory that needs no other dependencies. get()
 * calls the module through the static helper, which turns a null result into a
 * NullPointerException.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.SharingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSharingProviderFactory implements Factory<SharingProvider> {
  private final FindModule module;

  public FindModule_ProvideSharingProviderFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public SharingProvider get() {
    return provideSharingProvider(module);
  }

  public static FindModule_ProvideSharingProviderFactory create(FindModule module) {
    return new FindModule_ProvideSharingProviderFactory(module);
  }

  /**
   * The static form needs only the module instance and returns whatever it supplies, provided it
   * is not null.
   */
  public static SharingProvider provideSharingProvider(FindModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharingProvider());
  }
}
