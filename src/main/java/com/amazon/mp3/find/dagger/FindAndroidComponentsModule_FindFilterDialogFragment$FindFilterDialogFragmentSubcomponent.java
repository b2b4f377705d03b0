/*
 * Dagger subcomponent that performs member injection on a FindFilterDialogFragment.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.mp3.find.view.FindFilterDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent extends AndroidInjector<FindFilterDialogFragment> {

  /**
   * create receives the dialog fragment and yields the injector bound to it.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<FindFilterDialogFragment> {}
}
