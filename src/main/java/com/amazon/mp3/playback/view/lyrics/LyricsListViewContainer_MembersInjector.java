/*
 * Fills the lyrics container's sharing data model field through Dagger member injection:
 * injectMembers asks the provider for a value and hands it to the static helper, which assigns the
 * field.
 */
package com.amazon.mp3.playback.view.lyrics;

import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LyricsListViewContainer_MembersInjector implements MembersInjector<LyricsListViewContainer> {
  private final Provider<LyricsSharingDataModel> mLyricsSharingDataModelProvider;

  public LyricsListViewContainer_MembersInjector(Provider<LyricsSharingDataModel> mLyricsSharingDataModelProvider) {
    this.mLyricsSharingDataModelProvider = mLyricsSharingDataModelProvider;
  }

  @Override
  public void injectMembers(LyricsListViewContainer instance) {
    injectMLyricsSharingDataModel(instance, mLyricsSharingDataModelProvider.get());
  }

  public static void injectMLyricsSharingDataModel(LyricsListViewContainer instance,
      LyricsSharingDataModel mLyricsSharingDataModel) {
    // Writes the protected field directly, which works because this class shares the container's
    // package.
    instance.mLyricsSharingDataModel = mLyricsSharingDataModel;
  }
}
