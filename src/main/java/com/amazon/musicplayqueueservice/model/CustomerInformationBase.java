package com.amazon.musicplayqueueservice.model;

import java.util.Arrays;

/**
 * Base holding customerId. Ordering, equality and hash here look only at customerId, and
 * subclasses add their own fields on top.
 */
public abstract class CustomerInformationBase implements Comparable<CustomerInformationBase> {

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * The private field for holding the class name hashcode
     */
    private static final int classNameHashCode =
            internalHashCodeCompute("com.amazon.musicplayqueueservice.model.CustomerInformationBase");

    /**
     * Private variable for CustomerId
     */
    private String customerId;

    /**
     * Empty constructor that does nothing
     */
    public CustomerInformationBase() {
    }

    /**
     * Compares this {@link CustomerInformationBase} object with another instance for order.
     *
     * @param another The {@link CustomerInformationBase} object to be compared.
     * @return Returns a negative value if this object is less than another object,
     * 0 if they are equal, a positive value if this is greater.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final CustomerInformationBase another) {
        if (another == null) {
            // A null argument orders after every instance.
            return -1;
        } else if (another == this) {
            return 0;
        } else {
            String lhsattr = getCustomerId(); //lhs == left-hand-side
            String rhsattr = another.getCustomerId();
            // Identical references, including both null, compare as equal. A null customerId
            // orders first. Otherwise String order applies by char value, so "B" (66) sorts before
            // "a" (97).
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
            // Returns 0 whenever the customerIds match, whatever fields a subclass holds.
            return 0;
        }
    }

    /**
     * Determines whether this {@link CustomerInformationBase} is equal to another object
     *
     * @param that The object instance to be compared.
     * @return Returns true of the other object is deemed equal, false otherwise.
     */
    @Override
    public boolean equals(final Object that) {
        // Accepts any CustomerInformationBase subtype and compares only customerId.
        if (!(that instanceof CustomerInformationBase)) {
            return false;
        }
        final CustomerInformationBase another = (CustomerInformationBase) that;
        return internalEqualityCheck(this.getCustomerId(), another.getCustomerId());
    }

    /**
     * Getter for customerId
     *
     * @return the value for customerId
     */
    public String getCustomerId() {
        return customerId;
    }

    @Override
    public int hashCode() {
        // Hash of the class-name constant and customerId.
        return internalHashCodeCompute(
                classNameHashCode,
                getCustomerId());
    }

    public void setCustomerId(final String customerId) {
        this.customerId = customerId;
    }
}
