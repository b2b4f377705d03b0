/*
 * Holds one Provider for each of the fragment's three injected collaborators and copies a value
 * from each into the fragment when injectMembers runs. The owner of this injector passes the
 * providers through create or the constructor, and nothing is read from them until injection. The
 * static inject methods set one field apiece and can be called without an injector instance.
 */
package com.amazon.mp3.view.lyrics.sharing.view;

import com.amazon.music.share.menu.providers.EnvironmentProvider;
import com.amazon.music.share.menu.providers.SocialMetadataProvider;
import com.amazon.music.share.menu.providers.StyleSheetProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a LyricsCardSelectionFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class LyricsCardSelectionFragment_MembersInjector implements MembersInjector<LyricsCardSelectionFragment> {
  /**
   * Read only inside injectMembers; whether get() yields a fresh or a shared object depends on how
   * the binding is scoped, not on this class.
   */
  private final Provider<StyleSheetProvider> styleSheetProviderProvider;

  private final Provider<SocialMetadataProvider> socialMetadataProviderProvider;

  private final Provider<EnvironmentProvider> environmentProviderProvider;

  public LyricsCardSelectionFragment_MembersInjector(Provider<StyleSheetProvider> styleSheetProviderProvider, Provider<SocialMetadataProvider> socialMetadataProviderProvider, Provider<EnvironmentProvider> environmentProviderProvider) {
    this.styleSheetProviderProvider = styleSheetProviderProvider;
    this.socialMetadataProviderProvider = socialMetadataProviderProvider;
    this.environmentProviderProvider = environmentProviderProvider;
  }

  public static MembersInjector<LyricsCardSelectionFragment> create(Provider<StyleSheetProvider> styleSheetProviderProvider, Provider<SocialMetadataProvider> socialMetadataProviderProvider, Provider<EnvironmentProvider> environmentProviderProvider) {
    return new LyricsCardSelectionFragment_MembersInjector(styleSheetProviderProvider, socialMetadataProviderProvider, environmentProviderProvider);
  }

  /**
   * Calls get() on every provider once per call, in the order style sheet, social metadata,
   * environment, and assigns each result with no null check, so injecting the same fragment twice
   * replaces all three fields.
   */
  @Override
  public void injectMembers(LyricsCardSelectionFragment instance) {
    injectStyleSheetProvider(instance, styleSheetProviderProvider.get());
    injectSocialMetadataProvider(instance, socialMetadataProviderProvider.get());
    injectEnvironmentProvider(instance, environmentProviderProvider.get());
  }

  public static void injectStyleSheetProvider(LyricsCardSelectionFragment instance, StyleSheetProvider styleSheetProvider) {
    instance.styleSheetProvider = styleSheetProvider;
  }

  public static void injectSocialMetadataProvider(LyricsCardSelectionFragment instance, SocialMetadataProvider socialMetadataProvider) {
    instance.socialMetadataProvider = socialMetadataProvider;
  }

  public static void injectEnvironmentProvider(LyricsCardSelectionFragment instance, EnvironmentProvider environmentProvider) {
    instance.environmentProvider = environmentProvider;
  }
}
