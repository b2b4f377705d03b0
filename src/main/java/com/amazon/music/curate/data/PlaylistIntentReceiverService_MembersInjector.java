/*
 * Fills the request interceptor and feature flag provider fields of a
 * PlaylistIntentReceiverService from Dagger providers. injectMembers calls get() on each provider
 * every time it runs and assigns the results through the static inject methods. Those methods can
 * also be called directly with ready values, and create builds the same object as the constructor.
 */
package com.amazon.music.curate.data;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.curate.provider.FeatureFlagProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistIntentReceiverService_MembersInjector
    implements MembersInjector<PlaylistIntentReceiverService> {
  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public PlaylistIntentReceiverService_MembersInjector(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<FeatureFlagProvider> featureFlagProvider) {
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<PlaylistIntentReceiverService> create(
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new PlaylistIntentReceiverService_MembersInjector(
        requestInterceptorProvider, featureFlagProvider);
  }

  @Override
  public void injectMembers(PlaylistIntentReceiverService instance) {
    // Each call asks the provider again; whether it returns a new or a shared object depends on
    // how the provider is bound.
    injectRequestInterceptor(instance, requestInterceptorProvider.get());
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectRequestInterceptor(
      PlaylistIntentReceiverService instance, RequestInterceptor requestInterceptor) {
    // The field is written directly, so it must not be private.
    instance.requestInterceptor = requestInterceptor;
  }

  public static void injectFeatureFlagProvider(
      PlaylistIntentReceiverService instance, FeatureFlagProvider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }
}
