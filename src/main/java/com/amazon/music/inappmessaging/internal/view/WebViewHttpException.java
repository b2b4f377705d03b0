/*
 * Carries the error message for a failed campaign WebView load.
 */
package com.amazon.music.inappmessaging.internal.view;

public class WebViewHttpException extends Exception {

  public WebViewHttpException(final String errorMessage) {
    super(errorMessage);
  }
}
