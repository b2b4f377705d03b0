/*
 * Supplies a SkillLatencyTracker by calling the held module's no-argument
 * provideSkillLatencyTracker. The factory keeps no tracker of its own, so each get() returns
 * whatever the module returns on that call.
 */
package com.amazon.mp3.explore.dagger;

import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExploreModule_ProvideSkillLatencyTrackerFactory implements Factory<SkillLatencyTracker> {
    private final ExploreModule module;

    public ExploreModule_ProvideSkillLatencyTrackerFactory(ExploreModule module) {
        this.module = module;
    }

    @Override
    public SkillLatencyTracker get() {
        return provideSkillLatencyTracker(module);
    }

    public static ExploreModule_ProvideSkillLatencyTrackerFactory create(ExploreModule module) {
        return new ExploreModule_ProvideSkillLatencyTrackerFactory(module);
    }

    public static SkillLatencyTracker provideSkillLatencyTracker(ExploreModule instance) {
        // Rejects a null tracker with a NullPointerException, so callers of get() receive a
        // non-null value or an exception.
        return Preconditions.checkNotNullFromProvides(instance.provideSkillLatencyTracker());
    }
}
