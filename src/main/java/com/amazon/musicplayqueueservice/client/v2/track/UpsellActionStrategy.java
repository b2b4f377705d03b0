package com.amazon.musicplayqueueservice.client.v2.track;

import java.util.Arrays;

/**
 * Adds upsellType to AbstractActionStrategy. Order, equality and hash combine this field with the
 * superclass result.
 */
public class UpsellActionStrategy extends AbstractActionStrategy {

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Null-safe equality: two nulls are equal, and null never equals a non-null value.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        // Hashes the varargs array element by element, with null elements hashing as 0.
        return Arrays.hashCode(objects);
    }

    /**
     * The private field for holding the class name hashcode
     */
    private static final int classNameHashCode =
            internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.UpsellActionStrategy");

    /**
     * Private variable for UpsellType
     */
    private String upsellType;

    /**
     * Empty constructor that does nothing
     */
    public UpsellActionStrategy() {
    }

    /**
     * Compares this {@link UpsellActionStrategy} object with another instance for order.
     *
     * @param another The {@link UpsellActionStrategy} object to be compared.
     * @return Returns a negative value if this object is less than another object,
     * 0 if they are equal, a positive value if this is greater.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final AbstractActionStrategy another) {
        if (another == null) {
            // A null argument orders after every instance, since this compares as smaller.
            return -1;
        } else if (another == this) {
            return 0;
        } else if (!(another instanceof UpsellActionStrategy)) {
            // Any other AbstractActionStrategy subtype orders before this one.
            return 1;
        } else {
            final UpsellActionStrategy other = (UpsellActionStrategy) another;
            String lhsattr = getUpsellType(); //lhs == left-hand-side
            String rhsattr = other.getUpsellType();
            // Identical references, including both null, skip straight to the superclass
            // comparison. Otherwise a null upsellType orders before a non-null one.
            if (lhsattr != rhsattr) {
                if (lhsattr == null) {
                    return -1;
                }
                if (rhsattr == null) {
                    return 1;
                }
                final int c = ((Comparable<String>) lhsattr).compareTo(rhsattr);
                if (c != 0) {
                    return c;
                }
            }
            // Equal upsellType values are ordered by the superclass fields.
            return super.compareTo(another);
        }
    }

    /**
     * Determines whether this {@link UpsellActionStrategy} is equal to another object
     *
     * @param that The object instance to be compared.
     * @return Returns true of the other object is deemed equal, false otherwise.
     */
    @Override
    public boolean equals(final Object that) {
        // Rejects null and any object that is not an UpsellActionStrategy before the cast.
        if (!(that instanceof UpsellActionStrategy)) {
            return false;
        }
        final UpsellActionStrategy another = (UpsellActionStrategy) that;
        return super.equals(that)
                && internalEqualityCheck(this.getUpsellType(), another.getUpsellType());
    }

    /**
     * Getter for upsellType
     *
     * @return the value for upsellType
     */
    public String getUpsellType() {
        return upsellType;
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash, a per-class constant and upsellType. Equal objects
        // therefore hash alike.
        return internalHashCodeCompute(
                super.hashCode(),
                classNameHashCode,
                getUpsellType());
    }

    public void setUpsellType(final String upsellType) {
        this.upsellType = upsellType;
    }
}
