/*
 * Dagger subcomponent that injects dependencies into a UserPlaylistsFragment, created by
 * dagger.android through the nested Factory from the fragment instance.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.view.UserPlaylistsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CurateAndroidComponentsModule_UserPlaylistsFragment$UserPlaylistsFragmentSubcomponent extends AndroidInjector<UserPlaylistsFragment> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<UserPlaylistsFragment> {}
}
