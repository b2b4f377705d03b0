package com.amazon.avod.media.ads;

import com.amazon.avod.media.TimeSpan;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * The ad breaks planned for one playback, in play order.
 */
public interface AdPlan {
    boolean hasPlayableAds();

    @Nonnull
    List<AdBreak> getBreaks();

    /**
     * @return the total duration of all the plan's ads.
     */
    @Nonnull
    TimeSpan getDuration();

    boolean isDraper();

    boolean showCountdownTimer();
}
