/*
 * Dagger members injector for PlaylistDetailFragment: create wraps a provider of the explore
 * manager factory, and each injectMembers call asks that provider for a value and passes it to the
 * static setter.
 */
package com.amazon.mp3.detailpages.playlist;

import com.amazon.music.explore.managers.ExploreManagerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected field of a PlaylistDetailFragment by direct assignment, so that field must stay
 * non-private and visible from this package.
 */
public final class PlaylistDetailFragment_MembersInjector implements MembersInjector<PlaylistDetailFragment> {
  /**
   * Asked once per injectMembers call, so its scoping decides whether fragments share one factory.
   */
  private final Provider<ExploreManagerFactory> exploreManagerFactoryProvider;

  public PlaylistDetailFragment_MembersInjector(Provider<ExploreManagerFactory> exploreManagerFactoryProvider) {
    this.exploreManagerFactoryProvider = exploreManagerFactoryProvider;
  }

  public static MembersInjector<PlaylistDetailFragment> create(Provider<ExploreManagerFactory> exploreManagerFactoryProvider) {
    return new PlaylistDetailFragment_MembersInjector(exploreManagerFactoryProvider);
  }

  @Override
  public void injectMembers(PlaylistDetailFragment instance) {
    injectExploreManagerFactory(instance, exploreManagerFactoryProvider.get());
  }

  /**
   * Static, so the field can be set without an injector; any value passed, null included, is
   * stored as is.
   */
  public static void injectExploreManagerFactory(PlaylistDetailFragment instance, ExploreManagerFactory exploreManagerFactory) {
    instance.exploreManagerFactory = exploreManagerFactory;
  }
}
