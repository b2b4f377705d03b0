/*
 * Dagger Android injector contract for VideoStoryFragment; its nested Factory creates the injector
 * that fills that fragment's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.mp3.video.stories.VideoStoryFragment;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent extends AndroidInjector<VideoStoryFragment> {
  interface Factory extends AndroidInjector.Factory<VideoStoryFragment> {
  }
}
