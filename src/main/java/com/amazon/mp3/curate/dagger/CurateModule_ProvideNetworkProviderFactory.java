/*
 * Supplies a NetworkProvider. get() hands the stored module to the static provideNetworkProvider,
 * which calls the module's provides method and rejects a null result.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.provider.NetworkProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class CurateModule_ProvideNetworkProviderFactory implements Factory<NetworkProvider> {
  private final CurateModule module;

  public CurateModule_ProvideNetworkProviderFactory(CurateModule module) {
    this.module = module;
  }

  @Override
  public NetworkProvider get() {
    return provideNetworkProvider(module);
  }

  public static CurateModule_ProvideNetworkProviderFactory create(CurateModule module) {
    return new CurateModule_ProvideNetworkProviderFactory(module);
  }

  public static NetworkProvider provideNetworkProvider(CurateModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null NetworkProvider never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkProvider());
  }
}
