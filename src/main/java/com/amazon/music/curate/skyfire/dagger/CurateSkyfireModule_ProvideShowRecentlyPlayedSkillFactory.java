/*
 * Supplies the recently-played LocalSkill to the generated component. get() and the static
 * provideShowRecentlyPlayedSkill() both call CurateSkyfireModule.provideShowRecentlyPlayedSkill(),
 * and checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.amazon.music.curate.skyfire.dagger;

import com.amazon.music.curate.skyfire.local.LocalSkill;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ShowRecentlyPlayedSkill provider
 */
@SuppressWarnings({"unused", "checkstyle:RedundantModifier"})
public final class CurateSkyfireModule_ProvideShowRecentlyPlayedSkillFactory implements Factory<LocalSkill> {
    @Override
    public LocalSkill get() {
        return provideShowRecentlyPlayedSkill();
    }

    public static CurateSkyfireModule_ProvideShowRecentlyPlayedSkillFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LocalSkill provideShowRecentlyPlayedSkill() {
        return Preconditions.checkNotNullFromProvides(CurateSkyfireModule.provideShowRecentlyPlayedSkill());
    }

    // Holder idiom: the JVM creates the one stateless factory on first use of create(), which
    // makes it lazy and thread-safe without locking.
    private static final class InstanceHolder {
        private static final CurateSkyfireModule_ProvideShowRecentlyPlayedSkillFactory INSTANCE = new CurateSkyfireModule_ProvideShowRecentlyPlayedSkillFactory();
    }
}
