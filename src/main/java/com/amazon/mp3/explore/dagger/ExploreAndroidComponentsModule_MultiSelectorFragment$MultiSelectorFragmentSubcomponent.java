/*
 * Dagger Android injector contract for MultiSelectorFragment; its nested Factory creates the
 * injector that fills that fragment's members.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.fragment.MultiSelectorFragment;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent extends AndroidInjector<MultiSelectorFragment> {
  interface Factory extends AndroidInjector.Factory<MultiSelectorFragment> {
  }
}
