/*
 * Gives the in-app messaging endpoint from EndpointsProvider, either wrapped as an EndPointURL by
 * get() or as a plain java.net.URL by getUrl(). Both methods log any exception and return null.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.util.Log;

import java.net.URL;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for in app messaging service.
 *
 */
public class IAMEndPointURLFactory extends BaseEndPointURLFactory {
  private static final String TAG = IAMEndPointURLFactory.class.getSimpleName();

  /**
   * Only the environment key is stored; no path is set, so getCurrentPath() returns null.
   */
  public IAMEndPointURLFactory(final int envKey) {
    super(envKey);
  }

  @Override
  public EndPointURL get() {
    try {
      return new EndPointURL(EndpointsProvider.get().getIAMEndpointUrl());
    } catch (Exception e) {
      Log.error(TAG, "Can't get in app messaging endpoint ", e);
      return null;
    }
  }

  public URL getUrl() {
    try {
      return EndpointsProvider.get().getIAMEndpointUrl();
    } catch (Exception e) {
      Log.error(TAG, "Can't get in app messaging Url ", e);
      return null;
    }
  }
}
