/*
 * Produces an OverlayXrayStateProvider for Dagger from the stored StageModule. get() delegates to
 * the static helper, so both routes call the module afresh on every request with no caching in
 * this class.
 */
package com.amazon.mp3.view.stage.module;

import com.amazon.mp3.view.stage.overlay.OverlayXrayStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StageModule_GetOverlayXrayStateProviderFactory implements Factory<OverlayXrayStateProvider> {
  private final StageModule module;

  public StageModule_GetOverlayXrayStateProviderFactory(StageModule module) {
    this.module = module;
  }

  @Override
  public OverlayXrayStateProvider get() {
    return getOverlayXrayStateProvider(module);
  }

  public static StageModule_GetOverlayXrayStateProviderFactory create(StageModule module) {
    return new StageModule_GetOverlayXrayStateProviderFactory(module);
  }

  public static OverlayXrayStateProvider getOverlayXrayStateProvider(StageModule instance) {
    // A null result from the module is rejected here by checkNotNullFromProvides with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getOverlayXrayStateProvider());
  }
}
