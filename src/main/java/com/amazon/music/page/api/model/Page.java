/*
 * Holds a whole page response as Gson reads it: its titles, images, header, filters, uri, the
 * typed item in entity and the body in content. Keys absent from the JSON leave fields null, so
 * each getter may return null.
 */
package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Template model to implement Page response template
 */
public class Page implements Serializable {
  @SerializedName("images")
  private List<Image> images = null;
  @SerializedName("blockRef")
  private String blockRef = null;
  @SerializedName("header")
  private Header header = null;
  @SerializedName("filters")
  private List<Filter> filters = null;
  @SerializedName("title")
  private String title = null;
  @SerializedName("secondaryTitle")
  private String secondaryTitle = null;
  @SerializedName("tertiaryTitle")
  private String tertiaryTitle = null;
  @SerializedName("uri")
  private String uri = null;
  /**
   * entity reaches typed items such as an Album or Genre through Entity's getters, while content
   * is a separate PageContent.
   */
  @SerializedName("entity")
  private Entity entity = null;
  @SerializedName("content")
  private PageContent content = null;

  public List<Image> getImages() {
    return images;
  }

  public String getBlockRef() {
    return blockRef;
  }

  public Header getHeader() {
    return header;
  }

  /**
   * Returns the deserialized filters list itself, so callers share it with this page.
   */
  public List<Filter> getFilters() {
    return filters;
  }

  public String getTitle() {
    return title;
  }

  public String getSecondaryTitle() {
    return secondaryTitle;
  }

  public String getTertiaryTitle() {
    return tertiaryTitle;
  }

  public String getUri() {
    return uri;
  }

  public Entity getEntity() {
    return entity;
  }

  public PageContent getContent() {
    return content;
  }
}
