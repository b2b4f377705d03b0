/*
 * Holds one button from a page response as Gson reads it from the keys named in @SerializedName.
 * An Entity holds it under "button", and absent keys leave fields null.
 */
package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Template model to implement Button response template
 */
public class Button implements Serializable {
  @SerializedName("images")
  private List<Image> images = null;
  @SerializedName("blockRef")
  private String blockRef = null;
  /**
   * isSelected is boxed, so a missing key gives null rather than false; unbox it with care.
   */
  @SerializedName("isSelected")
  private Boolean isSelected = null;
  @SerializedName("id")
  private String id = null;
  @SerializedName("title")
  private String title = null;
  @SerializedName("target")
  private String target = null;

  public List<Image> getImages() {
    return images;
  }

  public String getBlockRef() {
    return blockRef;
  }

  public Boolean getIsSelected() {
    return isSelected;
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getTarget() {
    return target;
  }
}
