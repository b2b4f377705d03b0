package com.amazon.mp3.playback.fragment;

import com.amazon.mp3.playback.usecase.AudioVideoToggleUseCase;

import dagger.MembersInjector;

public final class NowPlayingFragment_MembersInjector implements MembersInjector<NowPlayingFragment>
{
  /**
   * This sets the field directly, so the field must stay visible to this package.
   */
  public static void injectMAudioVideoToggleInteractor(NowPlayingFragment instance,
      AudioVideoToggleUseCase mAudioVideoToggleInteractor) {
    instance.mAudioVideoToggleInteractor = mAudioVideoToggleInteractor;
  }
}
