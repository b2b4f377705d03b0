/*
 * Fills a VideoPlayerFragment's toggle use case and video player state provider fields from two
 * providers. injectMembers pulls one value from each provider when it runs, the toggle use case
 * first, and assigns both. The static inject methods each set one field alone, and create() only
 * wraps the constructor.
 */
package com.amazon.mp3.playback.fragment;

import com.amazon.mp3.playback.usecase.AudioVideoToggleUseCase;
import com.amazon.mp3.starlight.provider.VideoPlayerStateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a VideoPlayerFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class VideoPlayerFragment_MembersInjector implements MembersInjector<VideoPlayerFragment> {
  private final Provider<AudioVideoToggleUseCase> audioVideoToggleInteractorProvider;

  private final Provider<VideoPlayerStateProvider> videoPlayerStateProviderProvider;

  public VideoPlayerFragment_MembersInjector(Provider<AudioVideoToggleUseCase> audioVideoToggleInteractorProvider, Provider<VideoPlayerStateProvider> videoPlayerStateProviderProvider) {
    this.audioVideoToggleInteractorProvider = audioVideoToggleInteractorProvider;
    this.videoPlayerStateProviderProvider = videoPlayerStateProviderProvider;
  }

  public static MembersInjector<VideoPlayerFragment> create(Provider<AudioVideoToggleUseCase> audioVideoToggleInteractorProvider, Provider<VideoPlayerStateProvider> videoPlayerStateProviderProvider) {
    return new VideoPlayerFragment_MembersInjector(audioVideoToggleInteractorProvider, videoPlayerStateProviderProvider);
  }

  @Override
  public void injectMembers(VideoPlayerFragment instance) {
    // A provider is asked on every injection, so sharing of instances between fragments depends on
    // the provider.
    injectAudioVideoToggleInteractor(instance, audioVideoToggleInteractorProvider.get());
    injectVideoPlayerStateProvider(instance, videoPlayerStateProviderProvider.get());
  }

  public static void injectAudioVideoToggleInteractor(VideoPlayerFragment instance, AudioVideoToggleUseCase audioVideoToggleInteractor) {
    // The argument is assigned as given, null included.
    instance.audioVideoToggleInteractor = audioVideoToggleInteractor;
  }

  public static void injectVideoPlayerStateProvider(VideoPlayerFragment instance, VideoPlayerStateProvider videoPlayerStateProvider) {
    instance.videoPlayerStateProvider = videoPlayerStateProvider;
  }
}
