/*
 * Input for seeding a transfer queue, holding the source device's DeviceIdentifierInput together
 * with a MetricsContextInput. equals and hashCode both cover the two fields in the same order, so
 * differing metrics contexts make two inputs unequal even when they name the same device.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Represents the seed input that may be used to generate a seeded transfer queue.
 */
public final class SourceDeviceTransferSeedContextInput {
  private DeviceIdentifierInput sourceDevice;
  private MetricsContextInput metricsContext;
  
  public DeviceIdentifierInput getSourceDevice() {
      return sourceDevice;
  }
  
  public MetricsContextInput getMetricsContext() {
      return metricsContext;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      SourceDeviceTransferSeedContextInput sourceDeviceTransferSeedContextInput = (SourceDeviceTransferSeedContextInput) obj;
      // Both the device and the metrics context must match under ObjectsCompat.equals, with null
      // on both sides counting as a match.
      return ObjectsCompat.equals(getSourceDevice(), sourceDeviceTransferSeedContextInput.getSourceDevice()) &&
              ObjectsCompat.equals(getMetricsContext(), sourceDeviceTransferSeedContextInput.getMetricsContext());
      }
   }
   
   @Override
   public int hashCode() {
      // Appends the device's text and then the metrics context's text with no separator, each as
      // null when unset, and hashes the result.
      return new StringBuilder()
        .append(getSourceDevice())
        .append(getMetricsContext())
        .toString()
        .hashCode();
   }
   
  public interface SourceDeviceStep {
  }
  
  public interface BuildStep {
  }
  
  /**
   * Only the source device has a step interface, and Builder implements it along with BuildStep.
   */
  public static class Builder implements SourceDeviceStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so it needs an enclosing input instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
