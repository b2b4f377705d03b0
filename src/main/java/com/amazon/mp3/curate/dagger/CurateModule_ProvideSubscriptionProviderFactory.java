/*
 * Supplies a SubscriptionProvider. get() hands the stored module to the static
 * provideSubscriptionProvider, which calls the module's provides method and rejects a null result.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.provider.SubscriptionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CurateModule_ProvideSubscriptionProviderFactory implements Factory<SubscriptionProvider> {
  private final CurateModule module;

  public CurateModule_ProvideSubscriptionProviderFactory(CurateModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionProvider get() {
    return provideSubscriptionProvider(module);
  }

  public static CurateModule_ProvideSubscriptionProviderFactory create(CurateModule module) {
    return new CurateModule_ProvideSubscriptionProviderFactory(module);
  }

  public static SubscriptionProvider provideSubscriptionProvider(CurateModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null SubscriptionProvider never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionProvider());
  }
}
