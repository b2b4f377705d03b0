/*
 * Dagger factory that yields CapabilitiesInfo from ExploreModule, passing it a Context drawn from
 * an injected Provider. Both get and the static helper end in the same null-checked module call.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.skyfire.core.network.CapabilitiesInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvideCapabilitiesInfoFactory implements Factory<CapabilitiesInfo> {
  private final ExploreModule module;

  private final Provider<Context> contextProvider;

  public ExploreModule_ProvideCapabilitiesInfoFactory(ExploreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CapabilitiesInfo get() {
    // contextProvider is asked on every get call and nothing is cached here, so each request also
    // invokes the module method again.
    return provideCapabilitiesInfo(module, contextProvider.get());
  }

  public static ExploreModule_ProvideCapabilitiesInfoFactory create(ExploreModule module,
      Provider<Context> contextProvider) {
    return new ExploreModule_ProvideCapabilitiesInfoFactory(module, contextProvider);
  }

  public static CapabilitiesInfo provideCapabilitiesInfo(ExploreModule instance,
      Context context) {
    // Throws if the module returns null instead of handing a null CapabilitiesInfo to the
    // consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideCapabilitiesInfo(context));
  }
}
