/*
 * Dagger Android injector contract for SelectionFragment; its nested Factory creates the injector
 * that fills that fragment's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.fragment.SelectionFragment;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent extends AndroidInjector<SelectionFragment> {
  interface Factory extends AndroidInjector.Factory<SelectionFragment> {
  }
}
