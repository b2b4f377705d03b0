/*
 * Supplies the skyfire SharingProvider to Dagger by calling ALPSModule.provideSharingProvider on
 * every get. The module method needs no inputs, and no result is kept.
 */
package com.amazon.mp3.alps.dagger;

import com.amazon.music.skyfire.ui.providers.SharingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ALPSModule_ProvideSharingProviderFactory implements Factory<SharingProvider> {
  private final ALPSModule module;

  public ALPSModule_ProvideSharingProviderFactory(ALPSModule module) {
    this.module = module;
  }

  @Override
  public SharingProvider get() {
    return provideSharingProvider(module);
  }

  public static ALPSModule_ProvideSharingProviderFactory create(ALPSModule module) {
    return new ALPSModule_ProvideSharingProviderFactory(module);
  }

  public static SharingProvider provideSharingProvider(ALPSModule instance) {
    // A null from the module method is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSharingProvider());
  }
}
