/*
 * Obtains a DownloadService from the module's no-argument method on each get call. It throws
 * NullPointerException with a fixed message if the module returns null.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.media.downloadservice.DownloadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaModule_Dagger_ProvideDownloadServiceFactory implements Factory<DownloadService> {
  private final MediaModule_Dagger module;

  public MediaModule_Dagger_ProvideDownloadServiceFactory(MediaModule_Dagger module) {
    this.module = module;
  }

  @Override
  public DownloadService get() {
    return Preconditions.checkNotNull(module.provideDownloadService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same result as the constructor, typed as Factory.
   */
  public static Factory<DownloadService> create(MediaModule_Dagger module) {
    return new MediaModule_Dagger_ProvideDownloadServiceFactory(module);
  }
}
