package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Playlist implements Serializable {

    @SerializedName("primaryTitle")
    private String primaryTitle = null;

    /**
     * A missing JSON key leaves the field null. List getters return null in that case, not an
     * empty list.
     */
    @SerializedName("images")
    private List<Image> images = null;

    @SerializedName("blockRef")
    private String blockRef = null;

    @SerializedName("isOwned")
    private Boolean isOwned = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("parentalControls")
    private ParentalControls parentalControls = null;

    @SerializedName("contentTiers")
    private List<String> contentTiers = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("tertiaryTitle")
    private String tertiaryTitle = null;

    @SerializedName("labels")
    private List<String> labels = null;

    @SerializedName("duration")
    private BigDecimal duration = null;

    @SerializedName("assetTypes")
    private List<AssetType> assetTypes = null;

    @SerializedName("curator")
    private String curator = null;

    /**
     * BigDecimal accepts any JSON number, including fractions. Use intValueExact for a whole
     * count; it throws if the value has a fraction.
     */
    @SerializedName("tracksCount")
    private BigDecimal tracksCount = null;

    @SerializedName("playmodeEligibility")
    private PlaymodeEligibility playmodeEligibility = null;

    @SerializedName("secondaryTitle")
    private String secondaryTitle = null;

    @SerializedName("rank")
    private String rank = null;

    @SerializedName("asin")
    private String asin = null;

    @SerializedName("contributors")
    private List<String> contributors = null;

    @SerializedName("isInLibrary")
    private Boolean isInLibrary = null;

    @SerializedName("spiritualCategory")
    private SpiritualCategory spiritualCategory = null;

    /**
     * This has no initializer, but it still starts as null like the other fields.
     */
    @SerializedName("tracks")
    private List<Track> tracks;

    /**
     * Play List title
     *
     * @return String
     */
    public String getPrimaryTitle() {
        return primaryTitle;
    }

    /**
     * Images of the playlist
     *
     * @return List of Image
     */
    public List<Image> getImages() {
        // This returns the held list itself, so changes made by the caller show up in this
        // playlist.
        return images;
    }

    /**
     * Block reference of the playlist
     *
     * @return String
     */
    public String getBlockRef() {
        return blockRef;
    }

    /**
     * Specifies whether the playlist is owned
     *
     * @return Boolean
     */
    public Boolean getIsOwned() {
        // This can be null when the key is absent, so unboxing it in a condition throws
        // NullPointerException.
        return isOwned;
    }

    /**
     * Content tiers enum
     *
     * @return List of String
     */
    public List<String> getContentTiers() {
        return contentTiers;
    }

    /**
     * Title of the playlist.
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Tertiary title of the playlist.
     *
     * @return String
     */
    public String getTertiaryTitle() {
        return tertiaryTitle;
    }

    /**
     * Labels of the playlist.
     *
     * @return List of String
     */
    public List<String> getLabels() {
        return labels;
    }

    /**
     * ArrayList of asset types
     *
     * @return List of AssetType
     */
    public List<AssetType> getAssetTypes() {
        return assetTypes;
    }

    /**
     * Number of tracks in the playlist
     *
     * @return BigDecimal
     */
    public BigDecimal getTracksCount() {
        return tracksCount;
    }

    /**
     * This object decribes the playability of the object
     *
     * @return PlaymodeEligibility
     */
    public PlaymodeEligibility getPlaymodeEligibility() {
        return playmodeEligibility;
    }

    /**
     * Secondary name of the entity
     *
     * @return String
     */
    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    /**
     * Element defines the asin to play the object
     *
     * @return String
     */
    public String getAsin() {
        return asin;
    }

    /**
     * ArrayList of Contributors
     *
     * @return List of String
     */
    public List<String> getContributors() {
        return contributors;
    }

    /**
     * Specifies whether this playlist is in the user's library
     *
     * @return Boolean
     */
    public Boolean getIsInLibrary() {
        return isInLibrary;
    }

    /**
     * List of tracks.
     *
     * @return List of Track
     */
    public List<Track> getTracks() {
        return tracks;
    }
}
