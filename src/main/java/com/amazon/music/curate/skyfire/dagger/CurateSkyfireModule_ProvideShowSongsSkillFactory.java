/*
 * Supplies the show-songs LocalSkill in the same shape as the other module factories. get()
 * forwards to the static provider, which rejects a null module result, and create() returns the
 * one shared factory.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unused", "checkstyle:RedundantModifier"})
public final class CurateSkyfireModule_ProvideShowSongsSkillFactory implements Factory<LocalSkill> {
    @Override
    public LocalSkill get() {
        return provideShowSongsSkill();
    }

    public static CurateSkyfireModule_ProvideShowSongsSkillFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LocalSkill provideShowSongsSkill() {
        return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowSongsSkill());
    }

    // The JVM initializes this class on first access, so the instance exists only once create()
    // has been called.
    private static final class InstanceHolder {
        private static final CurateSkyfireModule_ProvideShowSongsSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowSongsSkillFactory();
    }
}
