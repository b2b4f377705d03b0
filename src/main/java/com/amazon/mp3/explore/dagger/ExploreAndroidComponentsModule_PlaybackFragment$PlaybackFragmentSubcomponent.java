/*
 * Dagger Android injector contract for PlaybackFragment; its nested Factory creates the injector
 * that fills that fragment's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.explore.fragment.PlaybackFragment;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent extends AndroidInjector<PlaybackFragment> {
  interface Factory extends AndroidInjector.Factory<PlaybackFragment> {
  }
}
