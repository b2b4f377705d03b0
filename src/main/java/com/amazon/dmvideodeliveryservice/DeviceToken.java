/*
 * Mutable holder for a device id and a device type id whose equals, hashCode and compareTo all use
 * deviceId first and deviceTypeId second. Both equals and hashCode go through the null-tolerant
 * private helpers. Ordering checks deviceTypeId only when the device ids tie.
 */
package com.amazon.dmvideodeliveryservice;

import java.util.Arrays;

public class DeviceToken implements Comparable<DeviceToken> {
    private String deviceId;
    private String deviceTypeId;
    /**
     * Per-class hash seed, equal to 31 + the String hash of the name, because Arrays.hashCode is
     * applied to a one-element array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.dmvideodeliveryservice.DeviceToken");

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceTypeId() {
        return this.deviceTypeId;
    }

    public void setDeviceTypeId(final String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    @Override
    public boolean equals(final Object other) {
        // Also rejects null, since instanceof is false for it.
        if (!(other instanceof DeviceToken)) {
            return false;
        }

        final DeviceToken rhs = (DeviceToken) other;
        return internalEqualityCheck(getDeviceId(), rhs.getDeviceId())
               && internalEqualityCheck(getDeviceTypeId(), rhs.getDeviceTypeId());
    }

    @Override
    public int hashCode() {
        // Seed, deviceId and deviceTypeId go in that order, so swapping the two ids generally
        // yields a different hash; a null id contributes 0.
        return internalHashCodeCompute(classNameHashCode, getDeviceId(), getDeviceTypeId());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final DeviceToken other) {
        // A null argument sorts after any instance.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        String thisDeviceId = getDeviceId();
        String otherDeviceId = other.getDeviceId();
        // Same instance or both null means a tie on this field; otherwise a null id sorts first,
        // so a token with deviceId null precedes one with deviceId "a".
        if (thisDeviceId != otherDeviceId) {
            if (thisDeviceId == null) {
                return -1;
            }
            if (otherDeviceId == null) {
                return 1;
            }
            int result = thisDeviceId.compareTo(otherDeviceId);
            if (result != 0) {
                return result;
            }
        }

        String thisDeviceTypeId = getDeviceTypeId();
        String otherDeviceTypeId = other.getDeviceTypeId();
        // Reached only on a deviceId tie, for example "d1" against "d1".
        if (thisDeviceTypeId != otherDeviceTypeId) {
            if (thisDeviceTypeId == null) {
                return -1;
            }
            if (otherDeviceTypeId == null) {
                return 1;
            }
            int result = thisDeviceTypeId.compareTo(otherDeviceTypeId);
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // The identity test also covers two nulls, which count as equal.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... values) {
        return Arrays.hashCode(values);
    }
}
