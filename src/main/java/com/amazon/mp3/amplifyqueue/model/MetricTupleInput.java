/*
 * Holds one key and value string pair as a value object: equality compares both strings
 * null-safely, and the hash comes from their concatenation. Its Builder implements the key, value
 * and build step interfaces.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class MetricTupleInput {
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
          MetricTupleInput metricTupleInput = (MetricTupleInput) obj;
          return ObjectsCompat.equals(getKey(), metricTupleInput.getKey()) &&
                  ObjectsCompat.equals(getValue(), metricTupleInput.getValue());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the key followed by the value as one string, so key "ab" with value "c" and key "a"
    // with value "bc" share a hash without being equal.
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
