/*
 * Dagger subcomponent injecting dependencies into a FindLandingFragment through AndroidInjector.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.mp3.find.view.FindLandingFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FindAndroidComponentsModule_FindLandingFragment$FindLandingFragmentSubcomponent extends AndroidInjector<FindLandingFragment> {

  /**
   * Factory whose create method turns a fragment instance into its injector.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<FindLandingFragment> {}
}
