/*
 * Supplies a StageOverflowMenuSecondaryIconStateProvider to Dagger from the StageModule stored at
 * construction. The instance get() calls the static helper, which asks the module each time, so
 * this class does no caching. The create method lets callers build the factory without naming its
 * constructor.
 */
package com.amazon.mp3.view.stage.module;

import com.amazon.mp3.view.stage.StageOverflowMenuSecondaryIconStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StageModule_GetStageOverflowMenuSecondaryIconStateProviderFactory implements Factory<StageOverflowMenuSecondaryIconStateProvider> {
  private final StageModule module;

  public StageModule_GetStageOverflowMenuSecondaryIconStateProviderFactory(StageModule module) {
    this.module = module;
  }

  @Override
  public StageOverflowMenuSecondaryIconStateProvider get() {
    return getStageOverflowMenuSecondaryIconStateProvider(module);
  }

  public static StageModule_GetStageOverflowMenuSecondaryIconStateProviderFactory create(
      StageModule module) {
    return new StageModule_GetStageOverflowMenuSecondaryIconStateProviderFactory(module);
  }

  public static StageOverflowMenuSecondaryIconStateProvider getStageOverflowMenuSecondaryIconStateProvider(
      StageModule instance) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException at this
    // point, before the value can be injected.
    return Preconditions.checkNotNullFromProvides(instance.getStageOverflowMenuSecondaryIconStateProvider());
  }
}
