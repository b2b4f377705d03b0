/*
 * Yields a BaseDrmSystem by taking a fresh DrmSystemImpl from its provider on each get and handing
 * it to the module's provideBaseDrmSystem. A null result throws a NullPointerException with the
 * stated message.
 */
package com.amazon.avod.drm;

import com.amazon.avod.drm.playready.DrmSystemImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrmModule_Dagger_ProvideBaseDrmSystemFactory implements Factory<BaseDrmSystem> {
  private final DrmModule_Dagger module;

  private final Provider<DrmSystemImpl> systemProvider;

  public DrmModule_Dagger_ProvideBaseDrmSystemFactory(
      DrmModule_Dagger module, Provider<DrmSystemImpl> systemProvider) {
    this.module = module;
    this.systemProvider = systemProvider;
  }

  @Override
  public BaseDrmSystem get() {
    return Preconditions.checkNotNull(
        module.provideBaseDrmSystem(systemProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut equivalent to calling the constructor.
   */
  public static Factory<BaseDrmSystem> create(
      DrmModule_Dagger module, Provider<DrmSystemImpl> systemProvider) {
    return new DrmModule_Dagger_ProvideBaseDrmSystemFactory(module, systemProvider);
  }
}
