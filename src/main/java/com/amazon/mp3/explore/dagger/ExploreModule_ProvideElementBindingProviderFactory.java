/*
 * Dagger factory that yields an ElementBindingProvider from ExploreModule, combining three other
 * bindings: user subscription, style sheet and download providers. The constructor and create only
 * store the module and the three Providers. No dependency is resolved until get runs. get resolves
 * each dependency and passes it to the static helper, which calls the module and rejects a null
 * result.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.providers.DownloadProvider;
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvideElementBindingProviderFactory implements Factory<ElementBindingProvider> {
  private final ExploreModule module;

  private final Provider<UserSubscriptionProvider> userSubscriptionProvider;

  private final Provider<StyleSheetProvider> styleSheetProvider;

  private final Provider<DownloadProvider> downloadProvider;

  public ExploreModule_ProvideElementBindingProviderFactory(ExploreModule module,
      Provider<UserSubscriptionProvider> userSubscriptionProvider,
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<DownloadProvider> downloadProvider) {
    this.module = module;
    this.userSubscriptionProvider = userSubscriptionProvider;
    this.styleSheetProvider = styleSheetProvider;
    this.downloadProvider = downloadProvider;
  }

  @Override
  public ElementBindingProvider get() {
    // Each dependency Provider is asked once per call, in the order subscription, style sheet,
    // download, and the results go straight into the module method. Nothing is cached here, so
    // every get builds through the module again.
    return provideElementBindingProvider(module, userSubscriptionProvider.get(), styleSheetProvider.get(), downloadProvider.get());
  }

  public static ExploreModule_ProvideElementBindingProviderFactory create(ExploreModule module,
      Provider<UserSubscriptionProvider> userSubscriptionProvider,
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<DownloadProvider> downloadProvider) {
    return new ExploreModule_ProvideElementBindingProviderFactory(module, userSubscriptionProvider, styleSheetProvider, downloadProvider);
  }

  public static ElementBindingProvider provideElementBindingProvider(ExploreModule instance,
      UserSubscriptionProvider userSubscriptionProvider, StyleSheetProvider styleSheetProvider,
      DownloadProvider downloadProvider) {
    // Throws if the module returns null. The argument order must match the module method's
    // parameter list, because the style sheet and download arguments have distinct types but are
    // positional.
    return Preconditions.checkNotNullFromProvides(instance.provideElementBindingProvider(userSubscriptionProvider, styleSheetProvider, downloadProvider));
  }
}
