/*
 * Gives Dagger a ShowPurchaseTabSkill as a LocalSkill element, going through the module's static
 * method and a null check.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideShowPurchaseTabSkillFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    // Delegates to the static provider, so every get() yields a new skill object.
    return provideShowPurchaseTabSkill();
  }

  /**
   * Returns the single instance held by InstanceHolder, created the first time the holder class
   * loads.
   */
  public static CurateSkyfireModule_ProvideShowPurchaseTabSkillFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws NullPointerException on null and otherwise returns the skill
   * unchanged.
   */
  public static LocalSkill provideShowPurchaseTabSkill() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowPurchaseTabSkill());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideShowPurchaseTabSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowPurchaseTabSkillFactory();
  }
}
