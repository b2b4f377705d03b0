package com.amazon.music.signin;

import android.os.Bundle;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to interpret error Bundles from the MAP APIs and return corresponding values
 */
class MAPErrorBundleInterpreter {
    private static final Logger LOG = LoggerFactory.getLogger(MAPErrorBundleInterpreter.class.getSimpleName());

    protected MAPErrorBundleInterpreter() {
        // Default Constructor
    }

    /**
     * Returns the detailed error type found in the given MAP response bundle.
     * Currently only the WebView SSL error is detected; otherwise an empty string is returned.
     */
    protected String getMapAccountManagerDetailedErrorType(@NonNull final Bundle responseBundle) {

      //Webview SSL error code
      if (responseBundle.containsKey("com.amazon.identity.WebViewSSLErrorCode")) {
         LOG.error("Webview SSL error occurred");
         // The key itself serves as the error type, so callers compare against this same string.
         return "com.amazon.identity.WebViewSSLErrorCode";
      }

        // An empty string, not null, means no known detailed error.
        return "";
    }
}
