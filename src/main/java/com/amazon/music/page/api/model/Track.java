/*
 * Holds one track's data as read from JSON by Gson. Each field is bound to the JSON key named in
 * its @SerializedName annotation and starts as null, so a key that is missing or null in the
 * payload leaves the field null. The getters only return the stored fields, so callers must handle
 * null for every value they read. Nested values such as album, artists and images are filled by
 * Gson from the matching JSON objects and arrays.
 */
package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Track implements Serializable {
  /**
   * The annotation, not the Java name, decides the JSON key, so renaming this field keeps parsing
   * intact as long as the annotation stays.
   */
  @SerializedName("primaryTitle")
  private String primaryTitle = null;

  @SerializedName("images")
  private List<Image> images = null;

  /**
   * Numbers are BigDecimal so the JSON value is kept exactly, whether integral or fractional;
   * callers convert with intValue or similar themselves.
   */
  @SerializedName("trackNumber")
  private BigDecimal trackNumber = null;

  @SerializedName("blockRef")
  private String blockRef = null;

  @SerializedName("album")
  private Album album = null;

  /**
   * Boolean rather than boolean lets null stand for a flag the payload left out, distinct from
   * false.
   */
  @SerializedName("isOwned")
  private Boolean isOwned = null;

  @SerializedName("assetQualities")
  private List<AssetQuality> assetQualities = null;

  @SerializedName("diskNumber")
  private BigDecimal diskNumber = null;

  @SerializedName("genreName")
  private String genreName = null;

  @SerializedName("parentalControls")
  private ParentalControls parentalControls = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("contentTiers")
  private List<String> contentTiers = null;

  @SerializedName("tertiaryTitle")
  private String tertiaryTitle = null;

  @SerializedName("assetType")
  private AssetType assetType = null;

  @SerializedName("labels")
  private List<String> labels = null;

  @SerializedName("duration")
  private BigDecimal duration = null;

  @SerializedName("hasLyrics")
  private Boolean hasLyrics = null;

  @SerializedName("artists")
  private List<Artist> artists = null;

  @SerializedName("popularity")
  private BigDecimal popularity = null;

  @SerializedName("contentEncoding")
  private List<String> contentEncoding = null;

  @SerializedName("playmodeEligibility")
  private PlaymodeEligibility playmodeEligibility = null;

  /**
   * Unlike the numeric fields, rank is typed as a String, so callers must parse it themselves
   * before comparing ranks.
   */
  @SerializedName("rank")
  private String rank = null;

  @SerializedName("rankMovement")
  private RankMovement rankMovement = null;

  @SerializedName("secondaryTitle")
  private String secondaryTitle = null;

  @SerializedName("asin")
  private String asin = null;

  @SerializedName("concatenatedArtistName")
  private String concatenatedArtistName = null;

  @SerializedName("isInLibrary")
  private Boolean isInLibrary = null;

  @SerializedName("spiritualCategory")
  private SpiritualCategory spiritualCategory = null;

  /**
   * Get primaryTitle
   *
   * @return primaryTitle
   */
  public String getPrimaryTitle() {
    // Returns null when the JSON had no primaryTitle.
    return primaryTitle;
  }

  /**
   * Get images
   *
   * @return images
   */
  public List<Image> getImages() {
    // Returns the list held by this object, not a copy, so changes a caller makes to it show up in
    // later calls.
    return images;
  }

  /**
   * Get rankMovement
   *
   * @return rankMovement
   */
  public RankMovement getRankMovement() {
    return rankMovement;
  }

  /**
   * Get blockRef
   *
   * @return blockRef
   */
  public String getBlockRef() {
    return blockRef;
  }

  /**
   * Get album
   *
   * @return album
   */
  public Album getAlbum() {
    return album;
  }

  /**
   * Get isOwned
   *
   * @return isOwned
   */
  public Boolean getIsOwned() {
    // Unboxing this result into a boolean throws NullPointerException when the key was absent;
    // compare with Boolean.TRUE instead.
    return isOwned;
  }

  /**
   * Get assetQualities
   *
   * @return assetQualities
   */
  public List<AssetQuality> getAssetQualities() {
    return assetQualities;
  }

  /**
   * Get parentalControls
   *
   * @return parentalControls
   */
  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  /**
   * Get title
   *
   * @return title
   */
  public String getTitle() {
    return title;
  }

  /**
   * Get contentTiers
   *
   * @return contentTiers
   */
  public List<String> getContentTiers() {
    return contentTiers;
  }

  /**
   * Get tertiaryTitle
   *
   * @return tertiaryTitle
   */
  public String getTertiaryTitle() {
    return tertiaryTitle;
  }

  /**
   * Get assetType
   *
   * @return assetType
   */
  public AssetType getAssetType() {
    return assetType;
  }

  /**
   * Get labels
   *
   * @return labels
   */
  public List<String> getLabels() {
    return labels;
  }

  /**
   * Get duration
   *
   * @return duration
   */
  public BigDecimal getDuration() {
    // May be null, so check it before calling BigDecimal arithmetic on it.
    return duration;
  }

  /**
   * Get artists
   *
   * @return artists
   */
  public List<Artist> getArtists() {
    return artists;
  }

  /**
   * Get contentEncoding
   *
   * @return contentEncoding
   */
  public List<String> getContentEncoding() {
    return contentEncoding;
  }

  /**
   * Get rank
   *
   * @return rank
   */
  public String getRank() {
    return rank;
  }

  /**
   * Get playmodeEligibility
   *
   * @return playmodeEligibility
   */
  public PlaymodeEligibility getPlaymodeEligibility() {
    return playmodeEligibility;
  }

  /**
   * Get secondaryTitle
   *
   * @return secondaryTitle
   */
  public String getSecondaryTitle() {
    return secondaryTitle;
  }

  /**
   * Get asin
   *
   * @return asin
   */
  public String getAsin() {
    return asin;
  }

  /**
   * Get concatenatedArtistName
   *
   * @return concatenatedArtistName
   */
  public String getConcatenatedArtistName() {
    return concatenatedArtistName;
  }

  /**
   * Get isInLibrary
   *
   * @return isInLibrary
   */
  public Boolean getIsInLibrary() {
    // Same null case as getIsOwned: a missing key yields null, not false.
    return isInLibrary;
  }

}
