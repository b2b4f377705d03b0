/*
 * An immutable ad context made of a user agent, a device family, an optional enum value string and
 * an optional advertiser id. It is created only through a staged builder. builder() hands back the
 * user-agent stage, which leads to the device-family stage and then to a build stage where the
 * optional values may be set in any order before build. equals and hashCode cover all four fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

/** Class representing the AdContext type in your schema. */
@SuppressWarnings("all")
public final class AdContext {

  /**
   * All fields are final and set once in the private constructor.
   */
  private final String userAgent;

  public String getUserAgent() {
      return userAgent;
  }
  private final DeviceFamilyEnum deviceFamily;

  public DeviceFamilyEnum getDeviceFamily() {
      return deviceFamily;
  }
  private final String deviceFamilyEnumValue;

  public String getDeviceFamilyEnumValue() {
      return deviceFamilyEnumValue;
  }
  private final String advertiserId;

  public String getAdvertiserId() {
      return advertiserId;
  }
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          AdContext AdContext = (AdContext) obj;
          return ObjectsCompat.equals(getUserAgent(), AdContext.getUserAgent()) &&
                  ObjectsCompat.equals(getDeviceFamily(), AdContext.getDeviceFamily()) &&
                  ObjectsCompat.equals(getDeviceFamilyEnumValue(), AdContext.getDeviceFamilyEnumValue()) &&
                  ObjectsCompat.equals(getAdvertiserId(), AdContext.getAdvertiserId());
      }
  }

  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getUserAgent())
      .append(getDeviceFamily())
      .append(getDeviceFamilyEnumValue())
      .append(getAdvertiserId())
      .toString()
      .hashCode();
  }
  public interface UserAgentStep {
    /**
     * Returning the next stage type forces the user agent to be given before the device family.
     */
    DeviceFamilyStep userAgent(String userAgent);
  }

  public interface DeviceFamilyStep {
    /**
     * After the device family, the chain reaches BuildStep, where build becomes callable.
     */
    BuildStep deviceFamily(DeviceFamilyEnum deviceFamily);
  }

  /**
   * Methods on this stage return BuildStep again, so the optional values can be chained, repeated
   * or skipped before build.
   */
  public interface BuildStep {
    AdContext build();
    BuildStep deviceFamilyEnumValue(String deviceFamilyEnumValue);
    BuildStep advertiserId(String advertiserId);
  }

  public static class Builder implements UserAgentStep, DeviceFamilyStep, BuildStep {
    private String userAgent;
    private DeviceFamilyEnum deviceFamily;
    private String deviceFamilyEnumValue;
    private String advertiserId;
    public Builder() {
      
    }

    @Override
     public AdContext build() {
        
        // build adds no checks of its own; the required values were checked for null on entry to
        // their stages.
        return new AdContext(
          userAgent,
          deviceFamily,
          deviceFamilyEnumValue,
          advertiserId);
    }

    @Override
     public DeviceFamilyStep userAgent(String userAgent) {
        // A null user agent fails at once with NullPointerException, before the field is changed.
        Objects.requireNonNull(userAgent);
        this.userAgent = userAgent;
        return this;
    }

    @Override
     public BuildStep deviceFamily(DeviceFamilyEnum deviceFamily) {
        // A null device family is rejected the same way, with the field left as it was.
        Objects.requireNonNull(deviceFamily);
        this.deviceFamily = deviceFamily;
        return this;
    }
    
    /**
     * 
     * @param deviceFamilyEnumValue 
     * @return current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep deviceFamilyEnumValue(String deviceFamilyEnumValue) {
        // Unlike the required stages, this accepts null and stores it; a later call overwrites an
        // earlier one.
        this.deviceFamilyEnumValue = deviceFamilyEnumValue;
        return this;
    }
    
    /**
     * 
     * @param advertiserId 
     * @return current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep advertiserId(String advertiserId) {
        // Also optional: null is stored as given, and the last value set wins.
        this.advertiserId = advertiserId;
        return this;
    }
  }


  /**
   * As a non-static inner class, a CopyOfBuilder can only be made through an existing AdContext
   * instance.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
     public CopyOfBuilder userAgent(String userAgent) {
      // The cast always holds because the superclass method returns this, which is a
      // CopyOfBuilder.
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


  /**
   * Private, so instances come only from Builder.build.
   */
  private AdContext(String userAgent, DeviceFamilyEnum deviceFamily, String deviceFamilyEnumValue, String advertiserId) {
    this.userAgent = userAgent;
    this.deviceFamily = deviceFamily;
    this.deviceFamilyEnumValue = deviceFamilyEnumValue;
    this.advertiserId = advertiserId;
  }

  /**
   * Typed as the first stage, so callers must start the chain with userAgent.
   */
  public static UserAgentStep builder() {
      return new Builder();
  }
}
