/*
 * Records the DeviceIdentifier of the device a transfer queue was seeded from. Equality and
 * hashing depend only on that device identifier.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * Represents the seed that was used to generate seeded transfer queue.
 */
public final class SourceDeviceTransferSeed {
  /**
   * The sole field, so it alone decides equals and hashCode.
   */
  private DeviceIdentifier sourceDevice;
  
  public DeviceIdentifier getSourceDevice() {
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
      SourceDeviceTransferSeed sourceDeviceTransferSeed = (SourceDeviceTransferSeed) obj;
      // Delegates to DeviceIdentifier.equals through ObjectsCompat, so two seeds with null devices
      // match.
      return ObjectsCompat.equals(getSourceDevice(), sourceDeviceTransferSeed.getSourceDevice());
      }
   }
   
   @Override
   public int hashCode() {
      // Hashes the device identifier's toString text, or the text null when it is absent.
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
   * Non-static inner class, so it needs an enclosing seed instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
