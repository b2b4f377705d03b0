/*
 * Dagger subcomponent that injects dependencies into a UserPlaylistFragment, created by
 * dagger.android through the nested Factory from the fragment instance.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.view.UserPlaylistFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CurateAndroidComponentsModule_UserPlaylistFragment$UserPlaylistFragmentSubcomponent extends AndroidInjector<UserPlaylistFragment> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<UserPlaylistFragment> {}
}
