package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped image of a page, widget or entity. Absent keys stay null.
 */
public class Image implements Serializable {
  @SerializedName("src")
  private String src = null;
  @SerializedName("type")
  private ImageType type = null;

  public String getSrc() {
    return src;
  }

  public ImageType getType() {
    return type;
  }
}
