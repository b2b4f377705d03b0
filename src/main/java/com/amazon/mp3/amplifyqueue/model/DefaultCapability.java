/*
 * Value type that pairs a service tier with a capability set id; both fields take part in equality
 * and in the hash.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class DefaultCapability {
  private String capabilitySetId;
  
  public ServiceTierEnum getServiceTier() {
      return serviceTier;
  }
  
  private ServiceTierEnum serviceTier;
  
  public String getCapabilitySetId() {
      return capabilitySetId;
  }
  
  /**
   * Equal only for exactly the same class with a matching serviceTier and capabilitySetId.
   * ObjectsCompat.equals counts two nulls as a match.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    DefaultCapability defaultCapability = (DefaultCapability) obj;
    return ObjectsCompat.equals(getServiceTier(), defaultCapability.getServiceTier()) &&
              ObjectsCompat.equals(getCapabilitySetId(), defaultCapability.getCapabilitySetId());
  }
  
  /**
   * Hashes the joined string forms, serviceTier first. With serviceTier null and capabilitySetId
   * "x", the hashed text is "nullx".
   */
  public int hashCode() {
    return new StringBuilder()
      .append(getServiceTier())
      .append(getCapabilitySetId())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {
  }
  
  public static class Builder implements ServiceTierStep, CapabilitySetIdStep, BuildStep {
  }
  
  public interface BuildStep {
  }
  
  public interface CapabilitySetIdStep {
  }
  
  public interface ServiceTierStep {
  }
  
}
