/*
 * Dagger subcomponent performing member injection for a SearchBrushFragment through
 * AndroidInjector.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.mp3.find.view.SearchBrushFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FindAndroidComponentsModule_SearchBrushFragment$SearchBrushFragmentSubcomponent extends AndroidInjector<SearchBrushFragment> {

  /**
   * create wraps a fragment instance in an injector for that instance.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<SearchBrushFragment> {}
}
