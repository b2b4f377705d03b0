/*
 * Declares a Dagger Android subcomponent whose nested factory creates the AndroidInjector that
 * performs member injection on an ArtistDetailBrushFragment instance.
 */
package com.amazon.mp3.dagger.modules;

import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

public abstract class FragmentModule_ArtistDetailBrushFragment {
    @Subcomponent
    public interface ArtistDetailBrushFragmentSubcomponent extends AndroidInjector<ArtistDetailBrushFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ArtistDetailBrushFragment> { }
    }
}
