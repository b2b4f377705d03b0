/*
 * Input naming the source device for a seeded transfer queue, with no metrics context. It compares
 * and hashes by the DeviceIdentifierInput alone.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Represents the seed input that may be used to generate a seeded transfer queue.
 */
public final class SourceDeviceTransferSeedInput {
  /**
   * This single field decides both equals and hashCode.
   */
  private DeviceIdentifierInput sourceDevice;
  
  public DeviceIdentifierInput getSourceDevice() {
      return sourceDevice;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      SourceDeviceTransferSeedInput sourceDeviceTransferSeedInput = (SourceDeviceTransferSeedInput) obj;
      // Matches when both device inputs are equal under their own equals, or are both null.
      return ObjectsCompat.equals(getSourceDevice(), sourceDeviceTransferSeedInput.getSourceDevice());
      }
   }
   
   @Override
   public int hashCode() {
      // Hashes the device input's string form, or the text null when it is unset.
      return new StringBuilder()
        .append(getSourceDevice())
        .toString()
        .hashCode();
   }
   
  public interface SourceDeviceStep {
  }
  
  public interface BuildStep {
  }
  
  public static class Builder implements SourceDeviceStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so it needs an enclosing input instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
