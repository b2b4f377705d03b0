/*
 * Dagger factory for VideoPlayerStateProvider. get() calls
 * StarlightModule.getVideoPlayerStateProvider, which takes no dependencies, and
 * checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.amazon.mp3.starlight.module;

import com.amazon.mp3.starlight.provider.VideoPlayerStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StarlightModule_GetVideoPlayerStateProviderFactory implements Factory<VideoPlayerStateProvider> {
  private final StarlightModule module;

  public StarlightModule_GetVideoPlayerStateProviderFactory(StarlightModule module) {
    this.module = module;
  }

  @Override
  public VideoPlayerStateProvider get() {
    return getVideoPlayerStateProvider(module);
  }

  /**
   * Static entry point used in place of the constructor. It only wraps the module and calls
   * nothing on it yet.
   */
  public static StarlightModule_GetVideoPlayerStateProviderFactory create(StarlightModule module) {
    return new StarlightModule_GetVideoPlayerStateProviderFactory(module);
  }

  public static VideoPlayerStateProvider getVideoPlayerStateProvider(StarlightModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getVideoPlayerStateProvider());
  }
}
