/*
 * Declares a Dagger subcomponent that injects dependencies into a LiveEventDetailFragment, with a
 * nested factory that dagger.android uses to create one per fragment.
 */
package com.amazon.mp3.alps.dagger;

import com.amazon.music.alps.liveevent.LiveEventDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ALPSAndroidComponentsModule_LiveEventDetailFragment$LiveEventDetailFragmentSubcomponent
        extends AndroidInjector<LiveEventDetailFragment> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LiveEventDetailFragment> {}
}
