/*
 * Supplies a MediaComponent by asking the module for one, handing it a
 * DefaultHeuristicsConfigurationSynchronizer taken from a provider. Each get call first resolves
 * the synchronizer, then passes it to the module method, then rejects a null result with
 * NullPointerException. Nothing is cached here, so every call repeats that whole path.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.media.service.playbackoptimizationservice.DefaultHeuristicsConfigurationSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_Dagger_GetHeuristicsConfigurationSynchronizerAsMediaComponentFactory implements Factory<MediaComponent> {
  private final MediaModule_Dagger module;

  /**
   * Read only inside get, so the synchronizer is resolved lazily on each request rather than when
   * this factory is built.
   */
  private final Provider<DefaultHeuristicsConfigurationSynchronizer> defaultHeuristicsConfigurationSynchronizerProvider;

  public MediaModule_Dagger_GetHeuristicsConfigurationSynchronizerAsMediaComponentFactory(
      MediaModule_Dagger module,
      Provider<DefaultHeuristicsConfigurationSynchronizer> defaultHeuristicsConfigurationSynchronizerProvider) {
    this.module = module;
    this.defaultHeuristicsConfigurationSynchronizerProvider = defaultHeuristicsConfigurationSynchronizerProvider;
  }

  @Override
  public MediaComponent get() {
    return Preconditions.checkNotNull(module.getHeuristicsConfigurationSynchronizerAsMediaComponent(defaultHeuristicsConfigurationSynchronizerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor but returns the Factory interface type.
   */
  public static Factory<MediaComponent> create(MediaModule_Dagger module,
      Provider<DefaultHeuristicsConfigurationSynchronizer> defaultHeuristicsConfigurationSynchronizerProvider) {
    return new MediaModule_Dagger_GetHeuristicsConfigurationSynchronizerAsMediaComponentFactory(module, defaultHeuristicsConfigurationSynchronizerProvider);
  }
}
