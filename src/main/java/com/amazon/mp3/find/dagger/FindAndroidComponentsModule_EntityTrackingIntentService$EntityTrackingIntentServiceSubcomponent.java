/*
 * Dagger subcomponent that supplies dependencies to an EntityTrackingIntentService instance
 * through AndroidInjector member injection.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.find.intents.EntityTrackingIntentService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent extends AndroidInjector<EntityTrackingIntentService> {

  /**
   * Builds this injector from the service instance it will inject.
   */
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<EntityTrackingIntentService> {}
}
