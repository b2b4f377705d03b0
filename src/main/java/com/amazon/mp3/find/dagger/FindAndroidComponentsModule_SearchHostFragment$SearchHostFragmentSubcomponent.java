/*
 * Dagger subcomponent injecting the members of a SearchHostFragment via AndroidInjector.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.mp3.find.view.SearchHostFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FindAndroidComponentsModule_SearchHostFragment$SearchHostFragmentSubcomponent extends AndroidInjector<SearchHostFragment> {

  /**
   * create accepts the fragment instance and returns its bound injector.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<SearchHostFragment> {}
}
