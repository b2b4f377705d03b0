/*
 * Gives Dagger a PlayAlbumSkill as a LocalSkill element, going through the module's static
 * provider with a null check.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvidePlayAlbumSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // Each call yields a new skill, because the module method constructs one every time.
    return providePlayAlbumSkill();
  }

  /**
   * Returns the one shared factory, built lazily by the holder class on first use.
   */
  public static CurateSkyfireModule_ProvidePlayAlbumSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalSkill providePlayAlbumSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.providePlayAlbumSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvidePlayAlbumSkillFactory INSTANCE = new CurateSkyfireModule_ProvidePlayAlbumSkillFactory();
  }
}
