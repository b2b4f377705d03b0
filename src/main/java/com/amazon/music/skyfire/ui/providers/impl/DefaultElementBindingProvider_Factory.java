/*
 * Builds DefaultElementBindingProvider objects from three Providers, for the user subscription,
 * style sheet and download objects. get() asks each Provider for its value and hands all three to
 * newInstance, which calls the constructor, so every get() yields a new object.
 */
package com.amazon.music.skyfire.ui.providers.impl;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultElementBindingProvider_Factory implements Factory<DefaultElementBindingProvider> {
  private final Provider<UserSubscriptionProvider> userSubscriptionProvider;

  private final Provider<StyleSheetProvider> styleSheetProvider;

  private final Provider<DownloadProvider> downloadProvider;

  public DefaultElementBindingProvider_Factory(Provider<UserSubscriptionProvider> userSubscriptionProvider,
      Provider<StyleSheetProvider> styleSheetProvider, Provider<DownloadProvider> downloadProvider) {
    this.userSubscriptionProvider = userSubscriptionProvider;
    this.styleSheetProvider = styleSheetProvider;
    this.downloadProvider = downloadProvider;
  }

  @Override
  public DefaultElementBindingProvider get() {
    // Arguments are fetched left to right, and if any get() throws, no instance is made.
    return newInstance(userSubscriptionProvider.get(), styleSheetProvider.get(), downloadProvider.get());
  }

  /**
   * Returns a new factory on every call and builds no provider yet.
   */
  public static DefaultElementBindingProvider_Factory create(
      Provider<UserSubscriptionProvider> userSubscriptionProvider,
      Provider<StyleSheetProvider> styleSheetProvider, Provider<DownloadProvider> downloadProvider) {
    return new DefaultElementBindingProvider_Factory(userSubscriptionProvider, styleSheetProvider, downloadProvider);
  }

  /**
   * Skips the Providers, for callers that already hold the three objects.
   */
  public static DefaultElementBindingProvider newInstance(
      UserSubscriptionProvider userSubscriptionProvider, StyleSheetProvider styleSheetProvider,
      DownloadProvider downloadProvider) {
    return new DefaultElementBindingProvider(userSubscriptionProvider, styleSheetProvider, downloadProvider);
  }
}
