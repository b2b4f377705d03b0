/*
 * Holds the advertising context attached to a request: a user agent, a device family, a string
 * form of that family, advertiser ids and an ad-tracking flag. All of these are fixed once the
 * object is built. Instances come only from the staged builder returned by builder(). Its step
 * interfaces make callers set userAgent first and deviceFamily second, and only then expose the
 * optional setters and build(). equals and hashCode both cover all six fields in the same order,
 * so instances built from the same values behave as one key in hash-based collections.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class AdContextInput {
  private final String userAgent;
  private final DeviceFamilyEnum deviceFamily;
  /**
   * A string kept beside the enum and compared on its own in equals, so two inputs with the same
   * deviceFamily but a different string here are not equal.
   */
  private final String deviceFamilyEnumValue;
  private final String advertiserId;
  private final String customerAdvertiserId;
  /**
   * Boxed, so null is a third state: equals treats null and false as different, and hashCode
   * appends the text "null" for it.
   */
  private final Boolean limitAdTracking;
  public String getUserAgent() {
      return userAgent;
  }
  
  public DeviceFamilyEnum getDeviceFamily() {
      return deviceFamily;
  }
  
  public String getDeviceFamilyEnumValue() {
      return deviceFamilyEnumValue;
  }
  
  public String getAdvertiserId() {
      return advertiserId;
  }
  
  public String getCustomerAdvertiserId() {
      return customerAdvertiserId;
  }
  
  public Boolean getLimitAdTracking() {
      return limitAdTracking;
  }
  
  /**
   * Private, so Builder.build() is the only way to create an instance; arguments are stored as
   * given, and the non-null rules are enforced earlier by the builder's setters.
   */
  private AdContextInput(String userAgent, DeviceFamilyEnum deviceFamily, String deviceFamilyEnumValue, String advertiserId, String customerAdvertiserId, Boolean limitAdTracking) {
    this.userAgent = userAgent;
    this.deviceFamily = deviceFamily;
    this.deviceFamilyEnumValue = deviceFamilyEnumValue;
    this.advertiserId = advertiserId;
    this.customerAdvertiserId = customerAdvertiserId;
    this.limitAdTracking = limitAdTracking;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // Comparing getClass() rather than using instanceof means only objects of exactly this class
      // can be equal.
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      AdContextInput adContextInput = (AdContextInput) obj;
      // ObjectsCompat.equals counts two nulls as equal, so fields left unset on both sides still
      // match.
      return ObjectsCompat.equals(getUserAgent(), adContextInput.getUserAgent()) &&
              ObjectsCompat.equals(getDeviceFamily(), adContextInput.getDeviceFamily()) &&
              ObjectsCompat.equals(getDeviceFamilyEnumValue(), adContextInput.getDeviceFamilyEnumValue()) &&
              ObjectsCompat.equals(getAdvertiserId(), adContextInput.getAdvertiserId()) &&
              ObjectsCompat.equals(getCustomerAdvertiserId(), adContextInput.getCustomerAdvertiserId()) &&
              ObjectsCompat.equals(getLimitAdTracking(), adContextInput.getLimitAdTracking());
      }
  }
  
  @Override
   public int hashCode() {
    // Concatenates the string forms of the same six fields that equals compares, with null
    // appended as "null", so equal objects always produce equal strings and therefore equal
    // hashes.
    return new StringBuilder()
      .append(getUserAgent())
      .append(getDeviceFamily())
      .append(getDeviceFamilyEnumValue())
      .append(getAdvertiserId())
      .append(getCustomerAdvertiserId())
      .append(getLimitAdTracking())
      .toString()
      .hashCode();
  }
  
  /**
   * Returns the builder typed as UserAgentStep, so userAgent is the only call the compiler allows
   * first.
   */
  public static UserAgentStep builder() {
      return new Builder();
  }
  
  /**
   * A single object implements every step; each setter returns this narrowed to the next step's
   * type, which enforces the call order at compile time without allocating per step.
   */
  public static class Builder implements UserAgentStep, DeviceFamilyStep, BuildStep {
    private String userAgent;
    private DeviceFamilyEnum deviceFamily;
    private String deviceFamilyEnumValue;
    private String advertiserId;
    private String customerAdvertiserId;
    private Boolean limitAdTracking;
    @Override
     public AdContextInput build() {
        return new AdContextInput(
          userAgent,
          deviceFamily,
          deviceFamilyEnumValue,
          advertiserId,
          customerAdvertiserId,
          limitAdTracking);
    }
    
    @Override
     public DeviceFamilyStep userAgent(String userAgent) {
        // Throws NullPointerException before assigning, so a rejected call leaves the builder's
        // state unchanged.
        Objects.requireNonNull(userAgent);
        this.userAgent = userAgent;
        return this;
    }
    
    @Override
     public BuildStep deviceFamily(DeviceFamilyEnum deviceFamily) {
        // Same non-null rule as userAgent; only after this call do build() and the optional
        // setters become reachable.
        Objects.requireNonNull(deviceFamily);
        this.deviceFamily = deviceFamily;
        return this;
    }
    
    @Override
     public BuildStep deviceFamilyEnumValue(String deviceFamilyEnumValue) {
        // Optional and nullable; calling it again simply overwrites the previous value.
        this.deviceFamilyEnumValue = deviceFamilyEnumValue;
        return this;
    }
    
    @Override
     public BuildStep advertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
        return this;
    }
  }
  
  public interface UserAgentStep {
    DeviceFamilyStep userAgent(String userAgent);
  }
  

  public interface DeviceFamilyStep {
    BuildStep deviceFamily(DeviceFamilyEnum deviceFamily);
  }
  

  public interface BuildStep {
    AdContextInput build();
    BuildStep deviceFamilyEnumValue(String deviceFamilyEnumValue);
    BuildStep advertiserId(String advertiserId);
  }
  

  /**
   * Each override casts what super returns; the super setters return this, which is this
   * CopyOfBuilder, so the cast succeeds and chained calls keep the CopyOfBuilder type.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
    public CopyOfBuilder userAgent(String userAgent) {
      return (CopyOfBuilder) super.userAgent(userAgent);
    }
    
    @Override
    public CopyOfBuilder deviceFamily(DeviceFamilyEnum deviceFamily) {
      return (CopyOfBuilder) super.deviceFamily(deviceFamily);
    }
    
    @Override
    public CopyOfBuilder deviceFamilyEnumValue(String deviceFamilyEnumValue) {
      return (CopyOfBuilder) super.deviceFamilyEnumValue(deviceFamilyEnumValue);
    }
    
    @Override
    public CopyOfBuilder advertiserId(String advertiserId) {
      return (CopyOfBuilder) super.advertiserId(advertiserId);
    }
  }
  
}
