package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Content of a page or header: its widgets and the token of the next slice, null when absent.
 */
public class PageContent implements Serializable {
  @SerializedName("widgets")
  private List<Widget> widgets = null;
  @SerializedName("nextToken")
  private String nextToken = null;

  public List<Widget> getWidgets() {
    return widgets;
  }

  public String getNextToken() {
    return nextToken;
  }
}
