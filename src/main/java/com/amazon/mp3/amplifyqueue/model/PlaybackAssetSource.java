/*
 * Describes one playback asset source: a source type enum, a raw string for that type, a value and
 * an optional expiry in seconds, all read through getters. Equality and hashing cover all four
 * fields, so two sources with the same value but different expiry are distinct.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** Type definition that represents a single asset source. */
public final class PlaybackAssetSource {
  private PlaybackAssetSourceTypeEnum type;
  private String typeEnumValue;
  private String value;
  /**
   * Boxed Integer, so it can be null; ObjectsCompat.equals treats two nulls as equal, and hashCode
   * appends "null" for it.
   */
  private Integer expiresTimeSeconds;

  public PlaybackAssetSourceTypeEnum getType() {
      return type;
  }
  
  public String getTypeEnumValue() {
      return typeEnumValue;
  }
  
  public String getValue() {
      return value;
  }
  public Integer getExpiresTimeSeconds() {
      return expiresTimeSeconds;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
        return false;
    } else {
      PlaybackAssetSource playbackAssetSource = (PlaybackAssetSource) obj;
      return ObjectsCompat.equals(getType(), playbackAssetSource.getType()) &&
              ObjectsCompat.equals(getTypeEnumValue(), playbackAssetSource.getTypeEnumValue()) &&
              ObjectsCompat.equals(getValue(), playbackAssetSource.getValue()) &&
              ObjectsCompat.equals(getExpiresTimeSeconds(), playbackAssetSource.getExpiresTimeSeconds());
    }
  }
  
  @Override
  public int hashCode() {
    // With type, typeEnumValue and value set and the expiry null, the hashed string is the type's
    // string form, then typeEnumValue, then value, then "null".
    return new StringBuilder()
      .append(getType())
      .append(getTypeEnumValue())
      .append(getValue())
      .append(getExpiresTimeSeconds())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {}
  
  public interface TypeStep {}
  

  public interface ValueStep {}
  

  public interface BuildStep {}
  

  public static class Builder implements TypeStep, ValueStep, BuildStep {}
}
