/*
 * Dagger subcomponent that injects dependencies into a MySoundtrackFragment, created by
 * dagger.android through the nested Factory from the fragment instance.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.view.MySoundtrackFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent extends AndroidInjector<MySoundtrackFragment> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MySoundtrackFragment> {}
}
