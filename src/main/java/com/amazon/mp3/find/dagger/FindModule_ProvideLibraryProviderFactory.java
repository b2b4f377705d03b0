/*
 * Supplies the LibraryProvider that FindModule makes without arguments; because this is a Factory,
 * it can serve as the Provider<LibraryProvider> input of the external-action factory.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.LibraryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideLibraryProviderFactory implements Factory<LibraryProvider> {
  private final FindModule module;

  public FindModule_ProvideLibraryProviderFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public LibraryProvider get() {
    return provideLibraryProvider(module);
  }

  public static FindModule_ProvideLibraryProviderFactory create(FindModule module) {
    return new FindModule_ProvideLibraryProviderFactory(module);
  }

  /**
   * Fails with a NullPointerException rather than returning null when the module gives null.
   */
  public static LibraryProvider provideLibraryProvider(FindModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryProvider());
  }
}
