/*
 * Dagger subcomponent that injects dependencies into a PlaylistRecsSeeMoreFragment; dagger.android
 * creates it through the nested Factory, passing in the fragment instance.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.view.PlaylistRecsSeeMoreFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent extends AndroidInjector<PlaylistRecsSeeMoreFragment> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PlaylistRecsSeeMoreFragment> {}
}
