/*
 * Gives Dagger a ShowImportPlaylistsSkill as a LocalSkill, using the module's static provider and
 * a null check.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowImportPlaylistsSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // Nothing is stored between calls, so each get() returns a new skill.
    return provideShowImportPlaylistsSkill();
  }

  /**
   * Returns a single instance kept in InstanceHolder; it is built lazily, and because the factory
   * has no fields it can be shared.
   */
  public static CurateSkyfireModule_ProvideShowImportPlaylistsSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module method throws NullPointerException here.
   */
  public static LocalSkill provideShowImportPlaylistsSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowImportPlaylistsSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowImportPlaylistsSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowImportPlaylistsSkillFactory();
  }
}
