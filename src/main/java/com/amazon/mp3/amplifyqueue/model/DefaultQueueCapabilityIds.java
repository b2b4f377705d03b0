/*
 * Value type that holds four queue capability id strings, one each for the unlimited, prime,
 * library and nightwing queues. Equality and hashing cover all four.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class DefaultQueueCapabilityIds {
  private String unlimitedQueueCapabilityId;
  
  public String getUnlimitedQueueCapabilityId() {
      return unlimitedQueueCapabilityId;
  }
  
  private String primeQueueCapabilityId;
  
  public String getPrimeQueueCapabilityId() {
      return primeQueueCapabilityId;
  }
  
  private String libraryQueueCapabilityId;
  
  public String getLibraryQueueCapabilityId() {
      return libraryQueueCapabilityId;
  }
  
  private String nightwingQueueCapabilityId;
  
  public String getNightwingQueueCapabilityId() {
      return nightwingQueueCapabilityId;
  }
  
  /**
   * Equal only when the other object has exactly this class and all four ids match pairwise
   * through ObjectsCompat.equals. Null matches null but never a string.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    DefaultQueueCapabilityIds defaultQueueCapabilityIds = (DefaultQueueCapabilityIds) obj;
    return ObjectsCompat.equals(getUnlimitedQueueCapabilityId(), defaultQueueCapabilityIds.getUnlimitedQueueCapabilityId()) &&
              ObjectsCompat.equals(getPrimeQueueCapabilityId(), defaultQueueCapabilityIds.getPrimeQueueCapabilityId()) &&
              ObjectsCompat.equals(getLibraryQueueCapabilityId(), defaultQueueCapabilityIds.getLibraryQueueCapabilityId()) &&
              ObjectsCompat.equals(getNightwingQueueCapabilityId(), defaultQueueCapabilityIds.getNightwingQueueCapabilityId());
  }
  
  /**
   * Hashes the four ids joined in declaration order, with a null written as "null". For example,
   * ids "u", "p", null and "n" hash the string "upnulln".
   */
  public int hashCode() {
    return new StringBuilder()
      .append(getUnlimitedQueueCapabilityId())
      .append(getPrimeQueueCapabilityId())
      .append(getLibraryQueueCapabilityId())
      .append(getNightwingQueueCapabilityId())
      .toString()
      .hashCode();
  }
  
  public interface UnlimitedQueueCapabilityIdStep {
  }
  
  public interface PrimeQueueCapabilityIdStep {
  }
  
  public interface LibraryQueueCapabilityIdStep {
  }
  
  public interface NightwingQueueCapabilityIdStep {
  }
  
  public interface BuildStep {
  }
  
  /**
   * Implements all five step interfaces of this type in one class, so a single Builder object can
   * stand for any stage.
   */
  public static class Builder implements UnlimitedQueueCapabilityIdStep, PrimeQueueCapabilityIdStep, LibraryQueueCapabilityIdStep, NightwingQueueCapabilityIdStep, BuildStep {
  }
  
  public final class CopyOfBuilder extends Builder {
  }
  
}
