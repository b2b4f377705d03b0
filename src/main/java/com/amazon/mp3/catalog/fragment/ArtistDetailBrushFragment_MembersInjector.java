/*
 * Fills an ArtistDetailBrushFragment's explore manager factory and featured container from the two
 * providers it is built with. The constructor or create keeps the providers; each injectMembers
 * call asks both for a value and hands each value to its static setter, the factory first and then
 * the container. The static setters can also be called on their own with a ready value, leaving
 * the providers unused.
 */
package com.amazon.mp3.catalog.fragment;

import com.amazon.music.explore.containers.FeaturedContainer;
import com.amazon.music.explore.managers.ExploreManagerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a ArtistDetailBrushFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class ArtistDetailBrushFragment_MembersInjector implements MembersInjector<ArtistDetailBrushFragment> {
  private final Provider<ExploreManagerFactory> exploreManagerFactoryProvider;

  private final Provider<FeaturedContainer> featuredContainerProvider;

  public ArtistDetailBrushFragment_MembersInjector(Provider<ExploreManagerFactory> exploreManagerFactoryProvider, Provider<FeaturedContainer> featuredContainerProvider) {
    this.exploreManagerFactoryProvider = exploreManagerFactoryProvider;
    this.featuredContainerProvider = featuredContainerProvider;
  }

  public static MembersInjector<ArtistDetailBrushFragment> create(Provider<ExploreManagerFactory> exploreManagerFactoryProvider, Provider<FeaturedContainer> featuredContainerProvider) {
    return new ArtistDetailBrushFragment_MembersInjector(exploreManagerFactoryProvider, featuredContainerProvider);
  }

  @Override
  public void injectMembers(ArtistDetailBrushFragment instance) {
    // get() is called on every injection, so whether fragments share one factory and container or
    // each get new ones depends only on what the providers return.
    injectExploreManagerFactory(instance, exploreManagerFactoryProvider.get());
    injectFeaturedContainer(instance, featuredContainerProvider.get());
  }

  public static void injectExploreManagerFactory(ArtistDetailBrushFragment instance, ExploreManagerFactory exploreManagerFactory) {
    instance.exploreManagerFactory = exploreManagerFactory;
  }

  public static void injectFeaturedContainer(ArtistDetailBrushFragment instance, FeaturedContainer featuredContainer) {
    instance.featuredContainer = featuredContainer;
  }
}
