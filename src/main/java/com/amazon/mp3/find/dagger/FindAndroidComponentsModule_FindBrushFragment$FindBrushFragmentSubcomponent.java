/*
 * Dagger subcomponent whose injector fills the injected members of a FindBrushFragment.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.mp3.catalog.fragment.FindBrushFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent extends AndroidInjector<FindBrushFragment> {

  /**
   * Factory that binds a fragment instance and returns its injector.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<FindBrushFragment> {}
}
