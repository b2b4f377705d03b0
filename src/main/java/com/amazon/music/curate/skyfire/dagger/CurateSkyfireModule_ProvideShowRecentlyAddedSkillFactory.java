/*
 * Supplies a ShowRecentlyAddedSkill as a LocalSkill by calling the module's static provider and
 * refusing a null result.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowRecentlyAddedSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // Each call builds another skill, since nothing is stored between calls.
    return provideShowRecentlyAddedSkill();
  }

  /**
   * The factory has no fields, so every caller gets one shared instance, created lazily by
   * InstanceHolder.
   */
  public static CurateSkyfireModule_ProvideShowRecentlyAddedSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so the skill can be obtained without a factory instance. A null from the module method
   * throws NullPointerException.
   */
  public static LocalSkill provideShowRecentlyAddedSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowRecentlyAddedSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowRecentlyAddedSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowRecentlyAddedSkillFactory();
  }
}
