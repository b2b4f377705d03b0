/*
 * Supplies the SearchEntityFactory from FindModule.providesSearchEntityFactory, which takes no
 * inputs, so this factory holds only the module. get() and the static providesSearchEntityFactory
 * both end in the same module call, and checkNotNullFromProvides rejects a null result.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.providers.SearchEntityFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvidesSearchEntityFactoryFactory implements Factory<SearchEntityFactory> {
  private final FindModule module;

  public FindModule_ProvidesSearchEntityFactoryFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public SearchEntityFactory get() {
    return providesSearchEntityFactory(module);
  }

  public static FindModule_ProvidesSearchEntityFactoryFactory create(FindModule module) {
    return new FindModule_ProvidesSearchEntityFactoryFactory(module);
  }

  public static SearchEntityFactory providesSearchEntityFactory(FindModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSearchEntityFactory());
  }
}
