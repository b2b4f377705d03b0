/*
 * Supplies the UserSubscription to Dagger by calling ALPSModule.provideUserSubscription on each
 * get. The module receives no arguments, and this factory stores nothing but the module.
 */
package com.amazon.mp3.alps.dagger;

import com.amazon.music.subscription.UserSubscription;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ALPSModule_ProvideUserSubscriptionFactory implements Factory<UserSubscription> {
  private final ALPSModule module;

  public ALPSModule_ProvideUserSubscriptionFactory(ALPSModule module) {
    this.module = module;
  }

  @Override
  public UserSubscription get() {
    return provideUserSubscription(module);
  }

  public static ALPSModule_ProvideUserSubscriptionFactory create(ALPSModule module) {
    return new ALPSModule_ProvideUserSubscriptionFactory(module);
  }

  public static UserSubscription provideUserSubscription(ALPSModule instance) {
    // A null subscription from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserSubscription());
  }
}
