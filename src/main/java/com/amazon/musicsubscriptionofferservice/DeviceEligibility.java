/*
 * Holds one device type and whether it is eligible. Equality, hashing and ordering are all
 * value-based over deviceType and then eligible.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * Whether a device type is eligible for an offer.
 */
public class DeviceEligibility implements Comparable<DeviceEligibility> {

    private String deviceType;
    /**
     * Boxed, so null stands for a value that was never set.
     */
    private Boolean eligible;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Boolean isEligible() {
        return eligible;
    }

    public void setEligible(Boolean eligible) {
        this.eligible = eligible;
    }

    /**
     * Compares deviceType, then eligible, and stops at the first difference. Identical references
     * or two nulls count as equal, a null field sorts before a non-null one, and a null argument
     * gives -1. Strings compare lexically and Booleans put false before true. So ("a", true) sorts
     * before ("b", false), because deviceType decides first.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated DeviceEligibility other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final DeviceEligibility that = (DeviceEligibility) other;
        final Object[] lhs = { deviceType, eligible };
        final Object[] rhs = { that.deviceType, that.eligible };
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] == rhs[i]) {
                continue;
            }
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
            if (lhs[i] instanceof Comparable) {
                final int c = ((Comparable<Object>) lhs[i]).compareTo(rhs[i]);
                if (c != 0) {
                    return c;
                }
            } else if (!lhs[i].equals(rhs[i])) {
                return Integer.compare(lhs[i].hashCode(), rhs[i].hashCode());
            }
        }
        return 0;
    }

    /**
     * True only when both fields match by value, nulls included; the instanceof test also lets
     * subclasses match.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof DeviceEligibility)) {
            return false;
        }
        final DeviceEligibility that = (DeviceEligibility) other;
        return true && Arrays.deepEquals(new Object[] { deviceType, eligible }, new Object[] { that.deviceType, that.eligible });
    }

    /**
     * Hashes the class name together with the same two fields that equals compares, so equal
     * objects always get the same hash.
     */
    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.DeviceEligibility", deviceType, eligible });
    }
}
