/*
 * Assigns the five injected fields of a SharingFragment, the same set as the SharingFragmentV2
 * injector without FireFlyServiceProvider and LoggingProvider. injectMembers pulls one value from
 * each provider in declaration order and writes it through a static setter, so any setter can also
 * be called alone.
 */
package com.amazon.music.share.menu;

import com.amazon.music.platform.data.image.ImageUrlRepository;
import com.amazon.music.share.ShareHelper;
import com.amazon.music.share.menu.providers.EnvironmentProvider;
import com.amazon.music.share.menu.providers.SocialMetadataProvider;
import com.amazon.music.share.menu.providers.StyleSheetProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the injected fields of an already constructed SharingFragment. Its lateinit fields are public on
 * the JVM, so they are assigned directly.
 */
public final class SharingFragment_MembersInjector implements MembersInjector<SharingFragment> {
  /**
   * Providers are stored unresolved; get is called on every injectMembers call, not here.
   */
  private final Provider<StyleSheetProvider> styleSheetProviderProvider;

  private final Provider<SocialMetadataProvider> socialMetadataProviderProvider;

  private final Provider<EnvironmentProvider> environmentProviderProvider;

  private final Provider<ImageUrlRepository> imageUrlRepositoryProvider;

  private final Provider<ShareHelper> shareHelperProvider;

  /**
   * A null provider is accepted here and fails only when injectMembers reaches it.
   */
  public SharingFragment_MembersInjector(Provider<StyleSheetProvider> styleSheetProviderProvider,
      Provider<SocialMetadataProvider> socialMetadataProviderProvider,
      Provider<EnvironmentProvider> environmentProviderProvider,
      Provider<ImageUrlRepository> imageUrlRepositoryProvider,
      Provider<ShareHelper> shareHelperProvider) {
    this.styleSheetProviderProvider = styleSheetProviderProvider;
    this.socialMetadataProviderProvider = socialMetadataProviderProvider;
    this.environmentProviderProvider = environmentProviderProvider;
    this.imageUrlRepositoryProvider = imageUrlRepositoryProvider;
    this.shareHelperProvider = shareHelperProvider;
  }

  /**
   * One injector may fill any number of fragments, since it keeps no per-instance state.
   */
  @Override
  public void injectMembers(SharingFragment instance) {
    // Fields are written one at a time, so an exception from a provider leaves the fields before
    // it assigned and those after it unassigned.
    injectStyleSheetProvider(instance, styleSheetProviderProvider.get());
    injectSocialMetadataProvider(instance, socialMetadataProviderProvider.get());
    injectEnvironmentProvider(instance, environmentProviderProvider.get());
    injectImageUrlRepository(instance, imageUrlRepositoryProvider.get());
    injectShareHelper(instance, shareHelperProvider.get());
  }

  /**
   * Static, so a field can be set directly without providers or an injector instance.
   */
  public static void injectStyleSheetProvider(SharingFragment instance, StyleSheetProvider styleSheetProvider) {
    instance.styleSheetProvider = styleSheetProvider;
  }

  public static void injectSocialMetadataProvider(SharingFragment instance, SocialMetadataProvider socialMetadataProvider) {
    instance.socialMetadataProvider = socialMetadataProvider;
  }

  public static void injectEnvironmentProvider(SharingFragment instance, EnvironmentProvider environmentProvider) {
    instance.environmentProvider = environmentProvider;
  }

  public static void injectImageUrlRepository(SharingFragment instance, ImageUrlRepository imageUrlRepository) {
    instance.imageUrlRepository = imageUrlRepository;
  }

  /**
   * The value is stored as given, with no null check.
   */
  public static void injectShareHelper(SharingFragment instance, ShareHelper shareHelper) {
    instance.shareHelper = shareHelper;
  }
}
