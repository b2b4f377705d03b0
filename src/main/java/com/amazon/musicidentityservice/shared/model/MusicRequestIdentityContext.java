/*
 * Mutable holder for four identity strings: customer, device, device type and marketplace.
 * Equality, hashing and ordering all use the same fields in that order. Setters accept any value,
 * including null, and nothing is validated. The serializer and deserializer in this package move
 * it to and from JSON through these getters and setters.
 */
package com.amazon.musicidentityservice.shared.model;

import java.util.Arrays;

/**
 * Who a music request is made for: the customer, the device and its type, and the marketplace, as the identity service resolved them.
 */
public class MusicRequestIdentityContext implements Comparable<MusicRequestIdentityContext> {

    private String customerId;
    private String deviceId;
    private String deviceType;
    private String marketplaceId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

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

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated MusicRequestIdentityContext other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final MusicRequestIdentityContext that = (MusicRequestIdentityContext) other;
        // Fields are compared in array order and the first difference decides, so customerId
        // outranks the rest. Customers "c1" and "c2" give -1 whatever the device fields hold, and
        // only equal customers fall through to deviceId.
        final Object[] lhs = { customerId, deviceId, deviceType, marketplaceId };
        final Object[] rhs = { that.customerId, that.deviceId, that.deviceType, that.marketplaceId };
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] == rhs[i]) {
                continue;
            }
            // A null field sorts before a non-null one. Two nulls are the same reference and skip
            // to the next field.
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
            // Strings are Comparable, so every field here is ordered by String.compareTo, which is
            // case-sensitive.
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
        if (!(other instanceof MusicRequestIdentityContext)) {
            return false;
        }
        final MusicRequestIdentityContext that = (MusicRequestIdentityContext) other;
        // Two nulls count as equal here, so objects with all four fields unset are equal to each
        // other.
        return true && Arrays.deepEquals(new Object[] { customerId, deviceId, deviceType, marketplaceId }, new Object[] { that.customerId, that.deviceId, that.deviceType, that.marketplaceId });
    }

    @Override
    public int hashCode() {
        // The class name string is hashed first, then the fields. Because equals uses the same
        // four fields, equal objects always hash alike.
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicidentityservice.shared.model.MusicRequestIdentityContext", customerId, deviceId, deviceType, marketplaceId });
    }
}
