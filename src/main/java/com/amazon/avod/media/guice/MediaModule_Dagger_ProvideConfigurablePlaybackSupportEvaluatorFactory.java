/*
 * Produces a ConfigurablePlaybackSupportEvaluator by handing a RendererSchemeController from a
 * provider to the module's matching method. Each get call resolves the controller and then the
 * evaluator, in that order, and throws NullPointerException if the module returns null, so callers
 * never see a null evaluator.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.media.playback.support.ConfigurablePlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererSchemeController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_Dagger_ProvideConfigurablePlaybackSupportEvaluatorFactory implements Factory<ConfigurablePlaybackSupportEvaluator> {
  private final MediaModule_Dagger module;

  /**
   * Consulted once per get call. Whether the same controller comes back each time depends on that
   * provider, not on this class.
   */
  private final Provider<RendererSchemeController> rendererSchemeControllerProvider;

  public MediaModule_Dagger_ProvideConfigurablePlaybackSupportEvaluatorFactory(
      MediaModule_Dagger module,
      Provider<RendererSchemeController> rendererSchemeControllerProvider) {
    this.module = module;
    this.rendererSchemeControllerProvider = rendererSchemeControllerProvider;
  }

  @Override
  public ConfigurablePlaybackSupportEvaluator get() {
    // If the controller provider throws, the module method is never reached.
    return Preconditions.checkNotNull(module.provideConfigurablePlaybackSupportEvaluator(rendererSchemeControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigurablePlaybackSupportEvaluator> create(
      MediaModule_Dagger module,
      Provider<RendererSchemeController> rendererSchemeControllerProvider) {
    return new MediaModule_Dagger_ProvideConfigurablePlaybackSupportEvaluatorFactory(module, rendererSchemeControllerProvider);
  }
}
