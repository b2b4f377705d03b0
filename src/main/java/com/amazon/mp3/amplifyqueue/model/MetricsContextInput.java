/*
 * Wraps a list of MetricTupleInput key and value pairs; two instances are equal when the lists are
 * equal element by element in order, or when both are null.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class MetricsContextInput {
  private List<MetricTupleInput> metricTuple;
  public List<MetricTupleInput> getMetricTuple() {
      return metricTuple;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          MetricsContextInput metricsContextInput = (MetricsContextInput) obj;
          return ObjectsCompat.equals(getMetricTuple(), metricsContextInput.getMetricTuple());
      }
  }
  
  @Override
   public int hashCode() {
    // The hash is built from the string form of the whole list, so a null list hashes as the text
    // null.
    return new StringBuilder()
      .append(getMetricTuple())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public static class Builder implements MetricTupleStep, BuildStep {}
  
  public interface MetricTupleStep {
  }
  
}
