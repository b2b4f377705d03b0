/*
 * Dagger Android injector contract for LiveStreamActivity; its nested Factory creates the injector
 * that fills that activity's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.explore.activity.LiveStreamActivity;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent extends AndroidInjector<LiveStreamActivity> {
  interface Factory extends AndroidInjector.Factory<LiveStreamActivity> {
  }
}
