/*
 * Gives Dagger a new CreateNewPlaylistSkill, typed as LocalSkill, by calling the module's static
 * provider and refusing a null result.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurateSkyfireModule_ProvideCreateNewPlaylistFactory implements Factory<LocalSkill> {
  @Override
  public LocalSkill get() {
    return provideCreateNewPlaylist();
  }

  /**
   * Every call returns the same instance, created when InstanceHolder first loads. The factory has
   * no state to share.
   */
  public static CurateSkyfireModule_ProvideCreateNewPlaylistFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException instead of passing on a null from the module method.
   */
  public static LocalSkill provideCreateNewPlaylist() {
    return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideCreateNewPlaylist());
  }

  private static final class InstanceHolder {
    private static final CurateSkyfireModule_ProvideCreateNewPlaylistFactory INSTANCE = new CurateSkyfireModule_ProvideCreateNewPlaylistFactory();
  }
}
