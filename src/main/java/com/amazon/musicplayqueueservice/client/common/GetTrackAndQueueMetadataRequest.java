/*
 * Pairs a stream URL with a stream token. Both start null, and equality compares them as a pair.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

/**
 * Asks the play queue service which queue track (and queue) an Alexa audio stream stands for.
 */
public class GetTrackAndQueueMetadataRequest {

  private String streamUrl;
  private String streamToken;

  public String getStreamUrl() {
    return streamUrl;
  }

  public void setStreamUrl(final String streamUrl) {
    this.streamUrl = streamUrl;
  }

  public String getStreamToken() {
    return streamToken;
  }

  public void setStreamToken(final String streamToken) {
    this.streamToken = streamToken;
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetTrackAndQueueMetadataRequest)) {
      return false;
    }
    final GetTrackAndQueueMetadataRequest other = (GetTrackAndQueueMetadataRequest) obj;
    // Arrays.equals compares position by position with null-safe equals, so the url and the token
    // must each match, nulls included.
    return Arrays.equals(new Object[] {streamUrl, streamToken}, new Object[] {other.streamUrl, other.streamToken});
  }

  @Override
  public int hashCode() {
    // The class name goes in as the first element so equal values in another type are unlikely to
    // collide; the fields are read directly, not through getters.
    return Arrays.hashCode(new Object[] {GetTrackAndQueueMetadataRequest.class.getName(), streamUrl, streamToken});
  }
}
