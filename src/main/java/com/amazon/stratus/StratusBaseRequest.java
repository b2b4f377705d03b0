/*
 * Holds a request's device id, customer id and device type as three nullable strings, with
 * matching equals, hashCode and a field-by-field natural order. compareTo checks device id, then
 * customer id, then device type, and returns at the first difference, with nulls ranking first.
 * equals and hashCode use the same three fields, so objects that compare as 0 are also equal and
 * hash alike. Each field is set separately through its setter, and none of them is required.
 */
package com.amazon.stratus;

import java.util.Arrays;

public class StratusBaseRequest
    implements Comparable<StratusBaseRequest>
{

    /**
     * Computed once as Arrays.hashCode of the class name, that is 31 plus that string's hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.stratus.StratusBaseRequest");
    private String deviceId;
    private String customerId;
    private String deviceType;

    /**
     * The null-safe test behind equals: the same reference or both null gives true, otherwise
     * lhs.equals decides.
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
    StratusBaseRequest o) {
        // A null argument gets -1, and the same instance gets 0 before any field is read.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        {
            Comparable lhsAsComparable = getDeviceId();
            String rhsAsComparable = o.getDeviceId();
            // Device id is the primary sort key; ids "a" and "b" give -1 here whatever the
            // customer ids hold.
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
            Comparable lhsAsComparable = getCustomerId();
            String rhsAsComparable = o.getCustomerId();
            // Customer id breaks ties between equal device ids; a null customer id ranks before
            // any non-null one.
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
            // Device type is the last tie-breaker, so two requests differing only in type are
            // ordered by String.compareTo on it.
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
        // All three fields tie, which matches what equals reports.
        return 0;
    }

    public boolean equals(Object rhs) {
        if (!(rhs instanceof StratusBaseRequest)) {
            return false;
        }
        StratusBaseRequest o = ((StratusBaseRequest) rhs);
        // A null or non-StratusBaseRequest argument fails the instanceof test and gives false; the
        // three checks short-circuit in declaration order.
        return (((internalEqualityCheck(getDeviceId(), o.getDeviceId())&&internalEqualityCheck(getCustomerId(), o.getCustomerId()))&&internalEqualityCheck(getDeviceType(), o.getDeviceType())));
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int hashCode() {
        // With all fields null this is 29791 times (31 plus classNameHashCode), since each null
        // adds 0; the value wraps on int overflow.
        return internalHashCodeCompute(classNameHashCode, getDeviceId(), getCustomerId(), getDeviceType());
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

}
