/*
 * Dagger factory for ContextMenuProvider; get() forwards to the module's
 * provideContextMenuProvider with no inputs and checks the result for null.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.ContextMenuProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideContextMenuProviderFactory implements Factory<ContextMenuProvider> {
  private final FindModule module;

  public FindModule_ProvideContextMenuProviderFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public ContextMenuProvider get() {
    // Nothing is stored between calls, so each lookup reruns the module method.
    return provideContextMenuProvider(module);
  }

  public static FindModule_ProvideContextMenuProviderFactory create(FindModule module) {
    return new FindModule_ProvideContextMenuProviderFactory(module);
  }

  public static ContextMenuProvider provideContextMenuProvider(FindModule instance) {
    // Null from the module surfaces as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContextMenuProvider());
  }
}
