/*
 * Dagger factory for HybridQueueStateProvider that calls
 * StarlightModule.getHybridQueueStateProvider with no other dependencies and fails with a
 * NullPointerException if that returns null.
 */
package com.amazon.mp3.starlight.module;

import com.amazon.mp3.starlight.provider.HybridQueueStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StarlightModule_GetHybridQueueStateProviderFactory implements Factory<HybridQueueStateProvider> {
  private final StarlightModule module;

  public StarlightModule_GetHybridQueueStateProviderFactory(StarlightModule module) {
    this.module = module;
  }

  @Override
  public HybridQueueStateProvider get() {
    // The module method runs again on every get(), and this factory stores no result.
    return getHybridQueueStateProvider(module);
  }

  public static StarlightModule_GetHybridQueueStateProviderFactory create(StarlightModule module) {
    return new StarlightModule_GetHybridQueueStateProviderFactory(module);
  }

  public static HybridQueueStateProvider getHybridQueueStateProvider(StarlightModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getHybridQueueStateProvider());
  }
}
