/*
 * Serializable holder for one recommendation reason string, attached to tracks through
 * PrimeTrack.setRecommendationReason.
 */
package com.amazon.mp3.prime.browse.metadata;

import java.io.Serializable;

public class RecommendationReason implements Serializable {

    private String mReason;

    public RecommendationReason(String reason) {
        mReason = reason;
    }

    /**
     * Gets the reason
     */
    public String getReason() {
        return mReason;
    }

}
