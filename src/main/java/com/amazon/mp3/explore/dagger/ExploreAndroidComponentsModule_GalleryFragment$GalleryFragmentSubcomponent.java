/*
 * Dagger Android injector contract for GalleryFragment; its nested Factory creates the injector
 * that fills that fragment's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.fragment.GalleryFragment;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent extends AndroidInjector<GalleryFragment> {
  interface Factory extends AndroidInjector.Factory<GalleryFragment> {
  }
}
