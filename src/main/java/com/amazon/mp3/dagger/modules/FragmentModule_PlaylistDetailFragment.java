/*
 * Declares a Dagger Android subcomponent for PlaylistDetailFragment, with a nested factory that
 * builds the AndroidInjector used to inject that fragment's members.
 */
package com.amazon.mp3.dagger.modules;

import com.amazon.mp3.detailpages.playlist.PlaylistDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

public abstract class FragmentModule_PlaylistDetailFragment {
    @Subcomponent
    public interface PlaylistDetailFragmentSubcomponent extends AndroidInjector<PlaylistDetailFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlaylistDetailFragment> {
        }
    }
}
