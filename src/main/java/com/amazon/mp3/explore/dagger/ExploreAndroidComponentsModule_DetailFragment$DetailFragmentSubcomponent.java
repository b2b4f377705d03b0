/*
 * Dagger Android injector contract for DetailFragment; its nested Factory creates the injector
 * that fills that fragment's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.fragment.DetailFragment;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent extends AndroidInjector<DetailFragment> {
  interface Factory extends AndroidInjector.Factory<DetailFragment> {
  }
}
