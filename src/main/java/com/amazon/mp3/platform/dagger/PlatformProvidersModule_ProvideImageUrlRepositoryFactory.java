/*
 * Dagger Factory that produces an ImageUrlRepository by asking the module on each get call.
 */
package com.amazon.mp3.platform.dagger;

import com.amazon.music.platform.data.image.ImageUrlRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("javadoc")
public final class PlatformProvidersModule_ProvideImageUrlRepositoryFactory implements Factory<ImageUrlRepository> {
  private final PlatformProvidersModule module;

  public PlatformProvidersModule_ProvideImageUrlRepositoryFactory(PlatformProvidersModule module) {
    this.module = module;
  }

  @Override
  public ImageUrlRepository get() {
    // Nothing is cached here, so reuse of one repository depends on the module.
    return provideImageUrlRepository(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null.
   */
  public static ImageUrlRepository provideImageUrlRepository(PlatformProvidersModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageUrlRepository());
  }
}
