/*
 * Dagger members injector for the fragment's audio/video toggle use case: injectMembers takes one
 * instance from the provider and hands it to the static setter, which writes the fragment field
 * directly.
 */
package com.amazon.mp3.playback.fragment;

import com.amazon.mp3.playback.usecase.AudioVideoToggleUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NowPlayingFragment_MembersInjector implements MembersInjector<NowPlayingFragment>
{
  private final Provider<AudioVideoToggleUseCase> mAudioVideoToggleInteractorProvider;

  public NowPlayingFragment_MembersInjector(Provider<AudioVideoToggleUseCase> mAudioVideoToggleInteractorProvider) {
    this.mAudioVideoToggleInteractorProvider = mAudioVideoToggleInteractorProvider;
  }

  public static MembersInjector<NowPlayingFragment> create(Provider<AudioVideoToggleUseCase> mAudioVideoToggleInteractorProvider) {
    return new NowPlayingFragment_MembersInjector(mAudioVideoToggleInteractorProvider);
  }

  @Override
  public void injectMembers(NowPlayingFragment instance) {
    // Each injection calls get() again, so whether fragments share an instance depends on how the
    // provider is scoped, not on this class.
    injectMAudioVideoToggleInteractor(instance, mAudioVideoToggleInteractorProvider.get());
  }

  public static void injectMAudioVideoToggleInteractor(NowPlayingFragment instance,
      AudioVideoToggleUseCase mAudioVideoToggleInteractor) {
    instance.mAudioVideoToggleInteractor = mAudioVideoToggleInteractor;
  }
}
