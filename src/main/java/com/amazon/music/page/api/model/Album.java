/*
 * Holds one album read from a page response by Gson, which matches each JSON key named in
 * @SerializedName to its field. A key missing from the JSON leaves its field null, so every getter
 * may return null. Nested types such as Track, Image and Artist are filled the same way.
 */
package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Template model to implement Album response template
 */
public class Album implements Serializable {
  /**
   * Unlike the other fields, tracks has no explicit initializer, but as a reference field it still
   * starts null.
   */
  @SerializedName("tracks")
  private List<Track> tracks;
  @SerializedName("primaryTitle")
  private String primaryTitle = null;
  @SerializedName("images")
  private List<Image> images = null;
  @SerializedName("blockRef")
  private String blockRef = null;
  /**
   * Boxed Booleans let a missing key stay null, which callers must tell apart from false before
   * unboxing.
   */
  @SerializedName("isOwned")
  private Boolean isOwned = null;
  @SerializedName("parentalControls")
  private ParentalControls parentalControls = null;
  @SerializedName("contentTiers")
  private List<String> contentTiers = null;
  @SerializedName("title")
  private String title = null;
  /**
   * Numeric values are kept as BigDecimal, so Gson reads JSON numbers of any size or precision
   * without rounding them.
   */
  @SerializedName("originalReleaseDateTimestamp")
  private BigDecimal originalReleaseDateTimestamp = null;
  @SerializedName("tertiaryTitle")
  private String tertiaryTitle = null;
  @SerializedName("labels")
  private List<String> labels = null;
  @SerializedName("duration")
  private BigDecimal duration = null;
  @SerializedName("assetTypes")
  private List<AssetType> assetTypes = null;
  @SerializedName("tracksCount")
  private BigDecimal tracksCount = null;
  @SerializedName("artists")
  private List<Artist> artists = null;
  @SerializedName("playmodeEligibility")
  private PlaymodeEligibility playmodeEligibility = null;
  @SerializedName("secondaryTitle")
  private String secondaryTitle = null;
  @SerializedName("contentEncoding")
  private List<String> contentEncoding = null;
  @SerializedName("rank")
  private String rank = null;
  @SerializedName("asin")
  private String asin = null;
  @SerializedName("concatenatedArtistName")
  private String concatenatedArtistName = null;
  @SerializedName("isInLibrary")
  private Boolean isInLibrary = null;
  @SerializedName("spiritualCategory")
  private SpiritualCategory spiritualCategory = null;

  public String getPrimaryTitle() {
    return primaryTitle;
  }

  public List<Image> getImages() {
    return images;
  }

  public String getBlockRef() {
    return blockRef;
  }

  /**
   * getIsOwned and getIsInLibrary return the boxed value as is; unboxing a null result throws
   * NullPointerException.
   */
  public Boolean getIsOwned() {
    return isOwned;
  }

  public List<String> getContentTiers() {
    return contentTiers;
  }

  public String getTitle() {
    return title;
  }

  public String getTertiaryTitle() {
    return tertiaryTitle;
  }

  public List<String> getLabels() {
    return labels;
  }

  public List<Artist> getArtists() {
    return artists;
  }

  public PlaymodeEligibility getPlaymodeEligibility() {
    return playmodeEligibility;
  }

  public String getSecondaryTitle() {
    return secondaryTitle;
  }

  public List<String> getContentEncoding() {
    return contentEncoding;
  }

  public String getAsin() {
    return asin;
  }

  public String getConcatenatedArtistName() {
    return concatenatedArtistName;
  }

  public Boolean getIsInLibrary() {
    return isInLibrary;
  }

  /**
   * Returns the deserialized list itself, so changes made through it alter this album.
   */
  public List<Track> getTracks() {
    return tracks;
  }
}
