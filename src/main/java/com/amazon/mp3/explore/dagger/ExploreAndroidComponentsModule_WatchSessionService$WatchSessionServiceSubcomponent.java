/*
 * Dagger Android injector contract for WatchSessionService; its nested Factory creates the
 * injector that supplies the service's dependencies.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.mp3.watch.WatchSessionService;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent extends AndroidInjector<WatchSessionService> {
  interface Factory extends AndroidInjector.Factory<WatchSessionService> {
  }
}
