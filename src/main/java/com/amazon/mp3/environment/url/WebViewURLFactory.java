/*
 * Wraps the webview URL from EndpointsProvider in an EndPointURL, in place of the base class's
 * marketplace lookup.
 */
package com.amazon.mp3.environment.url;

import com.amazon.mp3.util.Log;

/**
 * The {@link EndPointURLFactory} to get the {@link EndPointURL} for webview service.
 *
 */
public class WebViewURLFactory extends BaseEndPointURLFactory {
  private static final String TAG = WebViewURLFactory.class.getSimpleName();

  public WebViewURLFactory(final int envKey) {
    super(envKey);
  }

  @Override
  public EndPointURL get() {
    // Any exception is logged and returns null, not a default URL.
    try {
      return new EndPointURL(EndpointsProvider.get().getWebviewEndpoint());
    } catch (Exception e) {
      Log.error(TAG, "Can't get webview endpoint " + e);
      return null;
    }
  }
}
