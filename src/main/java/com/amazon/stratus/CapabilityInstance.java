package com.amazon.stratus;

import java.util.Arrays;
import java.util.Date;

/**
 * Ordering, equality and hashing all use grantedDate and then capability, which keeps the three
 * consistent.
 */
public class CapabilityInstance implements Comparable<CapabilityInstance> {
    /**
     * A hash code based on the class name.
     */
    private static final int classNameHashCode;
    static {
        classNameHashCode = internalHashCodeCompute(CapabilityInstance.class.getName());
    }

    private String capability;

    private Date grantedDate;

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
     */
    private static boolean internalEqualityCheck(final Object left, final Object right) {
        return left == right || (left != null && left.equals(right));
    }

    private static int internalHashCodeCompute(final Object ... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Compare to another object.
     * <dl>
     * <dt>less than</dt>
     * <dd>
     * If the supplied object is greater than this object or if the supplied
     * object is of a type that has not yet been determined to be greater than
     * this object.
     * </dd>
     * <dt>equal</dt>
     * <dd>If the supplied object is equal to this object.</dd>
     * <dt>greater than</dt>
     * <dd>
     * If the supplied object is less than this object or if the supplied object
     * is of a type that has not yet been discovered to be less than this
     * object.
     * </dd>
     * </dl>
     * 
     * @param other
     *            object to compare with.
     * @return an integer indicating whether the other object is less than,
     *         equal to, or greater than this object.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final CapabilityInstance other) {
        // A null argument sorts after this object.
        if (other == null) return -1;
        if (other == this) return 0;
        {
            // The granted date is the primary key, so instances sort by time, and capability
            // breaks ties. A null field sorts before a non-null one.
            final Comparable lhs = getGrantedDate();
            final Date rhs = other.getGrantedDate();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    final int comparison = lhs.compareTo(rhs);
                    if (comparison != 0) return comparison;
                }
            }
        }
        {
            final Comparable lhs = getCapability();
            final String rhs = other.getCapability();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    final int comparison = lhs.compareTo(rhs);
                    if (comparison != 0) return comparison;
                }
            }
        }
        // Equal dates and capabilities give 0, matching equals.
        return 0;
    }

    public boolean equals(final Object obj) {
        if ((obj instanceof CapabilityInstance) == false) return false;
        final CapabilityInstance casted = (CapabilityInstance)obj;
        return internalEqualityCheck(getGrantedDate(), casted.getGrantedDate())
               && internalEqualityCheck(getCapability(), casted.getCapability());
    }

    public String getCapability() {
        return capability;
    }

    public Date getGrantedDate() {
        return grantedDate;
    }

    public int hashCode() {
        // The class-name hash is mixed in with the same two fields that equals compares.
        return internalHashCodeCompute(classNameHashCode,
                                       getGrantedDate(),
                                       getCapability());
    }

    public void setCapability(final String capability) {
        this.capability = capability;
    }

    /**
     * The Date is stored by reference. Changing it afterwards changes this instance's ordering and
     * hash code, including while it sits in a hash-based collection.
     */
    public void setGrantedDate(final Date grantedDate) {
        this.grantedDate = grantedDate;
    }
}
