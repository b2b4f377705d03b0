/*
 * Exposes FindModule's SkillLatencyTracker as a Dagger Factory with no other dependencies. get()
 * calls the module through the static helper, which turns a null result into a
 * NullPointerException.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get(); nothing is cached here.
 */
public final class FindModule_ProvideSkillLatencyTrackerFactory implements Factory<SkillLatencyTracker> {
  private final FindModule module;

  public FindModule_ProvideSkillLatencyTrackerFactory(FindModule module) {
    this.module = module;
  }

  @Override
  public SkillLatencyTracker get() {
    return provideSkillLatencyTracker(module);
  }

  public static FindModule_ProvideSkillLatencyTrackerFactory create(FindModule module) {
    return new FindModule_ProvideSkillLatencyTrackerFactory(module);
  }

  /**
   * The static form needs only the module instance, and each call asks the module again for a
   * tracker.
   */
  public static SkillLatencyTracker provideSkillLatencyTracker(FindModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSkillLatencyTracker());
  }
}
