/*
 * Dagger subcomponent that injects the dependencies of a SearchGalleryFragment through
 * AndroidInjector.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.fragment.SearchGalleryFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FindAndroidComponentsModule_SearchGalleryFragment$SearchGalleryFragmentSubcomponent extends AndroidInjector<SearchGalleryFragment> {

  /**
   * Factory that takes the gallery fragment and returns its injector.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<SearchGalleryFragment> {}
}
