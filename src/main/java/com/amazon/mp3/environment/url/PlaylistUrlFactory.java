/*
 * Wraps the playlist URL from EndpointsProvider in an EndPointURL, in place of the base class's
 * marketplace lookup.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.util.Log;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for playlist service.
 *
 */
public class PlaylistUrlFactory extends BaseEndPointURLFactory {
  private static final String TAG = PlaylistUrlFactory.class.getSimpleName();

  public PlaylistUrlFactory(final int key, final String path) {
    super(key, path);
  }

  @Override
  public EndPointURL get() {
    // Any exception is logged and returns null rather than a default URL.
    try {
      return new EndPointURL(EndpointsProvider.get().getPlaylistEndpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get playlist endpoint " + e);
      return null;
    }
  }
}
