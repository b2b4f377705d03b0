/*
 * Holds one key and value string pair, the element type stored in a MetricsContext record's list;
 * equality compares both strings null-safely, and the hash comes from their concatenation.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class MetricsContextTuple {
  private String key;
  private String value;
  public String getKey() {
      return key;
  }
  
  public String getValue() {
      return value;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          MetricsContextTuple metricsContextTuple = (MetricsContextTuple) obj;
          return ObjectsCompat.equals(getKey(), metricsContextTuple.getKey()) &&
                  ObjectsCompat.equals(getValue(), metricsContextTuple.getValue());
      }
  }
  
  @Override
   public int hashCode() {
    // A null key is appended as the text null, so key null with value "x" hashes the same as key
    // "null" with value "x", though equals keeps them apart.
    return new StringBuilder()
      .append(getKey())
      .append(getValue())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public interface ValueStep {
  }
  
  public static class Builder implements KeyStep, ValueStep, BuildStep {}
  
  public interface KeyStep {
  }
  
}
