/*
 * Dagger subcomponent that injects the members of a FindSkyfireFragment via AndroidInjector.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.fragment.FindSkyfireFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FindAndroidComponentsModule_FindSkyfireFragment$FindSkyfireFragmentSubcomponent extends AndroidInjector<FindSkyfireFragment> {

  /**
   * Given the fragment instance, create returns the injector that fills it.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<FindSkyfireFragment> {}
}
