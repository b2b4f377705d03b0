/*
 * Dagger factory that yields a ContextMenuProvider by calling provideContextMenuProvider on the
 * held ExploreModule. The instance get delegates to the static helper.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.providers.ContextMenuProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideContextMenuProviderFactory implements Factory<ContextMenuProvider> {
  private final ExploreModule module;

  public ExploreModule_ProvideContextMenuProviderFactory(ExploreModule module) {
    this.module = module;
  }

  @Override
  public ContextMenuProvider get() {
    return provideContextMenuProvider(module);
  }

  public static ExploreModule_ProvideContextMenuProviderFactory create(ExploreModule module) {
    return new ExploreModule_ProvideContextMenuProviderFactory(module);
  }

  public static ContextMenuProvider provideContextMenuProvider(ExploreModule instance) {
    // Throws if the module returns null; no instance is cached here, so each get call reaches the
    // module.
    return Preconditions.checkNotNullFromProvides(instance.provideContextMenuProvider());
  }
}
