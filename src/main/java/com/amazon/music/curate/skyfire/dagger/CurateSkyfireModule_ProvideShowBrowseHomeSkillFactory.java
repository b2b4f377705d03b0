/*
 * Supplies a ShowBrowseHomeSkill as a LocalSkill by calling the module's static provider and
 * refusing null.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowBrowseHomeSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // Delegates to the static provider below, so each get() builds a new skill.
    return provideShowBrowseHomeSkill();
  }

  /**
   * Returns the same instance every time. The holder class defers creating it until this first
   * call.
   */
  public static CurateSkyfireModule_ProvideShowBrowseHomeSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module method returns null, instead of handing null to the
   * set.
   */
  public static LocalSkill provideShowBrowseHomeSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowBrowseHomeSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowBrowseHomeSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowBrowseHomeSkillFactory();
  }
}
