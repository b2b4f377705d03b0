package com.amazon.mp3.playback.view.lyrics;

import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel;

import dagger.MembersInjector;

public final class LyricsListViewContainer_MembersInjector implements MembersInjector<LyricsListViewContainer> {
  public static void injectMLyricsSharingDataModel(LyricsListViewContainer instance,
      LyricsSharingDataModel mLyricsSharingDataModel) {
    // Assigns the field directly, so mLyricsSharingDataModel must stay visible within this
    // package.
    instance.mLyricsSharingDataModel = mLyricsSharingDataModel;
  }
}
