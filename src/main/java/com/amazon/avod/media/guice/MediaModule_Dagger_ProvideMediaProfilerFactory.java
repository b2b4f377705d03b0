/*
 * Returns the MediaProfiler from the module's no-argument method on every get call. A null result
 * is refused with NullPointerException.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.media.framework.profiling.MediaProfiler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaModule_Dagger_ProvideMediaProfilerFactory implements Factory<MediaProfiler> {
  private final MediaModule_Dagger module;

  public MediaModule_Dagger_ProvideMediaProfilerFactory(MediaModule_Dagger module) {
    this.module = module;
  }

  @Override
  public MediaProfiler get() {
    return Preconditions.checkNotNull(module.provideMediaProfiler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor that returns the Factory interface type.
   */
  public static Factory<MediaProfiler> create(MediaModule_Dagger module) {
    return new MediaModule_Dagger_ProvideMediaProfilerFactory(module);
  }
}
