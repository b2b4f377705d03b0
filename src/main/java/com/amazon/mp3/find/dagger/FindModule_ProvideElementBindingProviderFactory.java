package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideElementBindingProviderFactory implements Factory<ElementBindingProvider> {
  /**
   * Passes the subscription, style sheet and download providers on in that order. A null binding
   * provider throws a NullPointerException here instead of reaching callers.
   */
  public static ElementBindingProvider provideElementBindingProvider(FindModule instance,
      UserSubscriptionProvider userSubscriptionProvider, StyleSheetProvider styleSheetProvider,
      DownloadProvider downloadProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideElementBindingProvider(userSubscriptionProvider, styleSheetProvider, downloadProvider));
  }
}
