/*
 * Provides a ShowAlbumsSkill as one LocalSkill element by way of the module's static method and a
 * null check.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowAlbumsSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // No caching: each call reaches the module method, which builds a new skill.
    return provideShowAlbumsSkill();
  }

  public static CurateSkyfireModule_ProvideShowAlbumsSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides returns its argument unchanged, or throws NullPointerException if it
   * is null.
   */
  public static LocalSkill provideShowAlbumsSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowAlbumsSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowAlbumsSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowAlbumsSkillFactory();
  }
}
