/*
 * Provides a ShowRecentlyDownloadedSkill for the LocalSkill set through the module's static
 * provider, with a null check on the result.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowRecentlyDownloadedSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // Each call reaches the module method, which constructs a new skill.
    return provideShowRecentlyDownloadedSkill();
  }

  /**
   * Every call returns the same instance. InstanceHolder creates it once, when the holder class is
   * first loaded.
   */
  public static CurateSkyfireModule_ProvideShowRecentlyDownloadedSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * If the module method returns null, this throws NullPointerException instead of passing null to
   * Dagger.
   */
  public static LocalSkill provideShowRecentlyDownloadedSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowRecentlyDownloadedSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowRecentlyDownloadedSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowRecentlyDownloadedSkillFactory();
  }
}
