/*
 * Holds a provider for the single field LyricsSelectionFragment declares for injection and copies
 * one value from it into the fragment on each injectMembers call.
 */
package com.amazon.mp3.view.lyrics.sharing.view;

import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a LyricsSelectionFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class LyricsSelectionFragment_MembersInjector implements MembersInjector<LyricsSelectionFragment> {
  private final Provider<LyricsSharingDataModel> lyricsSharingDataModelProvider;

  public LyricsSelectionFragment_MembersInjector(Provider<LyricsSharingDataModel> lyricsSharingDataModelProvider) {
    this.lyricsSharingDataModelProvider = lyricsSharingDataModelProvider;
  }

  public static MembersInjector<LyricsSelectionFragment> create(Provider<LyricsSharingDataModel> lyricsSharingDataModelProvider) {
    return new LyricsSelectionFragment_MembersInjector(lyricsSharingDataModelProvider);
  }

  @Override
  public void injectMembers(LyricsSelectionFragment instance) {
    // get() runs on every injection and its result is assigned without a null check; a second call
    // replaces the field, though a view model already built keeps the data model it was given.
    injectLyricsSharingDataModel(instance, lyricsSharingDataModelProvider.get());
  }

  public static void injectLyricsSharingDataModel(LyricsSelectionFragment instance, LyricsSharingDataModel lyricsSharingDataModel) {
    instance.lyricsSharingDataModel = lyricsSharingDataModel;
  }
}
