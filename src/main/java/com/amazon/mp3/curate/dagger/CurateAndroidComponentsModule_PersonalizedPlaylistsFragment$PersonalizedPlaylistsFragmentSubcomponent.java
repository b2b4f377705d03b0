/*
 * Dagger subcomponent that injects dependencies into a PersonalizedPlaylistsFragment;
 * dagger.android creates it through the nested Factory, passing in the fragment instance.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.view.PersonalizedPlaylistsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent extends AndroidInjector<PersonalizedPlaylistsFragment> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PersonalizedPlaylistsFragment> {}
}
