/*
 * Describes a location by a LocationTypeEnum and a RelativeLocationInput, with equals comparing
 * both fields null-safely after an exact class check, and hashCode hashing their joined string
 * forms.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class LocationInput {
  private LocationTypeEnum locationType;

  private RelativeLocationInput relativeLocation;

  public LocationTypeEnum getLocationType() {
    return locationType;
  }

  public RelativeLocationInput getRelativeLocation() {
    return relativeLocation;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    LocationInput that = (LocationInput) obj;

    return ObjectsCompat.equals(this.locationType, that.locationType)
        && ObjectsCompat.equals(this.relativeLocation, that.relativeLocation);
  }

  /**
   * Either field may be null; each null adds the text "null", so an instance with both fields null
   * hashes "nullnull".
   */
  @Override
  public int hashCode() {
    return new StringBuilder().append(locationType).append(relativeLocation).toString().hashCode();
  }

  public static class Builder implements LocationTypeStep, BuildStep {}

  public final class CopyOfBuilder extends Builder {}

  public interface LocationTypeStep {}

  public interface BuildStep {}
}
