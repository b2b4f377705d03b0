/*
 * Supplies the alps SharingProvider to Dagger by adapting a skyfire SharingProvider. On each get
 * the skyfire instance is taken from its Provider, handed to
 * ALPSModule.provideAlpsSharingProvider, and the result is returned once it is known to be
 * non-null. Nothing is cached here.
 */
package com.amazon.mp3.alps.dagger;

import com.amazon.music.alps.providers.SharingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ALPSModule_ProvideAlpsSharingProviderFactory implements Factory<SharingProvider> {
  private final ALPSModule module;

  private final Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> sharingProvider;

  public ALPSModule_ProvideAlpsSharingProviderFactory(ALPSModule module,
      Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> sharingProvider) {
    this.module = module;
    this.sharingProvider = sharingProvider;
  }

  @Override
  public SharingProvider get() {
    // The inner Provider is asked for its instance on every call, not once at construction.
    return provideAlpsSharingProvider(module, sharingProvider.get());
  }

  public static ALPSModule_ProvideAlpsSharingProviderFactory create(ALPSModule module,
      Provider<com.amazon.music.skyfire.ui.providers.SharingProvider> sharingProvider) {
    return new ALPSModule_ProvideAlpsSharingProviderFactory(module, sharingProvider);
  }

  public static SharingProvider provideAlpsSharingProvider(ALPSModule instance,
      com.amazon.music.skyfire.ui.providers.SharingProvider sharingProvider) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // the injected class.
    return Preconditions.checkNotNullFromProvides(instance.provideAlpsSharingProvider(sharingProvider));
  }
}
