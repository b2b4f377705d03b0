package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson-mapped station model. Absent keys stay null, and nested types must be serializable for Java
 * serialization to succeed.
 */
public class Station implements Serializable {

    @SerializedName("primaryTitle")
    private String primaryTitle = null;

    @SerializedName("images")
    private List<Image> images = null;

    /**
     * This is null when the response carries no seed.
     */
    @SerializedName("seed")
    private Seed seed = null;

    @SerializedName("blockRef")
    private String blockRef = null;

    @SerializedName("secondaryTitle")
    private String secondaryTitle = null;

    @SerializedName("parentalControls")
    private ParentalControls parentalControls = null;

    /**
     * This key is what playback requests use, so it is passed on unchanged. A null means the
     * station cannot be addressed for playback.
     */
    @SerializedName("stationKey")
    private String stationKey = null;

    @SerializedName("contentTiers")
    private List<String> contentTiers = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("tertiaryTitle")
    private String tertiaryTitle = null;

    @SerializedName("labels")
    private List<String> labels = null;

    /**
     * The three titles below are independent fields, and any of them may be null. Nothing derives
     * one from another.
     */
    @SerializedName("callToActionTitle")
    private String callToActionTitle = null;

    @SerializedName("pausedStateTitle")
    private String pausedStateTitle = null;

    @SerializedName("playingStateTitle")
    private String playingStateTitle = null;

    /**
     * Call to action title of the station.
     *
     * @return String
     */
    public String getCallToActionTitle() {
        return callToActionTitle;
    }

    /**
     * Title shown while the station is paused.
     *
     * @return String
     */
    public String getPausedStateTitle() {
        return pausedStateTitle;
    }

    /**
     * Title shown while the station is playing.
     *
     * @return String
     */
    public String getPlayingStateTitle() {
        return playingStateTitle;
    }

    /**
     * Images of the station
     *
     * @return List of Image
     */
    public List<Image> getImages() {
        // This returns the held list itself, or null when absent, so callers should check for null
        // and avoid modifying it.
        return images;
    }

    /**
     * Block reference of the station
     *
     * @return String
     */
    public String getBlockRef() {
        return blockRef;
    }

    /**
     * Secondary title of the station
     *
     * @return String
     */
    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    /**
     * This object defines if there is a content restriction
     *
     * @return ParentalControls
     */
    public ParentalControls getParentalControls() {
        return parentalControls;
    }

    /**
     * Id for station to be used for playback requests
     *
     * @return String
     */
    public String getStationKey() {
        // This is null when absent.
        return stationKey;
    }

    /**
     * Content tiers enum
     *
     * @return List of String
     */
    public List<String> getContentTiers() {
        // These are plain strings, not an enum, so any value from the response is accepted.
        return contentTiers;
    }

    /**
     * Descriptive name of the asset.
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Tertiary title of the station
     *
     * @return String
     */
    public String getTertiaryTitle() {
        return tertiaryTitle;
    }

    /**
     * Labels of the station
     *
     * @return List of String
     */
    public List<String> getLabels() {
        // This is null when absent, and it returns the held list itself.
        return labels;
    }
}
