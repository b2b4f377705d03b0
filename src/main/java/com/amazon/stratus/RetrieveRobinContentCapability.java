/*
 * Holds a device-capability record that adds three values to DeviceCapabilityDetailsBase: an
 * offline-content time in milliseconds, one Device and a list of Devices.
 * RetrieveRobinContentCapabilityDeserializer fills instances through the plain setters here.
 * equals, hashCode and compareTo read values through the getters rather than the fields. Equality
 * and hashing fold in the base-class result. Ordering passes to the base class only when all three
 * fields here tie.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.List;

public class RetrieveRobinContentCapability extends DeviceCapabilityDetailsBase {

    /**
     * Arrays.hashCode of a one-element array gives 31 plus the name string's hashCode; mixing it
     * into hashCode makes the hash depend on the type as well as the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.stratus.RetrieveRobinContentCapability");
    /**
     * Nullable boxed value; in compareTo a null here sorts before any number.
     */
    private Long offlineContentAvailabilityMillis;
    private Device deviceLosingCapabilityNext;
    /**
     * Holds the caller's list reference, not a copy; equals, hashCode and compareTo all consult
     * it.
     */
    private List<Device> devicesGrantedCapability;

    /**
     * Null-safe equality: true for the same reference, including both null, otherwise lhs.equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs))));
    }

    /**
     * Starting from 1, Arrays.hashCode folds each element in as 31 times the running value plus
     * its hashCode, with null counting as 0 and int overflow wrapping.
     */
    private static int internalHashCodeCompute(Object... args) {
        return Arrays.hashCode(args);
    }

    /**
     * Compares value of fields with those of the given object following the order of declaration.
     * 
     */
    @Deprecated
    public int compareTo(@Deprecated
    DeviceCapabilityDetailsBase o) {
        // A null argument returns -1, so this object sorts before null; the same instance returns
        // 0 before any field is read.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        // Any other DeviceCapabilityDetailsBase type returns 1, placing this object after it
        // regardless of field values.
        if (!(o instanceof RetrieveRobinContentCapability)) {
            return 1;
        }
        RetrieveRobinContentCapability rhs = ((RetrieveRobinContentCapability) o);
        {
            Comparable lhsAsComparable = getOfflineContentAvailabilityMillis();
            Long rhsAsComparable = rhs.getOfflineContentAvailabilityMillis();
            // The reference check skips the both-null and same-object cases; null versus 5 returns
            // -1, while 3 versus 5 returns Long's -1 and stops here.
            if (lhsAsComparable!= rhsAsComparable) {
                if (lhsAsComparable == null) {
                    return -1;
                }
                if (rhsAsComparable == null) {
                    return 1;
                }
                int comparisonResult = lhsAsComparable.compareTo(rhsAsComparable);
                if (comparisonResult!= 0) {
                    return comparisonResult;
                }
            }
        }
        {
            // Device must implement Comparable for this assignment, so two devices are ordered by
            // Device.compareTo; nulls again sort first.
            Comparable lhsAsComparable = getDeviceLosingCapabilityNext();
            Device rhsAsComparable = rhs.getDeviceLosingCapabilityNext();
            if (lhsAsComparable!= rhsAsComparable) {
                if (lhsAsComparable == null) {
                    return -1;
                }
                if (rhsAsComparable == null) {
                    return 1;
                }
                int comparisonResult = lhsAsComparable.compareTo(rhsAsComparable);
                if (comparisonResult!= 0) {
                    return comparisonResult;
                }
            }
        }
        {
            List<Device> lhsAsComparable = getDevicesGrantedCapability();
            List<Device> rhsAsComparable = rhs.getDevicesGrantedCapability();
            if (lhsAsComparable!= rhsAsComparable) {
                if (lhsAsComparable == null) {
                    return -1;
                }
                if (rhsAsComparable == null) {
                    return 1;
                }
                // The list's compareTo is used only if the concrete list type implements
                // Comparable; otherwise unequal lists are ordered by hashCode, e.g. hashes 10 and
                // 20 give -1, and unequal lists with matching hashes fall through to the base
                // comparison.
                if (lhsAsComparable instanceof Comparable) {
                    int comparisonResult = ((Comparable) lhsAsComparable).compareTo(rhsAsComparable);
                    if (comparisonResult!= 0) {
                        return comparisonResult;
                    }
                } else {
                    if (!lhsAsComparable.equals(rhsAsComparable)) {
                        {
                            int lhsAsComparable0 = lhsAsComparable.hashCode();
                            int rhsAsComparable0 = rhsAsComparable.hashCode();
                            if (lhsAsComparable0 < rhsAsComparable0) {
                                return -1;
                            } else {
                                if (lhsAsComparable0 > rhsAsComparable0) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when all three fields tie; the result then comes from
        // DeviceCapabilityDetailsBase.compareTo.
        return super.compareTo(o);
    }

    /**
     * A null or different-type argument fails the instanceof test and gives false; the base-class
     * check runs first and short-circuits the three field checks.
     */
    public boolean equals(Object rhs) {
        if (!(rhs instanceof RetrieveRobinContentCapability)) {
            return false;
        }
        RetrieveRobinContentCapability o = ((RetrieveRobinContentCapability) rhs);
        return ((((super.equals(rhs)&&internalEqualityCheck(getOfflineContentAvailabilityMillis(), o.getOfflineContentAvailabilityMillis()))&&internalEqualityCheck(getDeviceLosingCapabilityNext(), o.getDeviceLosingCapabilityNext()))&&internalEqualityCheck(getDevicesGrantedCapability(), o.getDevicesGrantedCapability())));
    }

    public Device getDeviceLosingCapabilityNext() {
        return deviceLosingCapabilityNext;
    }

    public List<Device> getDevicesGrantedCapability() {
        return devicesGrantedCapability;
    }

    public Long getOfflineContentAvailabilityMillis() {
        return offlineContentAvailabilityMillis;
    }

    public int hashCode() {
        // Hashes the values equals compares, plus the type constant, so objects equal under equals
        // hash alike as long as the base class keeps its own pair consistent.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOfflineContentAvailabilityMillis(), getDeviceLosingCapabilityNext(), getDevicesGrantedCapability());
    }

    public void setDeviceLosingCapabilityNext(Device deviceLosingCapabilityNext) {
        this.deviceLosingCapabilityNext = deviceLosingCapabilityNext;
    }

    /**
     * Stores the reference directly, so later changes to the list change this object's equality,
     * hash and ordering.
     */
    public void setDevicesGrantedCapability(List<Device> devicesGrantedCapability) {
        this.devicesGrantedCapability = devicesGrantedCapability;
    }

    public void setOfflineContentAvailabilityMillis(Long offlineContentAvailabilityMillis) {
        this.offlineContentAvailabilityMillis = offlineContentAvailabilityMillis;
    }

}
