package com.amazon.musicplayqueueservice.model;

import java.util.Arrays;

/**
 * Adds deviceId and deviceType to CustomerInformationBase. Ordering and equality use both fields
 * plus customerId from the base class.
 */
public class CustomerInformation extends CustomerInformationBase {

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
            internalHashCodeCompute("com.amazon.musicplayqueueservice.model.CustomerInformation");

    /**
     * Private variable for DeviceId
     */
    private String deviceId;

    /**
     * Private variable for DeviceType
     */
    private String deviceType;

    /**
     * Empty constructor that does nothing
     */
    public CustomerInformation() {
    }

    /**
     * Compares this {@link CustomerInformation} object with another instance for order.
     *
     * @param another The {@link CustomerInformation} object to be compared.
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
        } else if (!(another instanceof CustomerInformation)) {
            // A CustomerInformationBase that is not a CustomerInformation orders before this one.
            return 1;
        } else {
            final CustomerInformation other = (CustomerInformation) another;
            String lhsattr = getDeviceId(); //lhs == left-hand-side
            String rhsattr = other.getDeviceId();
            // deviceId is compared first, with null before non-null. For example, deviceId "a"
            // sorts before "b" whatever the deviceType values are.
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
            lhsattr = getDeviceType(); //lhs == left-hand-side
            rhsattr = other.getDeviceType();
            // deviceType breaks ties on deviceId, again with null ordering first.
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
            // Ties on both device fields fall to the customerId comparison, which gives 0 when
            // customerId also matches.
            return super.compareTo(another);
        }
    }

    /**
     * Determines whether this {@link CustomerInformation} is equal to another object
     *
     * @param that The object instance to be compared.
     * @return Returns true of the other object is deemed equal, false otherwise.
     */
    @Override
    public boolean equals(final Object that) {
        // Only CustomerInformation instances can be equal to this one. All three fields must
        // match.
        if (!(that instanceof CustomerInformation)) {
            return false;
        }
        final CustomerInformation another = (CustomerInformation) that;
        return super.equals(that)
                && internalEqualityCheck(this.getDeviceId(), another.getDeviceId())
                && internalEqualityCheck(this.getDeviceType(), another.getDeviceType());
    }

    /**
     * Getter for deviceId
     *
     * @return the value for deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Getter for deviceType
     *
     * @return the value for deviceType
     */
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public int hashCode() {
        // Hashes the base hash, a per-class constant and both device fields, so objects that are
        // equal here hash alike.
        return internalHashCodeCompute(
                super.hashCode(),
                classNameHashCode,
                getDeviceId(),
                getDeviceType());
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
    }
}
