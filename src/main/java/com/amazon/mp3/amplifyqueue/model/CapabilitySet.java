/*
 * Groups a list of entity capabilities under a set id. Equality compares the id and the list, and
 * hashing uses the string forms of both, so a set's identity depends on its capabilities and their
 * order.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class CapabilitySet {
  private String capabilitySetId;
  private List<QueueEntityCapability> capabilities;
  
  public String getCapabilitySetId() {
      return capabilitySetId;
  }
  
  public List<QueueEntityCapability> getCapabilities() {
      return capabilities;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      CapabilitySet capabilites = (CapabilitySet) obj;
      // The lists are compared through List.equals, element by element and in order, so the same
      // capabilities in a different order make the sets unequal.
      return ObjectsCompat.equals(getCapabilitySetId(), capabilites.getCapabilitySetId()) &&
              ObjectsCompat.equals(getCapabilities(), capabilites.getCapabilities());
      }
  }
  
  @Override
   public int hashCode() {
    // The list's toString supplies its elements' string forms in order, keeping the hash
    // consistent with the order-sensitive equals.
    return new StringBuilder()
      .append(getCapabilitySetId())
      .append(getCapabilities())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements CapabilitySetIdStep, CapabilitiesStep, BuildStep {
  }
  
  public interface CapabilitySetIdStep {
  }
  

  public interface CapabilitiesStep {
  }
  

  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
