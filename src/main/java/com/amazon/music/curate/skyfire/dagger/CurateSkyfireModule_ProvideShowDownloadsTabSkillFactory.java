/*
 * Provides a ShowDownloadsTabSkill as a LocalSkill element by calling the module's static method
 * and rejecting null.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowDownloadsTabSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // Each call produces another skill instance, since the module method constructs one every
    // time.
    return provideShowDownloadsTabSkill();
  }

  /**
   * Hands out the one shared factory, created when InstanceHolder first loads.
   */
  public static CurateSkyfireModule_ProvideShowDownloadsTabSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides passes the skill through or throws NullPointerException on null.
   */
  public static LocalSkill provideShowDownloadsTabSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowDownloadsTabSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowDownloadsTabSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowDownloadsTabSkillFactory();
  }
}
