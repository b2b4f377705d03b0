/*
 * Provides an ElementBindingProvider to Dagger, built by the module from a
 * UserSubscriptionProvider, a StyleSheetProvider and a DownloadProvider. Each of the three inputs
 * comes from a stored provider and is resolved only when get() is called, then passed to
 * provideElementBindingProvider in that order.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindModule_ProvideElementBindingProviderFactory implements Factory<ElementBindingProvider> {
  private final FindModule module;

  private final Provider<UserSubscriptionProvider> userSubscriptionProviderProvider;

  private final Provider<StyleSheetProvider> styleSheetProviderProvider;

  /**
   * The DownloadProvider input; FindModule_ProvideDownloadProviderFactory produces that type and
   * can serve here.
   */
  private final Provider<DownloadProvider> downloadProviderProvider;

  public FindModule_ProvideElementBindingProviderFactory(FindModule module, Provider<UserSubscriptionProvider> userSubscriptionProviderProvider, Provider<StyleSheetProvider> styleSheetProviderProvider, Provider<DownloadProvider> downloadProviderProvider) {
    this.module = module;
    this.userSubscriptionProviderProvider = userSubscriptionProviderProvider;
    this.styleSheetProviderProvider = styleSheetProviderProvider;
    this.downloadProviderProvider = downloadProviderProvider;
  }

  @Override
  public ElementBindingProvider get() {
    // Resolution order is subscription, style sheet, then download, following Java's left-to-right
    // argument evaluation; each call repeats all three lookups and the module call.
    return provideElementBindingProvider(module, userSubscriptionProviderProvider.get(), styleSheetProviderProvider.get(), downloadProviderProvider.get());
  }

  public static FindModule_ProvideElementBindingProviderFactory create(FindModule module, Provider<UserSubscriptionProvider> userSubscriptionProviderProvider, Provider<StyleSheetProvider> styleSheetProviderProvider, Provider<DownloadProvider> downloadProviderProvider) {
    return new FindModule_ProvideElementBindingProviderFactory(module, userSubscriptionProviderProvider, styleSheetProviderProvider, downloadProviderProvider);
  }

  /**
   * Static form taking already resolved inputs, bypassing the providers.
   */
  public static ElementBindingProvider provideElementBindingProvider(FindModule instance,
      UserSubscriptionProvider userSubscriptionProvider, StyleSheetProvider styleSheetProvider,
      DownloadProvider downloadProvider) {
    // Null from the module method becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideElementBindingProvider(userSubscriptionProvider, styleSheetProvider, downloadProvider));
  }
}
