package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.ads.AdPlan;

import javax.annotation.Nonnull;

/**
 * Told when a playback's ad plan is replaced, or its timeline changes under the same plan.
 */
public interface AdPlanUpdateListener {
    void onPlanUpdated(@Nonnull AdPlan adPlan);

    void onTimelineUpdated();
}
