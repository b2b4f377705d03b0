package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A filter of a page: a titled group whose entities carry the filter buttons. Absent keys stay null.
 */
public class Filter implements Serializable {
  @SerializedName("id")
  private String id = null;
  @SerializedName("blockRef")
  private String blockRef = null;
  @SerializedName("title")
  private String title = null;
  @SerializedName("entities")
  private List<Entity> entities = null;

  public String getId() {
    return id;
  }

  public String getBlockRef() {
    return blockRef;
  }

  public String getTitle() {
    return title;
  }

  public List<Entity> getEntities() {
    return entities;
  }
}
