/*
 * Builds FindElementBindingProvider objects from three Providers. Each get() call resolves the
 * subscription, style sheet and download dependencies in that order and passes them to the
 * constructor. The factory keeps no built instance of its own.
 */
package com.amazon.music.find.skyfire.providers;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindElementBindingProvider_Factory implements Factory<FindElementBindingProvider> {
  private final Provider<UserSubscriptionProvider> userSubscriptionProvider;

  private final Provider<StyleSheetProvider> styleSheetProvider;

  private final Provider<DownloadProvider> downloadProvider;

  public FindElementBindingProvider_Factory(
      Provider<UserSubscriptionProvider> userSubscriptionProvider,
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<DownloadProvider> downloadProvider) {
    this.userSubscriptionProvider = userSubscriptionProvider;
    this.styleSheetProvider = styleSheetProvider;
    this.downloadProvider = downloadProvider;
  }

  @Override
  public FindElementBindingProvider get() {
    // Returns a new object on every call; if any of the three get() calls throws, no instance is
    // made.
    return newInstance(userSubscriptionProvider.get(), styleSheetProvider.get(), downloadProvider.get());
  }

  public static FindElementBindingProvider_Factory create(
      Provider<UserSubscriptionProvider> userSubscriptionProvider,
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<DownloadProvider> downloadProvider) {
    return new FindElementBindingProvider_Factory(userSubscriptionProvider, styleSheetProvider, downloadProvider);
  }

  /**
   * Lets a caller build the object from dependencies it already holds, skipping the Providers.
   */
  public static FindElementBindingProvider newInstance(
      UserSubscriptionProvider userSubscriptionProvider, StyleSheetProvider styleSheetProvider,
      DownloadProvider downloadProvider) {
    return new FindElementBindingProvider(userSubscriptionProvider, styleSheetProvider, downloadProvider);
  }
}
