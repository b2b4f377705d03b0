/*
 * Describes a device's current state as a mutable bean: its name, an authorization-state name and
 * a list of capability instances. equals, hashCode and compareTo all visit the fields in that same
 * order. Each field is checked through a null-tolerant helper, and the hash is seeded with a
 * per-class constant. The deserializer in this package fills the bean through its setters.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.stratus#DeviceCurrentState. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class DeviceCurrentState implements Comparable<DeviceCurrentState> {

  /**
   * Hash of the qualified class name, fixed at class load and used as the first hash element.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.DeviceCurrentState");

  private String deviceName;
  private String deviceAuthState;
  /**
   * Kept by reference, so changes the caller makes to the list show up in equality and hash;
   * List.equals compares element by element, in order.
   */
  private List<CapabilityInstance> deviceCapabilities;

  public String getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(final String deviceName) {
    this.deviceName = deviceName;
  }

  /**
   * The name of the device's authorization state, as Device.AuthorizationState names it.
   */
  public String getDeviceAuthState() {
    return deviceAuthState;
  }

  public void setDeviceAuthState(final String deviceAuthState) {
    this.deviceAuthState = deviceAuthState;
  }

  public List<CapabilityInstance> getDeviceCapabilities() {
    return deviceCapabilities;
  }

  public void setDeviceCapabilities(final List<CapabilityInstance> deviceCapabilities) {
    this.deviceCapabilities = deviceCapabilities;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Same reference, or both null, counts as equal; otherwise the left value's equals decides.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    // Order-sensitive; a null element contributes 0.
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof DeviceCurrentState)) {
      return false;
    }
    final DeviceCurrentState other = (DeviceCurrentState) obj;
    return true
        && internalEqualityCheck(getDeviceName(), other.getDeviceName())
        && internalEqualityCheck(getDeviceAuthState(), other.getDeviceAuthState())
        && internalEqualityCheck(getDeviceCapabilities(), other.getDeviceCapabilities());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getDeviceName(), getDeviceAuthState(), getDeviceCapabilities());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final DeviceCurrentState other) {
    if (other == null) {
      // A null argument makes this instance sort before it.
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // Field order here sets sort priority: the name first, then the auth state, then the
    // capabilities.
    if ((result = compareField(getDeviceName(), other.getDeviceName())) != 0) {
      return result;
    }
    if ((result = compareField(getDeviceAuthState(), other.getDeviceAuthState())) != 0) {
      return result;
    }
    // Common List implementations are not Comparable, so this usually falls to the hash branch of
    // compareField: equal lists give 0, and unequal ones are ordered by List.hashCode.
    if ((result = compareField(getDeviceCapabilities(), other.getDeviceCapabilities())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Used for non-Comparable values: equal gives 0; otherwise the smaller hash code sorts first.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
