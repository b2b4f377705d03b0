/*
 * Supplies an OverlayLyricsStateProvider to Dagger from the wrapped StageModule. get() goes
 * through the static helper, so injection and direct static use share one path, and this class
 * caches nothing between calls.
 */
package com.amazon.mp3.view.stage.module;

import com.amazon.mp3.view.stage.overlay.OverlayLyricsStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StageModule_GetOverlayLyricsStateProviderFactory implements Factory<OverlayLyricsStateProvider> {
  private final StageModule module;

  public StageModule_GetOverlayLyricsStateProviderFactory(StageModule module) {
    this.module = module;
  }

  @Override
  public OverlayLyricsStateProvider get() {
    return getOverlayLyricsStateProvider(module);
  }

  public static StageModule_GetOverlayLyricsStateProviderFactory create(StageModule module) {
    return new StageModule_GetOverlayLyricsStateProviderFactory(module);
  }

  public static OverlayLyricsStateProvider getOverlayLyricsStateProvider(StageModule instance) {
    // A null from the module fails here with a NullPointerException from checkNotNullFromProvides,
    // not later at the caller.
    return Preconditions.checkNotNullFromProvides(instance.getOverlayLyricsStateProvider());
  }
}
