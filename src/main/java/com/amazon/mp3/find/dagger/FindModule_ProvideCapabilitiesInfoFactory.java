/*
 * Provides CapabilitiesInfo to Dagger by fetching a Context from the injected provider on each
 * get() and passing it to the module's provideCapabilitiesInfo.
 */
package com.amazon.mp3.find.dagger;

import android.content.Context;

import com.amazon.music.skyfire.core.network.CapabilitiesInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindModule_ProvideCapabilitiesInfoFactory implements Factory<CapabilitiesInfo> {
  private final FindModule module;

  private final Provider<Context> contextProvider;

  public FindModule_ProvideCapabilitiesInfoFactory(FindModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CapabilitiesInfo get() {
    // The Context is requested only here, not in the constructor, so building the factory does not
    // resolve any Context.
    return provideCapabilitiesInfo(module, contextProvider.get());
  }

  public static FindModule_ProvideCapabilitiesInfoFactory create(FindModule module,
      Provider<Context> contextProvider) {
    return new FindModule_ProvideCapabilitiesInfoFactory(module, contextProvider);
  }

  public static CapabilitiesInfo provideCapabilitiesInfo(FindModule instance, Context context) {
    // Null from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCapabilitiesInfo(context));
  }
}
