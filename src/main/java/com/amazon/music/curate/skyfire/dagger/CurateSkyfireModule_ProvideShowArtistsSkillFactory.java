/*
 * Provides a ShowArtistsSkill for the LocalSkill set through the module's static provider,
 * rejecting a null result.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowArtistsSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    return provideShowArtistsSkill();
  }

  /**
   * One stateless factory serves every caller. It is created on first load of InstanceHolder,
   * which the JVM initialises only once.
   */
  public static CurateSkyfireModule_ProvideShowArtistsSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A new skill is returned each call; a null from the module would throw NullPointerException
   * here.
   */
  public static LocalSkill provideShowArtistsSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowArtistsSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowArtistsSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowArtistsSkillFactory();
  }
}
