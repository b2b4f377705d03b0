/*
 * Supplies a ShowPodcastsSkill as a LocalSkill by calling the module's static provider and
 * rejecting a null result.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowPodcastsSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // Each call returns a new skill, because the module method constructs one every time.
    return provideShowPodcastsSkill();
  }

  /**
   * The same stateless factory is returned to every caller. It is built lazily by InstanceHolder.
   */
  public static CurateSkyfireModule_ProvideShowPodcastsSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module ends in NullPointerException here rather than going into the set.
   */
  public static LocalSkill provideShowPodcastsSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowPodcastsSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowPodcastsSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowPodcastsSkillFactory();
  }
}
