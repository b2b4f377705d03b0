/*
 * Wraps the cloudplayer URL from EndpointsProvider in an EndPointURL; the constructor fixes the
 * environment key to the cirrus endpoint setting and the path to "cirrus", and get() reads neither
 * of them.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.Log;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for cloudplayer service.
 *
 */
public class CloudPlayerURLFactory extends BaseEndPointURLFactory {
  private static final String TAG = CirrusURLFactory.class.getSimpleName();

  public CloudPlayerURLFactory() {
    super(R.string.setting_key_dev_cirrus_endpoint, "cirrus");
  }

  @Override
  public EndPointURL get() {
    // Any exception is logged and gives null.
    try {
      return new EndPointURL(EndpointsProvider.get().getCloudplayerEndpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get cloudplayer endpoint " + e);
      return null;
    }
  }
}
