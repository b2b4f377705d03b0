/*
 * Holds five nullable values set through plain setters: two dates, an Integer count, a map from
 * string keys to counts, and a list of Device. equals and hashCode both go over the same five
 * fields, so equal objects hash alike. compareTo walks the fields in declaration order and returns
 * at the first difference, with null placed before non-null.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ListDevicesByCustomerIdResponse implements Comparable<ListDevicesByCustomerIdResponse>
{

    /**
     * Mixed into hashCode so the hash also depends on the class name; it equals Arrays.hashCode of
     * a one-element array, that is 31 plus the string's hashCode.
     */
    private static final int classNameHashCode = ListDevicesByCustomerIdResponse.internalHashCodeCompute("com.amazon.stratus.ListDevicesByCustomerIdResponse");

    private Date deleteDevicesAvailableDate;

    private Map<String, Integer> remainingDevicesForCapabilities;

    private Integer remainingDevices;

    private Date lastDeleteDevicesDate;

    private List<Device> devices;

    /**
     * True when both are null or are the same reference, otherwise defers to l.equals(r); a null l
     * with a non-null r gives false without calling equals.
     */
    private static boolean internalEqualityCheck(Object l, Object r) {
        return l == r || (l != null && l.equals(r));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * A null argument returns -1, so a non-null instance sorts ahead of null, and within a field a
     * null value sorts before a non-null one. For example, with matching first dates and
     * capability maps, remainingDevices null against 5 returns -1 before the last date or devices
     * are looked at.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated
ListDevicesByCustomerIdResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Date lhs = this.getDeleteDevicesAvailableDate();
            Date rhs = other.getDeleteDevicesAvailableDate();
            // The reference check lets two nulls, or one shared object, pass to the next field
            // without a compare call.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int value = lhs.compareTo(rhs);
                if (value != 0) {
                    return value;
                }
            }
        }
        {
            Map<String, Integer> lhs = this.getRemainingDevicesForCapabilities();
            Map<String, Integer> rhs = other.getRemainingDevicesForCapabilities();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // A map that is not Comparable is ordered by hashCode when the two are unequal. If
                // the hashes tie, this step returns nothing and the next field decides.
                if (lhs instanceof Comparable) {
                    int value =((Comparable) lhs).compareTo(rhs);
                    if (value != 0) {
                        return value;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int lhsHashCode = lhs.hashCode();
                        int rhsHashCode = rhs.hashCode();
                        if (lhsHashCode < rhsHashCode) {
                            return -1;
                        } else {
                            if (lhsHashCode > rhsHashCode) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        {
            Integer lhs = this.getRemainingDevices();
            Integer rhs = other.getRemainingDevices();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int value = lhs.compareTo(rhs);
                if (value != 0) {
                    return value;
                }
            }
        }
        {
            Date lhs = this.getLastDeleteDevicesDate();
            Date rhs = other.getLastDeleteDevicesDate();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int value = lhs.compareTo(rhs);
                if (value != 0) {
                    return value;
                }
            }
        }
        {
            // Same fallback as the map: a non-Comparable list is ordered by hashCode, and only
            // when the two lists are unequal.
            List<Device> lhs = this.getDevices();
            List<Device> rhs = other.getDevices();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                if (lhs instanceof Comparable) {
                    int value =((Comparable) lhs).compareTo(rhs);
                    if (value != 0) {
                        return value;
                    }
                } else {
                    if (!lhs.equals(rhs)) {
                        int lhsHashCode = lhs.hashCode();
                        int rhsHashCode = rhs.hashCode();
                        if (lhsHashCode < rhsHashCode) {
                            return -1;
                        } else {
                            if (lhsHashCode > rhsHashCode) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        // Reached when no field produced a nonzero result.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ListDevicesByCustomerIdResponse)) {
            return false;
        }
        ListDevicesByCustomerIdResponse other = ((ListDevicesByCustomerIdResponse) obj);
        // Compares the same five fields as hashCode, in the same order, stopping at the first
        // mismatch; instanceof also rejects null.
        return ((((ListDevicesByCustomerIdResponse.internalEqualityCheck(this.getDeleteDevicesAvailableDate(), other.getDeleteDevicesAvailableDate())&& ListDevicesByCustomerIdResponse.internalEqualityCheck(this.getRemainingDevicesForCapabilities(), other.getRemainingDevicesForCapabilities()))&& ListDevicesByCustomerIdResponse.internalEqualityCheck(this.getRemainingDevices(), other.getRemainingDevices()))&& ListDevicesByCustomerIdResponse.internalEqualityCheck(this.getLastDeleteDevicesDate(), other.getLastDeleteDevicesDate()))&& ListDevicesByCustomerIdResponse.internalEqualityCheck(this.getDevices(), other.getDevices()));
    }

    public Date getDeleteDevicesAvailableDate() {
        return deleteDevicesAvailableDate;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public Date getLastDeleteDevicesDate() {
        return lastDeleteDevicesDate;
    }

    public Integer getRemainingDevices() {
        return remainingDevices;
    }

    public Map<String, Integer> getRemainingDevicesForCapabilities() {
        return remainingDevicesForCapabilities;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the class-name hash and then the five fields from left to right,
        // with a null field adding 0 at its step.
        return ListDevicesByCustomerIdResponse.internalHashCodeCompute(classNameHashCode, this.getDeleteDevicesAvailableDate(), this.getRemainingDevicesForCapabilities(), this.getRemainingDevices(), this.getLastDeleteDevicesDate(), this.getDevices());
    }

    public void setDeleteDevicesAvailableDate(Date deleteDevicesAvailableDate) {
        this.deleteDevicesAvailableDate = deleteDevicesAvailableDate;
    }

    /**
     * Stores the caller's list as given, so later changes to that list show through getDevices,
     * equals, hashCode and compareTo.
     */
    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public void setLastDeleteDevicesDate(Date lastDeleteDevicesDate) {
        this.lastDeleteDevicesDate = lastDeleteDevicesDate;
    }

    public void setRemainingDevices(Integer remainingDevices) {
        this.remainingDevices = remainingDevices;
    }

    public void setRemainingDevicesForCapabilities(Map<String, Integer> remainingDevicesForCapabilities) {
        this.remainingDevicesForCapabilities = remainingDevicesForCapabilities;
    }

}
