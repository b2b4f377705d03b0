/*
 * Builds ExploreElementBindingProvider objects for dependency injection through Dagger's Factory
 * interface. It holds one Provider for each of the three constructor dependencies, and on every
 * get it asks each one for an instance and passes them to the constructor in a fixed order. create
 * wraps the providers in a factory, and newInstance builds directly from ready-made dependencies.
 */
package com.amazon.music.explore.providers.impl;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExploreElementBindingProvider_Factory implements Factory<ExploreElementBindingProvider> {
  private final Provider<UserSubscriptionProvider> userSubscriptionProvider;

  private final Provider<StyleSheetProvider> styleSheetProvider;

  private final Provider<DownloadProvider> downloadProvider;

  public ExploreElementBindingProvider_Factory(
      Provider<UserSubscriptionProvider> userSubscriptionProvider,
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<DownloadProvider> downloadProvider) {
    this.userSubscriptionProvider = userSubscriptionProvider;
    this.styleSheetProvider = styleSheetProvider;
    this.downloadProvider = downloadProvider;
  }

  @Override
  public ExploreElementBindingProvider get() {
    // No instance is cached here, so each call builds a new ExploreElementBindingProvider; whether
    // the dependencies are shared depends on what each Provider returns.
    return newInstance(userSubscriptionProvider.get(), styleSheetProvider.get(), downloadProvider.get());
  }

  public static ExploreElementBindingProvider_Factory create(
      Provider<UserSubscriptionProvider> userSubscriptionProvider,
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<DownloadProvider> downloadProvider) {
    return new ExploreElementBindingProvider_Factory(userSubscriptionProvider, styleSheetProvider, downloadProvider);
  }

  public static ExploreElementBindingProvider newInstance(UserSubscriptionProvider userSubscriptionProvider,
      StyleSheetProvider styleSheetProvider, DownloadProvider downloadProvider) {
    return new ExploreElementBindingProvider(userSubscriptionProvider, styleSheetProvider, downloadProvider);
  }
}
