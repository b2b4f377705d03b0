/*
 * Wraps the stratus URL from EndpointsProvider in an EndPointURL, in place of the base class's
 * marketplace lookup.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.util.Log;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for stratus service.
 *
 */
public class StratusURLFactory extends BaseEndPointURLFactory {
  private static final String TAG = StratusURLFactory.class.getSimpleName();

  public StratusURLFactory(final int key, final String path) {
    super(key, path);
  }

  @Override
  public EndPointURL get() {
    // Any exception is logged and returns null rather than a default URL.
    try {
      return new EndPointURL(EndpointsProvider.get().getStratusEndpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get stratus endpoint " + e);
      return null;
    }
  }
}
