/*
 * Holds a customer's eligibility for an offer: a flag, a list of reason strings, a list of
 * DeviceEligibility entries, and a flag for whether an alternate device is needed. Equality,
 * hashing and ordering compare all four fields in declaration order.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.List;

/**
 * Whether the customer is eligible for an offer, the reasons, and the devices that would make it eligible.
 */
public class Eligibility implements Comparable<Eligibility> {

    private Boolean eligible;
    /**
     * The setters store the lists as given, without copying, so later changes to the caller's list
     * show through the getters.
     */
    private List<String> reasons;
    private List<DeviceEligibility> alternateDevices;
    private Boolean requiresAlternateDevice;

    public Boolean isEligible() {
        return eligible;
    }

    public void setEligible(Boolean eligible) {
        this.eligible = eligible;
    }

    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    public List<DeviceEligibility> getAlternateDevices() {
        return alternateDevices;
    }

    public void setAlternateDevices(List<DeviceEligibility> alternateDevices) {
        this.alternateDevices = alternateDevices;
    }

    public Boolean isRequiresAlternateDevice() {
        return requiresAlternateDevice;
    }

    public void setRequiresAlternateDevice(Boolean requiresAlternateDevice) {
        this.requiresAlternateDevice = requiresAlternateDevice;
    }

    /**
     * Walks eligible, reasons, alternateDevices, requiresAlternateDevice and returns at the first
     * difference. Booleans compare with false before true. The lists are not Comparable, so
     * unequal lists are ordered by their hash codes rather than by their elements. A null field
     * sorts first, and a null argument gives -1. Example: both eligible true, both reasons ["x"]
     * (equal, so skipped), equal devices, then requiresAlternateDevice false against true gives
     * -1.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated Eligibility other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final Eligibility that = (Eligibility) other;
        final Object[] lhs = { eligible, reasons, alternateDevices, requiresAlternateDevice };
        final Object[] rhs = { that.eligible, that.reasons, that.alternateDevices, that.requiresAlternateDevice };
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
     * deepEquals calls List.equals for the two lists, which compares elements in order; for
     * alternateDevices this uses DeviceEligibility.equals.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof Eligibility)) {
            return false;
        }
        final Eligibility that = (Eligibility) other;
        return true && Arrays.deepEquals(new Object[] { eligible, reasons, alternateDevices, requiresAlternateDevice }, new Object[] { that.eligible, that.reasons, that.alternateDevices, that.requiresAlternateDevice });
    }

    /**
     * The list hash codes are built from their elements, so lists that are equal hash alike, and
     * the class name is mixed in with all four fields.
     */
    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.Eligibility", eligible, reasons, alternateDevices, requiresAlternateDevice });
    }
}
