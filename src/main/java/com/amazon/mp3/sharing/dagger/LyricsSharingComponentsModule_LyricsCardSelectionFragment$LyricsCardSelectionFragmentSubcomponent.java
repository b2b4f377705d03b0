/*
 * Dagger Android injector for LyricsCardSelectionFragment; its nested Factory creates an injector
 * bound to the fragment instance it is given.
 */
package com.amazon.mp3.sharing.dagger;

import com.amazon.mp3.view.lyrics.sharing.view.LyricsCardSelectionFragment;

import dagger.android.AndroidInjector;

public abstract interface LyricsSharingComponentsModule_LyricsCardSelectionFragment$LyricsCardSelectionFragmentSubcomponent extends AndroidInjector<LyricsCardSelectionFragment>
{
  public static abstract interface Factory extends AndroidInjector.Factory<LyricsCardSelectionFragment>
  {
  }
}
