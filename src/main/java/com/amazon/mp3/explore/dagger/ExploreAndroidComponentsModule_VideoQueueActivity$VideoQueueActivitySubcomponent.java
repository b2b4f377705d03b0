/*
 * Dagger Android injector contract for VideoQueueActivity; its nested Factory creates the injector
 * that fills that activity's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.explore.activity.VideoQueueActivity;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent extends AndroidInjector<VideoQueueActivity> {
  interface Factory extends AndroidInjector.Factory<VideoQueueActivity> {
  }
}
