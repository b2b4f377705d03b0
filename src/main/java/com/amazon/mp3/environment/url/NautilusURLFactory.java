/*
 * Wraps the Nautilus URL from EndpointsProvider in an EndPointURL, in place of the base class's
 * marketplace lookup.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.util.Log;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for Nautilus service.
 *
 */
public class NautilusURLFactory extends BaseEndPointURLFactory {
  private static final String TAG = DmlsURLFactory.class.getSimpleName();

  public NautilusURLFactory(final int key, final String path) {
    super(key, path);
  }

  @Override
  public EndPointURL get() {
    // Any exception is logged and returns null rather than a default URL.
    try {
      return new EndPointURL(EndpointsProvider.get().getNautilusEndpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get Nautilus endpoint " + e);
      return null;
    }
  }
}
