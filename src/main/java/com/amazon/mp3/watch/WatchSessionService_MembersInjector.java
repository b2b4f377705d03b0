/*
 * Fills in a WatchSessionService's three provider fields after the service exists. injectMembers
 * takes one value from each held Provider and passes it to the matching static setter, in the
 * order sky fire, external action, playback. Each static setter can also be called on its own with
 * a value obtained some other way.
 */
package com.amazon.mp3.watch;

import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a WatchSessionService by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class WatchSessionService_MembersInjector implements MembersInjector<WatchSessionService> {
  private final Provider<SkyFireProvider> skyFireProviderProvider;

  private final Provider<ExternalActionProvider> externalActionProviderProvider;

  private final Provider<PlaybackProvider> playbackProviderProvider;

  /**
   * Only stores the Providers. Nothing is fetched until injectMembers runs, and each run asks
   * every Provider again.
   */
  public WatchSessionService_MembersInjector(Provider<SkyFireProvider> skyFireProviderProvider, Provider<ExternalActionProvider> externalActionProviderProvider, Provider<PlaybackProvider> playbackProviderProvider) {
    this.skyFireProviderProvider = skyFireProviderProvider;
    this.externalActionProviderProvider = externalActionProviderProvider;
    this.playbackProviderProvider = playbackProviderProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the Providers in the same order.
   */
  public static MembersInjector<WatchSessionService> create(Provider<SkyFireProvider> skyFireProviderProvider, Provider<ExternalActionProvider> externalActionProviderProvider, Provider<PlaybackProvider> playbackProviderProvider) {
    return new WatchSessionService_MembersInjector(skyFireProviderProvider, externalActionProviderProvider, playbackProviderProvider);
  }

  @Override
  public void injectMembers(WatchSessionService instance) {
    // get() is called once per injection. Whether it hands back a shared or a fresh object depends
    // on the Provider.
    injectSkyFireProvider(instance, skyFireProviderProvider.get());
    injectExternalActionProvider(instance, externalActionProviderProvider.get());
    injectPlaybackProvider(instance, playbackProviderProvider.get());
  }

  /**
   * Assigns the value exactly as given, with no null check, and overwrites any value already set.
   */
  public static void injectSkyFireProvider(WatchSessionService instance, SkyFireProvider skyFireProvider) {
    instance.skyFireProvider = skyFireProvider;
  }

  public static void injectExternalActionProvider(WatchSessionService instance, ExternalActionProvider externalActionProvider) {
    instance.externalActionProvider = externalActionProvider;
  }

  public static void injectPlaybackProvider(WatchSessionService instance, PlaybackProvider playbackProvider) {
    instance.playbackProvider = playbackProvider;
  }
}
