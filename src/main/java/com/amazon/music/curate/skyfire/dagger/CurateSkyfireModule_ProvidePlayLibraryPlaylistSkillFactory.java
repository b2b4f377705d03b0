/*
 * Supplies a PlayLibraryPlaylistSkill as a LocalSkill by calling the module's static provider and
 * refusing a null result.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvidePlayLibraryPlaylistSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // Delegates to the static method, so get() and direct static calls give the same kind of
    // result, a new skill each time.
    return providePlayLibraryPlaylistSkill();
  }

  public static CurateSkyfireModule_ProvidePlayLibraryPlaylistSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Null from the module method ends in NullPointerException rather than an empty slot in the set.
   */
  public static LocalSkill providePlayLibraryPlaylistSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.providePlayLibraryPlaylistSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvidePlayLibraryPlaylistSkillFactory INSTANCE = new CurateSkyfireModule_ProvidePlayLibraryPlaylistSkillFactory();
  }
}
