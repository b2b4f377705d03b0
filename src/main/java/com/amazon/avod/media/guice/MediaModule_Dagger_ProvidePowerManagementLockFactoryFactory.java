/*
 * Yields a PowerManagementLockFactory from the module, which receives an AndroidLockFactory drawn
 * from a provider. Every get call repeats the provider lookup and module call, and a null result
 * ends in NullPointerException.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.media.framework.platform.power.AndroidLockFactory;
import com.amazon.avod.media.framework.platform.power.PowerManagementLockFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_Dagger_ProvidePowerManagementLockFactoryFactory implements Factory<PowerManagementLockFactory> {
  private final MediaModule_Dagger module;

  /**
   * Looked up lazily inside get. Any caching or scoping of the lock factory belongs to this
   * provider.
   */
  private final Provider<AndroidLockFactory> factoryProvider;

  public MediaModule_Dagger_ProvidePowerManagementLockFactoryFactory(
      MediaModule_Dagger module, Provider<AndroidLockFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PowerManagementLockFactory get() {
    // The provider's value is obtained before the module method is called.
    return Preconditions.checkNotNull(module.providePowerManagementLockFactory(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PowerManagementLockFactory> create(MediaModule_Dagger module,
      Provider<AndroidLockFactory> factoryProvider) {
    return new MediaModule_Dagger_ProvidePowerManagementLockFactoryFactory(module, factoryProvider);
  }
}
