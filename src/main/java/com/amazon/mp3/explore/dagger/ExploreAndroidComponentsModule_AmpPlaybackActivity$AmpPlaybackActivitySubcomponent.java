/*
 * Dagger Android injector contract for AmpPlaybackActivity; its nested Factory creates the
 * injector that fills that activity's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.explore.activity.AmpPlaybackActivity;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent extends AndroidInjector<AmpPlaybackActivity> {
  interface Factory extends AndroidInjector.Factory<AmpPlaybackActivity> {
  }
}
