/*
 * Wraps the store URL from EndpointsProvider in an EndPointURL; the constructor binds the store
 * environment setting as the base key, though get() reads neither that key nor a path.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.Log;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for store service.
 *
 */
public class StoreURLFactory extends BaseEndPointURLFactory {
  private static final String TAG = StoreURLFactory.class.getName();

  public StoreURLFactory() {
    super(R.string.setting_key_dev_store_endpoint);
  }

  @Override
  public EndPointURL get() {
    // Any exception is logged and gives null.
    try {
      return new EndPointURL(EndpointsProvider.get().getStoreEndpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get store endpoint " + e);
      return null;
    }
  }
}
