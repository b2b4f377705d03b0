/*
 * Holds one artist from a page response, filled by Gson from the JSON keys named in
 * @SerializedName. Absent keys leave fields null, so each getter may return null. Album and Entity
 * both refer to this type.
 */
package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Template model to implement Artist response template
 */
public class Artist implements Serializable {
  @SerializedName("primaryTitle")
  private String primaryTitle = null;
  @SerializedName("images")
  private List<Image> images = null;
  @SerializedName("blockRef")
  private String blockRef = null;
  /**
   * roles is typed as a list of Object, so Gson builds plain maps, lists, strings, numbers or
   * booleans from whatever JSON each entry holds.
   */
  @SerializedName("roles")
  private List<Object> roles = null;
  @SerializedName("contributorAsin")
  private String contributorAsin = null;
  @SerializedName("name")
  private String name = null;
  /**
   * followerCountText is kept as display text, not as a number.
   */
  @SerializedName("followerCountText")
  private String followerCountText = null;
  @SerializedName("secondaryTitle")
  private String secondaryTitle = null;
  @SerializedName("asin")
  private String asin = null;
  @SerializedName("artistStationKey")
  private String artistStationKey = null;
  /**
   * isFollowed is boxed so that a missing key stays null instead of reading as false.
   */
  @SerializedName("isFollowed")
  private Boolean isFollowed = null;
  @SerializedName("tertiaryTitle")
  private String tertiaryTitle = null;
  @SerializedName("labels")
  private List<String> labels = null;

  public String getPrimaryTitle() {
    return primaryTitle;
  }

  public List<Image> getImages() {
    return images;
  }

  public String getBlockRef() {
    return blockRef;
  }

  public String getContributorAsin() {
    return contributorAsin;
  }

  public String getName() {
    return name;
  }

  public String getFollowerCountText() {
    return followerCountText;
  }

  public String getSecondaryTitle() {
    return secondaryTitle;
  }

  public String getAsin() {
    return asin;
  }

  public String getTertiaryTitle() {
    return tertiaryTitle;
  }

  public List<String> getLabels() {
    return labels;
  }
}
