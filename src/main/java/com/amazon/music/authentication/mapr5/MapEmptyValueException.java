/*
 * Carries the MAP response bundle and the key whose value came back empty, so a caller that
 * unwraps it can see what MAP returned.
 */
package com.amazon.music.authentication.mapr5;

import android.os.Bundle;

public class MapEmptyValueException extends Exception {
  private final Bundle responseBundle;
  private final String keyName;

  public MapEmptyValueException(final Bundle responseBundle, final String keyName) {
    this.responseBundle = responseBundle;
    this.keyName = keyName;
  }

  public Bundle getResponseBundle() {
    return responseBundle;
  }

  public String getKeyName() {
    return keyName;
  }
}
