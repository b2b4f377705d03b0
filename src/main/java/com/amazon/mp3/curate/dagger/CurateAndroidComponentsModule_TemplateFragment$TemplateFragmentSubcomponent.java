/*
 * Dagger subcomponent that injects dependencies into a TemplateFragment, created by dagger.android
 * through the nested Factory from the fragment instance.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.skyfire.views.TemplateFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent extends AndroidInjector<TemplateFragment> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<TemplateFragment> {}
}
