/*
 * Provides a StageAutomatedSequencingHandler to Dagger by calling the StageModule held since
 * construction. get() and the static helper follow one path, and this class keeps nothing between
 * calls, so whether a handler is shared is up to the module.
 */
package com.amazon.mp3.view.stage.module;

import com.amazon.mp3.view.stage.StageAutomatedSequencingHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StageModule_GetStageAutomatedSequencingHandlerFactory implements Factory<StageAutomatedSequencingHandler> {
  private final StageModule module;

  public StageModule_GetStageAutomatedSequencingHandlerFactory(StageModule module) {
    this.module = module;
  }

  @Override
  public StageAutomatedSequencingHandler get() {
    return getStageAutomatedSequencingHandler(module);
  }

  public static StageModule_GetStageAutomatedSequencingHandlerFactory create(StageModule module) {
    return new StageModule_GetStageAutomatedSequencingHandlerFactory(module);
  }

  public static StageAutomatedSequencingHandler getStageAutomatedSequencingHandler(StageModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.getStageAutomatedSequencingHandler());
  }
}
