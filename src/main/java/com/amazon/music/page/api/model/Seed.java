package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The seed a station is built from. Absent keys stay null.
 */
public class Seed implements Serializable {
  @SerializedName("id")
  private String id = null;
  @SerializedName("type")
  private SeedType type = null;

  public String getId() {
    return id;
  }

  public SeedType getType() {
    return type;
  }
}
