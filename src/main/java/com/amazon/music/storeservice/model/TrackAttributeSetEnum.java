package com.amazon.music.storeservice.model;

/**
 * Coral enum com.amazon.music.storeservice.model#TrackAttributeSetEnum: which set of track attributes a
 * lookup returns. The value is the name the service expects.
 */
public enum TrackAttributeSetEnum {
  PROMOTION__AVAILABILITY("PROMOTION__AVAILABILITY");

  private final String value;

  TrackAttributeSetEnum(final String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return value;
  }
}
