/*
 * Dagger Android injector for SharingFragment; the nested Factory creates an injector bound to
 * each fragment instance passed in.
 */
package com.amazon.mp3.sharing.dagger;

import com.amazon.music.share.menu.SharingFragment;

import dagger.android.AndroidInjector;

public abstract interface ShareAndroidComponentsModule_SharingFragment$SharingFragmentSubcomponent extends AndroidInjector<SharingFragment>
{
  public static abstract interface Factory extends AndroidInjector.Factory<SharingFragment>
  {
  }
}
