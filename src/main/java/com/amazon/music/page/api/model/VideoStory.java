/*
 * Holds one video story's data as parsed from JSON by Gson, with each field bound to its
 * @SerializedName key and left null when the key is missing or null. Its fields largely match
 * those of a track, but the artwork is a single image object rather than a list.
 */
package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class VideoStory implements Serializable {
  @SerializedName("blockRef")
  private String blockRef = null;

  @SerializedName("asin")
  private String asin = null;

  @SerializedName("assetQualities")
  private List<AssetQuality> assetQualities = null;

  @SerializedName("contentTiers")
  private List<String> contentTiers = null;

  /**
   * Kept as BigDecimal so the JSON number is stored exactly.
   */
  @SerializedName("duration")
  private BigDecimal duration = null;

  @SerializedName("parentalControls")
  private ParentalControls parentalControls = null;

  @SerializedName("image")
  private Image image = null;

  @SerializedName("genreName")
  private String genreName = null;

  @SerializedName("primaryTitle")
  private String primaryTitle = null;

  @SerializedName("secondaryTitle")
  private String secondaryTitle = null;

  @SerializedName("tertiaryTitle")
  private String tertiaryTitle = null;

  @SerializedName("title")
  private String title = null;

  /**
   * Get blockRef
   *
   * @return blockRef
   */
  public String getBlockRef() {
    return blockRef;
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
   * Get assetQualities
   *
   * @return assetQualities
   */
  public List<AssetQuality> getAssetQualities() {
    // Returns the stored list itself, so edits by the caller change this object's state.
    return assetQualities;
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
   * Get duration
   *
   * @return duration
   */
  public BigDecimal getDuration() {
    return duration;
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
   * Get image
   *
   * @return image
   */
  public Image getImages() {
    // Despite its plural name, this returns the single image field, possibly null, rather than a
    // list.
    return image;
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
   * Get primaryTitle
   *
   * @return primaryTitle
   */
  public String getPrimaryTitle() {
    // Null when the JSON lacked primaryTitle, so callers that show a heading need their own
    // fallback.
    return primaryTitle;
  }
  /**
   * Get secondaryTitle
   *
   * @return secondaryTitle
   */
  public String getSecondaryTitle() {
    return secondaryTitle;
  }

}
