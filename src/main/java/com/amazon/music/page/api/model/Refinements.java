package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Refinements sent with a page request: the selected values of each refinement, by its name.
 */
public class Refinements implements Serializable {
  @SerializedName("refinementLists")
  private Map<String, List<String>> refinementLists = null;

  public Map<String, List<String>> getRefinementLists() {
    return refinementLists;
  }

  public void setRefinementLists(Map<String, List<String>> refinementLists) {
    this.refinementLists = refinementLists;
  }
}
