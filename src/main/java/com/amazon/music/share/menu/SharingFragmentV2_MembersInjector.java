/*
 * Assigns the seven injected fields of a SharingFragmentV2 from providers given once to the
 * constructor. Each injectMembers call takes one value from every provider, in a fixed order, and
 * passes it to the static setter for that field. The setters only write the field, so they can
 * also be called alone with a value obtained elsewhere.
 */
package com.amazon.music.share.menu;

import com.amazon.music.platform.data.image.ImageUrlRepository;
import com.amazon.music.platform.providers.FireFlyServiceProvider;
import com.amazon.music.platform.providers.LoggingProvider;
import com.amazon.music.share.ShareHelper;
import com.amazon.music.share.menu.providers.EnvironmentProvider;
import com.amazon.music.share.menu.providers.SocialMetadataProvider;
import com.amazon.music.share.menu.providers.StyleSheetProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the injected fields of an already constructed SharingFragmentV2. Its lateinit fields are public on
 * the JVM, so they are assigned directly.
 */
public final class SharingFragmentV2_MembersInjector implements MembersInjector<SharingFragmentV2> {
  /**
   * Providers are kept rather than values, so each injection receives whatever the provider
   * returns at that moment, whether new or shared.
   */
  private final Provider<StyleSheetProvider> styleSheetProviderProvider;

  private final Provider<SocialMetadataProvider> socialMetadataProviderProvider;

  private final Provider<EnvironmentProvider> environmentProviderProvider;

  private final Provider<ImageUrlRepository> imageUrlRepositoryProvider;

  /**
   * This field and the logging one are the two that SharingFragment_MembersInjector does not fill.
   */
  private final Provider<FireFlyServiceProvider> fireFlyServiceProviderProvider;

  private final Provider<LoggingProvider> loggingProviderProvider;

  private final Provider<ShareHelper> shareHelperProvider;

  /**
   * Nothing is checked here; a null provider surfaces only when injectMembers calls get on it.
   */
  public SharingFragmentV2_MembersInjector(Provider<StyleSheetProvider> styleSheetProviderProvider,
      Provider<SocialMetadataProvider> socialMetadataProviderProvider,
      Provider<EnvironmentProvider> environmentProviderProvider,
      Provider<ImageUrlRepository> imageUrlRepositoryProvider,
      Provider<FireFlyServiceProvider> fireFlyServiceProviderProvider,
      Provider<LoggingProvider> loggingProviderProvider,
      Provider<ShareHelper> shareHelperProvider) {
    this.styleSheetProviderProvider = styleSheetProviderProvider;
    this.socialMetadataProviderProvider = socialMetadataProviderProvider;
    this.environmentProviderProvider = environmentProviderProvider;
    this.imageUrlRepositoryProvider = imageUrlRepositoryProvider;
    this.fireFlyServiceProviderProvider = fireFlyServiceProviderProvider;
    this.loggingProviderProvider = loggingProviderProvider;
    this.shareHelperProvider = shareHelperProvider;
  }

  /**
   * The injector keeps no per-fragment state, so one instance can fill any number of fragments.
   */
  @Override
  public void injectMembers(SharingFragmentV2 instance) {
    // Each value is fetched right before its assignment, so a provider that throws leaves the
    // earlier fields set and the later ones unassigned.
    injectStyleSheetProvider(instance, styleSheetProviderProvider.get());
    injectSocialMetadataProvider(instance, socialMetadataProviderProvider.get());
    injectEnvironmentProvider(instance, environmentProviderProvider.get());
    injectImageUrlRepository(instance, imageUrlRepositoryProvider.get());
    injectFireFlyServiceProvider(instance, fireFlyServiceProviderProvider.get());
    injectLoggingProvider(instance, loggingProviderProvider.get());
    injectShareHelper(instance, shareHelperProvider.get());
  }

  /**
   * Static and stateless, so one field can be set without an injector instance or any provider.
   */
  public static void injectStyleSheetProvider(SharingFragmentV2 instance, StyleSheetProvider styleSheetProvider) {
    instance.styleSheetProvider = styleSheetProvider;
  }

  public static void injectSocialMetadataProvider(SharingFragmentV2 instance, SocialMetadataProvider socialMetadataProvider) {
    instance.socialMetadataProvider = socialMetadataProvider;
  }

  public static void injectEnvironmentProvider(SharingFragmentV2 instance, EnvironmentProvider environmentProvider) {
    instance.environmentProvider = environmentProvider;
  }

  public static void injectImageUrlRepository(SharingFragmentV2 instance, ImageUrlRepository imageUrlRepository) {
    instance.imageUrlRepository = imageUrlRepository;
  }

  public static void injectFireFlyServiceProvider(SharingFragmentV2 instance, FireFlyServiceProvider fireFlyServiceProvider) {
    instance.fireFlyServiceProvider = fireFlyServiceProvider;
  }

  public static void injectLoggingProvider(SharingFragmentV2 instance, LoggingProvider loggingProvider) {
    instance.loggingProvider = loggingProvider;
  }

  public static void injectShareHelper(SharingFragmentV2 instance, ShareHelper shareHelper) {
    // The value is stored as given, with no null check.
    instance.shareHelper = shareHelper;
  }
}
