/*
 * Dagger Android injector contract for StageSwipeablePagesFragment; its nested Factory creates the
 * injector that fills that fragment's injected members before use.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.explore.fragment.StageSwipeablePagesFragment;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent extends AndroidInjector<StageSwipeablePagesFragment> {
  interface Factory extends AndroidInjector.Factory<StageSwipeablePagesFragment> {
  }
}
