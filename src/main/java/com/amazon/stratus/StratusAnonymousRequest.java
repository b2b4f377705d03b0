/*
 * Carries a device id and device type as a mutable request value with field-wise equality, hashing
 * and ordering. compareTo orders by device id first and device type second, with nulls ranking
 * before non-null values. equals and hashCode use the same two fields, so two requests that
 * compare as 0 are also equal. Unlike StratusBaseRequest, it has no customer id.
 */
package com.amazon.stratus;

import java.util.Arrays;

public class StratusAnonymousRequest
    implements Comparable<StratusAnonymousRequest>
{

    /**
     * Fixed at class load as 31 plus the class-name string's hashCode, and mixed into every
     * hashCode so that the hash depends on the type too.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.stratus.StratusAnonymousRequest");
    private String deviceId;
    private String deviceType;

    /**
     * A null on one side only gives false, while both null gives true.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs))));
    }

    private static int internalHashCodeCompute(Object... args) {
        return Arrays.hashCode(args);
    }

    /**
     * Compares value of fields with those of the given object following the order of declaration.
     * 
     */
    @Deprecated
    public int compareTo(@Deprecated
    StratusAnonymousRequest o) {
        // Returns -1 for null, so a null argument ranks after this object.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        {
            Comparable lhsAsComparable = getDeviceId();
            String rhsAsComparable = o.getDeviceId();
            // The identity check covers the both-null case; otherwise a null id sorts first, and
            // "d1" versus "d2" returns String's -1 without reaching deviceType.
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
            Comparable lhsAsComparable = getDeviceType();
            String rhsAsComparable = o.getDeviceType();
            // Consulted only when the device ids tie, with the same null-first rule.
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
        return 0;
    }

    public boolean equals(Object rhs) {
        if (!(rhs instanceof StratusAnonymousRequest)) {
            return false;
        }
        StratusAnonymousRequest o = ((StratusAnonymousRequest) rhs);
        return ((internalEqualityCheck(getDeviceId(), o.getDeviceId())&&internalEqualityCheck(getDeviceType(), o.getDeviceType())));
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int hashCode() {
        // Uses the same fields as equals, in the same order, with the type constant first.
        return internalHashCodeCompute(classNameHashCode, getDeviceId(), getDeviceType());
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

}
