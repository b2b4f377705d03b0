/*
 * Dagger Android injector contract for VideoStoryFragmentV2; its nested Factory creates the
 * injector that fills that fragment's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.mp3.video.stories.ui.VideoStoryFragmentV2;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent extends AndroidInjector<VideoStoryFragmentV2> {
  interface Factory extends AndroidInjector.Factory<VideoStoryFragmentV2> {
  }
}
