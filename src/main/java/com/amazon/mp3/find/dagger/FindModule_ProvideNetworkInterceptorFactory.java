/*
 * Supplies the NetworkInterceptor that FindModule creates without inputs; get() forwards straight
 * to the static provideNetworkInterceptor.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.core.network.NetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideNetworkInterceptorFactory implements Factory<NetworkInterceptor> {
  private final FindModule module;

  public FindModule_ProvideNetworkInterceptorFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public NetworkInterceptor get() {
    return provideNetworkInterceptor(module);
  }

  public static FindModule_ProvideNetworkInterceptorFactory create(FindModule module) {
    return new FindModule_ProvideNetworkInterceptorFactory(module);
  }

  /**
   * Passes the module's interceptor through, throwing a NullPointerException if it is null.
   */
  public static NetworkInterceptor provideNetworkInterceptor(FindModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkInterceptor());
  }
}
