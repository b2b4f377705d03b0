package com.amazon.avod.media.guice;

import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaModule_Dagger_ProvidePlaybackSupportEvaluatorFactory implements Factory<PlaybackSupportEvaluator> {
  private final MediaModule_Dagger module;

  public MediaModule_Dagger_ProvidePlaybackSupportEvaluatorFactory(MediaModule_Dagger module) {
    this.module = module;
  }

  @Override
  public PlaybackSupportEvaluator get() {
    // Takes no dependencies, so each call depends only on the module's own state. A null evaluator
    // throws NullPointerException.
    return Preconditions.checkNotNull(module.providePlaybackSupportEvaluator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaybackSupportEvaluator> create(MediaModule_Dagger module) {
    return new MediaModule_Dagger_ProvidePlaybackSupportEvaluatorFactory(module);
  }
}
