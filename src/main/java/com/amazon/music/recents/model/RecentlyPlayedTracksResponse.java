/*
 * Pairs a list of recently played tracks with a page token string. Both are set through the nested
 * Builder and read back unchanged through two getters, and either is null if its setter was never
 * called.
 */
package com.amazon.music.recents.model;

import java.util.List;

public class RecentlyPlayedTracksResponse {
  private List<RecentlyPlayedTrack> recentTrackList;
  private String pageToken;

  private RecentlyPlayedTracksResponse(List<RecentlyPlayedTrack> recentTrackList, String pageToken) {
    this.recentTrackList = recentTrackList;
    this.pageToken = pageToken;
  }

  public List<RecentlyPlayedTrack> getRecentTrackList() {
    return recentTrackList;
  }

  public String getPageToken() {
    return pageToken;
  }

  public static final class Builder {
    private List<RecentlyPlayedTrack> recentTrackList;
    private String pageToken;

    public final Builder recentTrackList(List<RecentlyPlayedTrack> recentTrackList) {
      this.recentTrackList = recentTrackList;
      return this;
    }

    public final Builder pageToken(String pageToken) {
      this.pageToken = pageToken;
      return this;
    }

    /**
     * Stores the list reference as given, not a copy, so two builds from one Builder share the
     * same list.
     */
    public final RecentlyPlayedTracksResponse build() {
      return new RecentlyPlayedTracksResponse(recentTrackList, pageToken);
    }
  }
}
