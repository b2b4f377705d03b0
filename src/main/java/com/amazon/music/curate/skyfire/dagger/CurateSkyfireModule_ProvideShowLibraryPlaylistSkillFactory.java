/*
 * Supplies a ShowLibraryPlaylistSkill as a LocalSkill by delegating to the module's static
 * provider and refusing null.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowLibraryPlaylistSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    return provideShowLibraryPlaylistSkill();
  }

  /**
   * Every caller gets the same stateless instance, created on first load of the holder class.
   */
  public static CurateSkyfireModule_ProvideShowLibraryPlaylistSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so the skill can be obtained without a factory object. Each call builds a new one, and
   * a null result throws NullPointerException.
   */
  public static LocalSkill provideShowLibraryPlaylistSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowLibraryPlaylistSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowLibraryPlaylistSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowLibraryPlaylistSkillFactory();
  }
}
