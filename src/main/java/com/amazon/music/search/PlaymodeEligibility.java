package com.amazon.music.search;

import java.util.Objects;

/**
 *  A class that can fetch the playback eligibility status.
 */
public final class PlaymodeEligibility
{
    /**
     * Wraps the platform model, which is never null once constructed.
     */
    private final com.amazon.music.platform.model.PlaymodeEligibility
            playmodeEligibility;

    PlaymodeEligibility(
            final com.amazon.music.platform.model.PlaymodeEligibility
                    playmodeEligibility) {
        // Failing here at construction means the getters never dereference a null model.
        Objects.requireNonNull(playmodeEligibility, "playmodeEligibility cannot be " +
                "null");
        this.playmodeEligibility = playmodeEligibility;
    }

    /**
     * Fetches the eligibility status for on demand playback.
     * @return the on demand eligibility status.
     */
    public Boolean isOnDemandPlayable()
    {
        return this.playmodeEligibility.isOnDemand();
    }

    /**
     * Fetches the playback eligibility status for Station From Anything (SFA).
     * @return the SFA eligibility status.
     */
    public Boolean isStationFromAnythingPlayable() {
        return this.playmodeEligibility.isSfa();
    }

    /**
     * Fetches the shuffle type supported.
     * @return {@code String} indicating the shuffle type.
     */
    public String getShuffleType()
    {
        return this.playmodeEligibility.getShuffleType();
    }
}
