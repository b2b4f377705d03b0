/*
 * Supplies a ShowCatalogPlaylistSkill as a LocalSkill through the module's static provider with a
 * null check.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowCatalogPlaylistSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    return provideShowCatalogPlaylistSkill();
  }

  /**
   * The factory has no state, so InstanceHolder keeps a single instance, created lazily, that
   * every caller receives.
   */
  public static CurateSkyfireModule_ProvideShowCatalogPlaylistSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns a new skill per call. A null from the module method becomes NullPointerException here.
   */
  public static LocalSkill provideShowCatalogPlaylistSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowCatalogPlaylistSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowCatalogPlaylistSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowCatalogPlaylistSkillFactory();
  }
}
