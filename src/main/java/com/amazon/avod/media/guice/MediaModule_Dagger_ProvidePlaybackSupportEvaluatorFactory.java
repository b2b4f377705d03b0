/*
 * Provides a PlaybackSupportEvaluator by letting the module wrap or pass through a
 * ConfigurablePlaybackSupportEvaluator obtained from a provider. Both steps happen inside get and
 * nothing is cached, so each call resolves the provider and the module method afresh.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.media.playback.support.ConfigurablePlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_Dagger_ProvidePlaybackSupportEvaluatorFactory implements Factory<PlaybackSupportEvaluator> {
  private final MediaModule_Dagger module;

  /**
   * Stored without being resolved, so building this factory does not require an evaluator to exist
   * yet.
   */
  private final Provider<ConfigurablePlaybackSupportEvaluator> evaluatorProvider;

  public MediaModule_Dagger_ProvidePlaybackSupportEvaluatorFactory(
      MediaModule_Dagger module, Provider<ConfigurablePlaybackSupportEvaluator> evaluatorProvider) {
    this.module = module;
    this.evaluatorProvider = evaluatorProvider;
  }

  @Override
  public PlaybackSupportEvaluator get() {
    // The evaluator is fetched from its provider on every call. A null evaluator throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.providePlaybackSupportEvaluator(evaluatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as the constructor, typed only as Factory.
   */
  public static Factory<PlaybackSupportEvaluator> create(MediaModule_Dagger module,
      Provider<ConfigurablePlaybackSupportEvaluator> evaluatorProvider) {
    return new MediaModule_Dagger_ProvidePlaybackSupportEvaluatorFactory(module, evaluatorProvider);
  }
}
