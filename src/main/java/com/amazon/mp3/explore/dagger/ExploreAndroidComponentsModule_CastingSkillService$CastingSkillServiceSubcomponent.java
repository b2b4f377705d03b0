/*
 * Dagger Android injector contract for CastingSkillService; its nested Factory creates the
 * injector that supplies the service's dependencies.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.mp3.casting.CastingSkillService;

import dagger.android.AndroidInjector;

public interface ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent extends AndroidInjector<CastingSkillService> {
  interface Factory extends AndroidInjector.Factory<CastingSkillService> {
  }
}
