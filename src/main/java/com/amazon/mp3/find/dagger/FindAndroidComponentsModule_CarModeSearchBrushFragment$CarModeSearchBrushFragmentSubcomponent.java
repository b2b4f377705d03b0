/*
 * Dagger subcomponent that injects dependencies into a CarModeSearchBrushFragment through
 * AndroidInjector member injection.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.mp3.find.view.CarModeSearchBrushFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FindAndroidComponentsModule_CarModeSearchBrushFragment$CarModeSearchBrushFragmentSubcomponent extends AndroidInjector<CarModeSearchBrushFragment> {

  /**
   * Its create method takes the fragment instance and returns the injector for it.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<CarModeSearchBrushFragment> {}
}
