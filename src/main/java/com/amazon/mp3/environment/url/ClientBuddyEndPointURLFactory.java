/*
 * Wraps the clientbuddy URL from EndpointsProvider in an EndPointURL; the environment key and the
 * fixed path "cb" only set base-class state, which this get() does not read.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.util.Log;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for clientbuddy service.
 *
 */
public class ClientBuddyEndPointURLFactory extends BaseEndPointURLFactory {
  private static final String TAG = CirrusURLFactory.class.getSimpleName();

  public ClientBuddyEndPointURLFactory(final int envKey) {
    super(envKey, "cb");
  }

  @Override
  public EndPointURL get() {
    // Any exception is logged and returns null.
    try {
      return new EndPointURL(EndpointsProvider.get().getClientbuddyEndpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get clientbuddy endpoint " + e);
      return null;
    }
  }
}
