/*
 * Gives Dagger a PlayStationSkill, obtained through the module method providePlaySationSkill and
 * checked against null.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvidePlaySationSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    return providePlaySationSkill();
  }

  /**
   * Returns the shared instance, created once when InstanceHolder is first loaded.
   */
  public static CurateSkyfireModule_ProvidePlaySationSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Keeps the module's method name. The skill returned is a new PlayStationSkill on each call, and
   * a null would throw NullPointerException.
   */
  public static LocalSkill providePlaySationSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.providePlaySationSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvidePlaySationSkillFactory INSTANCE = new CurateSkyfireModule_ProvidePlaySationSkillFactory();
  }
}
