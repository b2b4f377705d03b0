/*
 * Supplies a single shared ad plan with no breaks, zero duration and every flag false, for places
 * that need a plan when there are no ads.
 */
package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdPlan;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

/**
 * An {@link AdPlan} which contains no ads, represented immutably as a singleton.
 */
@Immutable
public class EmptyAdPlan implements AdPlan {
    /**
     * The private constructor makes this the only instance, so callers can test for it by
     * reference, as addAdPlanUpdateListener does.
     */
    public static final EmptyAdPlan INSTANCE = new EmptyAdPlan();

    private EmptyAdPlan() { }

    @Override
    public boolean hasPlayableAds() {
        return false;
    }

    @Nonnull
    @Override
    public List<AdBreak> getBreaks() {
        return Collections.emptyList();
    }

    @Nonnull
    @Override
    public TimeSpan getDuration() {
        return TimeSpan.ZERO;
    }

    @Override
    public boolean isDraper() {
        return false;
    }

    @Override
    public boolean showCountdownTimer() {
        return false;
    }
}
