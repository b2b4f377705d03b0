/*
 * Provides a ShowPlaylistsSkill for the LocalSkill set through the module's static provider, with
 * a null check.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowPlaylistsSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // No caching here: each call reaches the module method and gets a new skill.
    return provideShowPlaylistsSkill();
  }

  /**
   * Returns the one shared instance; the JVM initialises InstanceHolder once, on first use.
   */
  public static CurateSkyfireModule_ProvideShowPlaylistsSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static LocalSkill provideShowPlaylistsSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowPlaylistsSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowPlaylistsSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowPlaylistsSkillFactory();
  }
}
