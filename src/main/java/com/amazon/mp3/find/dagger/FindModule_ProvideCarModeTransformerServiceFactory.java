/*
 * Dagger factory that yields a SearchResultTransformerService by calling the module's
 * provideCarModeTransformerService, which takes no arguments.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.service.SearchResultTransformerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideCarModeTransformerServiceFactory implements Factory<SearchResultTransformerService> {
  private final FindModule module;

  public FindModule_ProvideCarModeTransformerServiceFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public SearchResultTransformerService get() {
    // Each call goes straight to the module; this class keeps no instance between calls.
    return provideCarModeTransformerService(module);
  }

  /**
   * create is equivalent to the constructor.
   */
  public static FindModule_ProvideCarModeTransformerServiceFactory create(FindModule module) {
    return new FindModule_ProvideCarModeTransformerServiceFactory(module);
  }

  public static SearchResultTransformerService provideCarModeTransformerService(
      FindModule instance) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCarModeTransformerService());
  }
}
