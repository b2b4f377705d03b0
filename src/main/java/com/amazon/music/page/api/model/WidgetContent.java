package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Content of a widget: its entities and the token of the next slice, null when absent.
 */
public class WidgetContent implements Serializable {
  @SerializedName("entities")
  private List<Entity> entities = null;
  @SerializedName("nextToken")
  private String nextToken = null;

  public List<Entity> getEntities() {
    return entities;
  }

  public String getNextToken() {
    return nextToken;
  }
}
