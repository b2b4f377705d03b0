/*
 * Request value grouping a CustomerInfo, a customer id string and a DeviceToken. equals and
 * hashCode delegate to the nested objects' own equals and hashCode, so nested values count by
 * content. compareTo orders by customerInfo, then customerId, then deviceToken, using the nested
 * compareTo methods, each of which compares its own fields in turn. The setters store the given
 * references, so later changes to a nested object show up in this request's equality, hash and
 * ordering.
 */
package com.amazon.dmvideodeliveryservice;

import java.util.Arrays;

public class GetPlaybackTokenRequest implements Comparable<GetPlaybackTokenRequest> {
    private CustomerInfo customerInfo;
    private String customerId;
    private DeviceToken deviceToken;
    /**
     * Hash seed for this type, 31 + the String hash of the name, computed once at class load.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.dmvideodeliveryservice.GetPlaybackTokenRequest");

    public CustomerInfo getCustomerInfo() {
        return this.customerInfo;
    }

    public void setCustomerInfo(final CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(final String customerId) {
        this.customerId = customerId;
    }

    public DeviceToken getDeviceToken() {
        return this.deviceToken;
    }

    public void setDeviceToken(final DeviceToken deviceToken) {
        this.deviceToken = deviceToken;
    }

    @Override
    public boolean equals(final Object other) {
        // A null argument fails this test, so equals(null) is false.
        if (!(other instanceof GetPlaybackTokenRequest)) {
            return false;
        }

        final GetPlaybackTokenRequest rhs = (GetPlaybackTokenRequest) other;
        // Nested values are compared with their equals, so two requests holding distinct
        // CustomerInfo instances with equal fields are still equal.
        return internalEqualityCheck(getCustomerInfo(), rhs.getCustomerInfo())
               && internalEqualityCheck(getCustomerId(), rhs.getCustomerId())
               && internalEqualityCheck(getDeviceToken(), rhs.getDeviceToken());
    }

    @Override
    public int hashCode() {
        // Includes the nested objects' hash codes, so changing a field of a held CustomerInfo or
        // DeviceToken changes this hash; a request used as a HashMap key must not have its nested
        // objects changed while it is stored.
        return internalHashCodeCompute(classNameHashCode, getCustomerInfo(), getCustomerId(), getDeviceToken());
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final GetPlaybackTokenRequest other) {
        // A null argument sorts after this request.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }

        CustomerInfo thisCustomerInfo = getCustomerInfo();
        CustomerInfo otherCustomerInfo = other.getCustomerInfo();
        // Distinct instances with equal fields pass this reference check but then get 0 from
        // CustomerInfo.compareTo, so control moves on to customerId.
        if (thisCustomerInfo != otherCustomerInfo) {
            if (thisCustomerInfo == null) {
                return -1;
            }
            if (otherCustomerInfo == null) {
                return 1;
            }
            int result = thisCustomerInfo.compareTo(otherCustomerInfo);
            if (result != 0) {
                return result;
            }
        }

        String thisCustomerId = getCustomerId();
        String otherCustomerId = other.getCustomerId();
        // A null customerId sorts before any non-null one; non-null ids compare lexicographically,
        // so "10" sorts before "9".
        if (thisCustomerId != otherCustomerId) {
            if (thisCustomerId == null) {
                return -1;
            }
            if (otherCustomerId == null) {
                return 1;
            }
            int result = thisCustomerId.compareTo(otherCustomerId);
            if (result != 0) {
                return result;
            }
        }

        DeviceToken thisDeviceToken = getDeviceToken();
        DeviceToken otherDeviceToken = other.getDeviceToken();
        // Last tiebreaker; when all three fields tie, the method returns 0.
        if (thisDeviceToken != otherDeviceToken) {
            if (thisDeviceToken == null) {
                return -1;
            }
            if (otherDeviceToken == null) {
                return 1;
            }
            int result = thisDeviceToken.compareTo(otherDeviceToken);
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Null-safe equality: two nulls match, and a null on one side only does not.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... values) {
        return Arrays.hashCode(values);
    }
}
