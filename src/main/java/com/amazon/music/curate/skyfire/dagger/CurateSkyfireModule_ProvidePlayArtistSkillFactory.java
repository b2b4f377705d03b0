/*
 * Produces a PlayArtistSkill for the LocalSkill set by delegating to the module's static provider.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvidePlayArtistSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // A new skill object comes back on each call. Nothing is cached here.
    return providePlayArtistSkill();
  }

  public static CurateSkyfireModule_ProvidePlayArtistSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from the module method is turned into a NullPointerException here, before it reaches
   * the set.
   */
  public static LocalSkill providePlayArtistSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.providePlayArtistSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvidePlayArtistSkillFactory INSTANCE = new CurateSkyfireModule_ProvidePlayArtistSkillFactory();
  }
}
