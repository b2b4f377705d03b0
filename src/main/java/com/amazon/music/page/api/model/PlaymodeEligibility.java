package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Each Boolean here has three states. Null means the key was absent.
 */
public class PlaymodeEligibility implements Serializable {

    @SerializedName("onDemand")
    private Boolean onDemand = null;

    /**
     * Gson matches the JSON string to the constant name and does not use fromValue. An
     * unrecognised string yields null.
     */
    @SerializedName("shuffleType")
    private ShuffleType shuffleType = null;

    @SerializedName("sfa")
    private Boolean sfa = null;

    /**
     * Represents if this asset is available for on-demand playback
     *
     * @return Boolean
     */
    public Boolean getOnDemand() {
        return onDemand;
    }

    /**
     * Represents if this asset is available shuffle playback
     *
     * @return ShuffleType
     */
    public ShuffleType getShuffleType() {
        return shuffleType;
    }

    /**
     * The "sfa" flag of the asset.
     *
     * @return Boolean
     */
    public Boolean getSfa() {
        return sfa;
    }
}
