/*
 * Wraps the cirrus URL from EndpointsProvider in an EndPointURL, in place of the base class's
 * marketplace and environment lookup.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.util.Log;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for cirrus service.
 *
 */
public class CirrusURLFactory extends BaseEndPointURLFactory {
  private static final String TAG = CirrusURLFactory.class.getSimpleName();

  public CirrusURLFactory(final int key, final String path) {
    super(key, path);
  }

  @Override
  public EndPointURL get() {
    // Any exception is logged and yields null, not the base class's default URL, so callers must
    // check for null.
    try {
      return new EndPointURL(EndpointsProvider.get().getCirrusEndpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get cirrus endpoint " + e);
      return null;
    }
  }
}
