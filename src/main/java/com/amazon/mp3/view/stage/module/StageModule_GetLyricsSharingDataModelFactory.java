/*
 * Hands Dagger a LyricsSharingDataModel by calling the StageModule given at construction. Both
 * get() and the static method end in the same module call, and no result is kept, so each request
 * asks the module again.
 */
package com.amazon.mp3.view.stage.module;

import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StageModule_GetLyricsSharingDataModelFactory implements Factory<LyricsSharingDataModel> {
  private final StageModule module;

  public StageModule_GetLyricsSharingDataModelFactory(StageModule module) {
    this.module = module;
  }

  @Override
  public LyricsSharingDataModel get() {
    return getLyricsSharingDataModel(module);
  }

  public static StageModule_GetLyricsSharingDataModelFactory create(StageModule module) {
    return new StageModule_GetLyricsSharingDataModelFactory(module);
  }

  public static LyricsSharingDataModel getLyricsSharingDataModel(StageModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // value never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.getLyricsSharingDataModel());
  }
}
