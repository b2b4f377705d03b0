/*
 * Supplies a PlayCatalogPlaylistSkill as a LocalSkill by calling the module's static provider and
 * rejecting null.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvidePlayCatalogPlaylistSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    return providePlayCatalogPlaylistSkill();
  }

  /**
   * The factory keeps no fields, so this hands out one instance held by InstanceHolder to every
   * caller.
   */
  public static CurateSkyfireModule_ProvidePlayCatalogPlaylistSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so component code can obtain the skill without a factory object;
   * checkNotNullFromProvides throws if the module returns null.
   */
  public static LocalSkill providePlayCatalogPlaylistSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.providePlayCatalogPlaylistSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvidePlayCatalogPlaylistSkillFactory INSTANCE = new CurateSkyfireModule_ProvidePlayCatalogPlaylistSkillFactory();
  }
}
