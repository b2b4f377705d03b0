/*
 * Dagger Android injector contract for SwipeablePagesFragment; its nested Factory creates the
 * injector that fills that fragment's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.explore.fragment.SwipeablePagesFragment;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent extends AndroidInjector<SwipeablePagesFragment> {
  interface Factory extends AndroidInjector.Factory<SwipeablePagesFragment> {
  }
}
