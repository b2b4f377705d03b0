/*
 * Dagger Android injector contract for MultiSelectorTabFragment; its nested Factory creates the
 * injector that fills the members of each tab fragment instance.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.ui.fragment.MultiSelectorTabFragment;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent extends AndroidInjector<MultiSelectorTabFragment> {
  interface Factory extends AndroidInjector.Factory<MultiSelectorTabFragment> {
  }
}
