/*
 * Dagger subcomponent that injects dependencies into a PlaylistIntentReceiverService;
 * dagger.android creates it through the nested Factory, passing in the service instance.
 */
package com.amazon.mp3.curate.dagger;

import com.amazon.music.curate.data.PlaylistIntentReceiverService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent extends AndroidInjector<PlaylistIntentReceiverService> {

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PlaylistIntentReceiverService> {}
}
