/*
 * Gives the RESOV2 endpoint from EndpointsProvider, either wrapped as an EndPointURL by get() or
 * as a plain java.net.URL by getUrl(). Both methods log any exception and return null.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.util.Log;

import java.net.URL;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for RESOV2 service.
 *
 */
public class RESOV2EndpointURLFactory extends BaseEndPointURLFactory {
  private static final String TAG = RESOV2EndpointURLFactory.class.getSimpleName();

  /**
   * Only the environment key is stored; no path is set, so getCurrentPath() returns null.
   */
  public RESOV2EndpointURLFactory(final int key) {
    super(key);
  }

  @Override
  public EndPointURL get() {
    try {
      return new EndPointURL(EndpointsProvider.get().getRESOV2Endpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get resov2 endpoint ", e);
      return null;
    }
  }

  public URL getUrl() {
    try {
      return EndpointsProvider.get().getRESOV2Endpoint();
    } catch (Exception e) {
      Log.error(TAG, "Can't get resov2 Url ", e);
      return null;
    }
  }
}
