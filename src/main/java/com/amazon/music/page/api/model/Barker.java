/*
 * Holds one barker block from a page response, filled by Gson from the JSON keys named in
 * @SerializedName. An Entity carries it under the "barker" key, and any absent key leaves its
 * field and getter null.
 */
package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Template model to implement Barker response template
 */
public class Barker implements Serializable {
  @SerializedName("images")
  private List<Image> images = null;
  @SerializedName("subTitle")
  private String subTitle = null;
  @SerializedName("blockRef")
  private String blockRef = null;
  @SerializedName("title")
  private String title = null;
  @SerializedName("altDescription")
  private String altDescription = null;
  /**
   * target is kept as a plain string and is not parsed here.
   */
  @SerializedName("target")
  private String target = null;

  public List<Image> getImages() {
    return images;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public String getBlockRef() {
    return blockRef;
  }

  public String getTitle() {
    return title;
  }

  public String getAltDescription() {
    return altDescription;
  }

  public String getTarget() {
    return target;
  }
}
