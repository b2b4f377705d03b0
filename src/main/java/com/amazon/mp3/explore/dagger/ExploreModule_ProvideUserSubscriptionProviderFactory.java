/*
 * Supplies a UserSubscriptionProvider to Dagger through
 * ExploreModule.provideUserSubscriptionProvider, which takes no arguments, so this factory holds
 * only the module.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideUserSubscriptionProviderFactory implements Factory<UserSubscriptionProvider> {
  private final ExploreModule module;

  public ExploreModule_ProvideUserSubscriptionProviderFactory(ExploreModule module) {
    this.module = module;
  }

  @Override
  public UserSubscriptionProvider get() {
    return provideUserSubscriptionProvider(module);
  }

  public static ExploreModule_ProvideUserSubscriptionProviderFactory create(ExploreModule module) {
    return new ExploreModule_ProvideUserSubscriptionProviderFactory(module);
  }

  /**
   * checkNotNullFromProvides makes a null from the module fail at once with a NullPointerException
   * rather than reaching code that injects it.
   */
  public static UserSubscriptionProvider provideUserSubscriptionProvider(ExploreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserSubscriptionProvider());
  }
}
