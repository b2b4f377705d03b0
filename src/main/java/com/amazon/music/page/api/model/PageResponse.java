package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson-mapped response of a page call: the page it carries, or null when the key is missing.
 */
public class PageResponse implements Serializable {
  @SerializedName("page")
  private Page page = null;
  /**
   * Longest time in milliseconds the response may be cached, or null for the caller's default.
   */
  @SerializedName("maxCacheTtl")
  private Long maxCacheTtl = null;

  public Page getPage() {
    return page;
  }

  public Long maxCacheTtl() {
    return maxCacheTtl;
  }
}
