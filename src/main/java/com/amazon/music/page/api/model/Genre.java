/*
 * Holds one genre from a page response, filled by Gson from the JSON keys named in
 * @SerializedName; an Entity carries it under "genre". Absent keys leave fields null, so each
 * getter may return null. The returned lists are the deserialized ones, not copies.
 */
package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Template model to implement Genre response template
 */
public class Genre implements Serializable {
  @SerializedName("primaryTitle")
  private String primaryTitle = null;
  @SerializedName("images")
  private List<Image> images = null;
  @SerializedName("blockRef")
  private String blockRef = null;
  @SerializedName("secondaryTitle")
  private String secondaryTitle = null;
  @SerializedName("stationKey")
  private String stationKey = null;
  @SerializedName("id")
  private String id = null;
  /**
   * contentTiers and labels are lists of plain strings, with no enum check such as the one
   * AssetType.fromValue applies.
   */
  @SerializedName("contentTiers")
  private List<String> contentTiers = null;
  @SerializedName("title")
  private String title = null;
  /**
   * target is kept as an unparsed string, as in Barker and Button.
   */
  @SerializedName("target")
  private String target = null;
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

  public String getSecondaryTitle() {
    return secondaryTitle;
  }

  public String getStationKey() {
    return stationKey;
  }

  public String getId() {
    return id;
  }

  public List<String> getContentTiers() {
    return contentTiers;
  }

  public String getTitle() {
    return title;
  }

  public String getTarget() {
    return target;
  }

  public String getTertiaryTitle() {
    return tertiaryTitle;
  }

  public List<String> getLabels() {
    return labels;
  }
}
