/*
 * Dagger Android injector for SharingFragmentV2; the nested Factory creates an injector bound to
 * each fragment instance passed in.
 */
package com.amazon.mp3.sharing.dagger;

import com.amazon.music.share.menu.SharingFragmentV2;

import dagger.android.AndroidInjector;

public abstract interface ShareAndroidComponentsModule_SharingFragmentV2$SharingFragmentV2Subcomponent extends AndroidInjector<SharingFragmentV2>
{
  public static abstract interface Factory extends AndroidInjector.Factory<SharingFragmentV2>
  {
  }
}
