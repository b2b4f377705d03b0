/*
 * Gives Dagger an OverlayTypeStateProvider by calling the StageModule it was built with. The
 * instance get() and the static helper run the same module call each time, and no value is stored
 * here.
 */
package com.amazon.mp3.view.stage.module;

import com.amazon.mp3.view.stage.overlay.OverlayTypeStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StageModule_GetOverlayTypeStateProviderFactory implements Factory<OverlayTypeStateProvider> {
  private final StageModule module;

  public StageModule_GetOverlayTypeStateProviderFactory(StageModule module) {
    this.module = module;
  }

  @Override
  public OverlayTypeStateProvider get() {
    return getOverlayTypeStateProvider(module);
  }

  public static StageModule_GetOverlayTypeStateProviderFactory create(StageModule module) {
    return new StageModule_GetOverlayTypeStateProviderFactory(module);
  }

  public static OverlayTypeStateProvider getOverlayTypeStateProvider(StageModule instance) {
    // checkNotNullFromProvides turns a null module result into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getOverlayTypeStateProvider());
  }
}
