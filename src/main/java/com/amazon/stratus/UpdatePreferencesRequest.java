/*
 * Request bean for writing preferences. It holds device type, customer id, device id, a namespace,
 * and a map of the preference values to store. Equality starts with CirrusBaseRequestV2's equals
 * and then compares these five fields null-safely. The hash mixes the class seed, the base hash
 * and the five fields in declaration order. UpdatePreferencesRequestSerializer reads the fields
 * through these getters.
 */
package com.amazon.stratus;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.stratus#UpdatePreferencesRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class UpdatePreferencesRequest extends CirrusBaseRequestV2 {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.UpdatePreferencesRequest");

  /**
   * The device type, customer id and device id fields are declared here with their own getters and
   * setters, and the serializer reads them through those getters.
   */
  private String deviceType;
  private String customerId;
  private String deviceId;
  private String namespace;
  /**
   * The setter stores the caller's map itself, so later edits to that map change what gets
   * serialized and the hash.
   */
  private Map<String, String> preferences;

  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(final String deviceType) {
    this.deviceType = deviceType;
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(final String customerId) {
    this.customerId = customerId;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(final String deviceId) {
    this.deviceId = deviceId;
  }

  public String getNamespace() {
    return namespace;
  }

  public void setNamespace(final String namespace) {
    this.namespace = namespace;
  }

  public Map<String, String> getPreferences() {
    return preferences;
  }

  public void setPreferences(final Map<String, String> preferences) {
    this.preferences = preferences;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof UpdatePreferencesRequest)) {
      return false;
    }
    final UpdatePreferencesRequest other = (UpdatePreferencesRequest) obj;
    // Map equality ignores iteration order; two maps with the same entries match even if they list
    // them in a different order.
    return super.equals(obj)
        && internalEqualityCheck(getDeviceType(), other.getDeviceType())
        && internalEqualityCheck(getCustomerId(), other.getCustomerId())
        && internalEqualityCheck(getDeviceId(), other.getDeviceId())
        && internalEqualityCheck(getNamespace(), other.getNamespace())
        && internalEqualityCheck(getPreferences(), other.getPreferences());
  }

  @Override
  public int hashCode() {
    // Seven elements are folded as 31*h + element hash, starting from 1, and each null counts as
    // 0.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getDeviceType(), getCustomerId(), getDeviceId(), getNamespace(), getPreferences());
  }
}
