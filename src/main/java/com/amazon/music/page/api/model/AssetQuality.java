package com.amazon.music.page.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One playable quality of an asset and the playback id that serves it. Absent keys stay null.
 */
public class AssetQuality implements Serializable {
  @SerializedName("playbackId")
  private Long playbackId = null;
  @SerializedName("quality")
  private String quality = null;

  public Long getPlaybackId() {
    return playbackId;
  }

  public String getQuality() {
    return quality;
  }
}
