package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Header of a page; its content holds the header widgets. Absent keys stay null.
 */
public class Header implements Serializable {
  @SerializedName("blockRef")
  private String blockRef = null;
  @SerializedName("content")
  private PageContent content = null;

  public String getBlockRef() {
    return blockRef;
  }

  public PageContent getContent() {
    return content;
  }
}
