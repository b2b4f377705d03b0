/*
 * Wraps the DMLS URL from EndpointsProvider in an EndPointURL, in place of the base class's
 * marketplace lookup.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.util.Log;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for Dmls service.
 *
 */
public class DmlsURLFactory extends BaseEndPointURLFactory {
  private static final String TAG = DmlsURLFactory.class.getSimpleName();

  public DmlsURLFactory(final int key, final String path) {
    super(key, path);
  }

  @Override
  public EndPointURL get() {
    // Any exception is logged and returns null, not a default URL.
    try {
      return new EndPointURL(EndpointsProvider.get().getDMLSEndpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get DMLS endpoint " + e);
      return null;
    }
  }
}
