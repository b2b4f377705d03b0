/*
 * Fills a StageVideoPlayerFragment's toggle use case and video player state provider fields from
 * two providers. injectMembers pulls one value from each provider at the moment it runs, the
 * toggle use case first, and assigns both. The static inject methods set a single field the same
 * way, and create() is only a shorthand for the constructor.
 */
package com.amazon.mp3.playback.fragment;

import com.amazon.mp3.playback.usecase.AudioVideoToggleUseCase;
import com.amazon.mp3.starlight.provider.VideoPlayerStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a StageVideoPlayerFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class StageVideoPlayerFragment_MembersInjector implements MembersInjector<StageVideoPlayerFragment> {
  private final Provider<AudioVideoToggleUseCase> audioVideoToggleInteractorProvider;

  private final Provider<VideoPlayerStateProvider> videoPlayerStateProviderProvider;

  public StageVideoPlayerFragment_MembersInjector(Provider<AudioVideoToggleUseCase> audioVideoToggleInteractorProvider, Provider<VideoPlayerStateProvider> videoPlayerStateProviderProvider) {
    this.audioVideoToggleInteractorProvider = audioVideoToggleInteractorProvider;
    this.videoPlayerStateProviderProvider = videoPlayerStateProviderProvider;
  }

  public static MembersInjector<StageVideoPlayerFragment> create(Provider<AudioVideoToggleUseCase> audioVideoToggleInteractorProvider, Provider<VideoPlayerStateProvider> videoPlayerStateProviderProvider) {
    return new StageVideoPlayerFragment_MembersInjector(audioVideoToggleInteractorProvider, videoPlayerStateProviderProvider);
  }

  @Override
  public void injectMembers(StageVideoPlayerFragment instance) {
    // get() is called on each injection, so whether fragments share one instance is up to the
    // provider.
    injectAudioVideoToggleInteractor(instance, audioVideoToggleInteractorProvider.get());
    injectVideoPlayerStateProvider(instance, videoPlayerStateProviderProvider.get());
  }

  public static void injectAudioVideoToggleInteractor(StageVideoPlayerFragment instance, AudioVideoToggleUseCase audioVideoToggleInteractor) {
    // The value is stored as given, with no null check.
    instance.audioVideoToggleInteractor = audioVideoToggleInteractor;
  }

  public static void injectVideoPlayerStateProvider(StageVideoPlayerFragment instance, VideoPlayerStateProvider videoPlayerStateProvider) {
    instance.videoPlayerStateProvider = videoPlayerStateProvider;
  }
}
