/*
 * Mutable pair of device id and device type strings with value equality and a field-by-field
 * ordering. Nothing is validated, so either field may be null.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * A device the request may be evaluated for instead of the calling one.
 */
public class AlternateDevice implements Comparable<AlternateDevice> {

    private String deviceId;
    private String deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Orders by deviceId, then deviceType, using String order. A null field sorts before a
     * non-null one, and a null argument places this object first. For example, {null, "x"} against
     * {"a", "x"} gives -1 at the first field, and {"a", "b"} against {"a", "c"} gives a negative
     * number from the second.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated AlternateDevice other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final AlternateDevice that = (AlternateDevice) other;
        final Object[] lhs = { deviceId, deviceType };
        final Object[] rhs = { that.deviceId, that.deviceType };
        for (int i = 0; i < lhs.length; i++) {
            // Identical references, including two nulls, tie and move the comparison on to the
            // next field.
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

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof AlternateDevice)) {
            return false;
        }
        final AlternateDevice that = (AlternateDevice) other;
        // deepEquals compares the fields in order, treating two nulls as equal.
        return true && Arrays.deepEquals(new Object[] { deviceId, deviceType }, new Object[] { that.deviceId, that.deviceType });
    }

    @Override
    public int hashCode() {
        // The class name string is one of the hashed elements, next to the same fields that equals
        // checks.
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.AlternateDevice", deviceId, deviceType });
    }
}
