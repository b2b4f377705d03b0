/*
 * Value type that describes a device by id and type, together with its ad context and a session
 * id. Equality and hashing cover all four values.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class DeviceContext {
  private String deviceId;
  
  public String getDeviceId() {
      return deviceId;
  }
  
  private String deviceType;
  
  public String getDeviceType() {
      return deviceType;
  }
  
  private AdContext adContext;
  
  public AdContext getAdContext() {
      return adContext;
  }
  
  private String sessionId;
  
  public String getSessionId() {
      return sessionId;
  }
  
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    // ObjectsCompat.equals handles a null on either side. adContext is compared through
    // AdContext's own equals.
    DeviceContext deviceContext = (DeviceContext) obj;
    return ObjectsCompat.equals(getDeviceId(), deviceContext.getDeviceId()) &&
              ObjectsCompat.equals(getDeviceType(), deviceContext.getDeviceType()) &&
              ObjectsCompat.equals(getAdContext(), deviceContext.getAdContext()) &&
              ObjectsCompat.equals(getSessionId(), deviceContext.getSessionId());
  }
  
  /**
   * Joins the four values' string forms in field order and hashes the result. deviceId "d1" with
   * the other three null hashes the text "d1nullnullnull".
   */
  public int hashCode() {
    return new StringBuilder()
      .append(getDeviceId())
      .append(getDeviceType())
      .append(getAdContext())
      .append(getSessionId())
      .toString()
      .hashCode();
  }
  
  public interface DeviceIdStep {
  }
  
  public interface DeviceTypeStep {
  }
  
  public interface AdContextStep {
  }
  
  public interface BuildStep {
  }
  
  /**
   * Implements three field step interfaces plus BuildStep; sessionId has no step type of its own.
   */
  public static class Builder implements DeviceIdStep, DeviceTypeStep, AdContextStep, BuildStep {
  }
  
  public final class CopyOfBuilder extends Builder {
  }
  
}
