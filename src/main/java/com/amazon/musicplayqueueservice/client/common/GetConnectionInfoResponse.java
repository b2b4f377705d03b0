/*
 * Holds the connection details returned to a client: an IoT endpoint, an identity pool id, a
 * client id and a region, all as plain strings set through setters. equals, hashCode and compareTo
 * each read the four fields in the same order. The deserializer in this package fills instances
 * through the setters, and no value is validated or copied.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

public class GetConnectionInfoResponse
    implements Comparable<GetConnectionInfoResponse>
{

    /**
     * Hash seed taken from the type name, computed once at class load as 31 plus the name string's
     * hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponse");

    private String iotEndpoint;
    private String identityPoolId;
    private String clientId;
    private String region;

    private static boolean internalEqualityCheck(
        Object lhs,
        Object rhs) {
        // Same reference, including both null, counts as equal. Otherwise the answer comes from
        // lhs.equals, and a null lhs against a non-null rhs is unequal.
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Compares iotEndpoint, identityPoolId, clientId and region in turn, and returns at the first
     * that differs. Null sorts before non-null, and a null argument sorts after this. Example: if
     * the endpoints are both "e" and the pool ids are "p1" and "p2", the first field compares as
     * 0, and the result is "p1".compareTo("p2"), which is -1.
     */
    @Deprecated
    @Override
    public int compareTo(
        @Deprecated
        final GetConnectionInfoResponse that) {
        Comparable lhsField;
        Comparable rhsField;
        if (that == null) {
            return - 1;
        }
        if (that == this) {
            return 0;
        }
        lhsField = this.getIotEndpoint();
        rhsField = that.getIotEndpoint();
        // Skips the field when both sides are the same reference or both are null.
        if (lhsField!= rhsField) {
            if (lhsField == null) {
                return - 1;
            }
            if (rhsField == null) {
                return 1;
            }
            // String comparison is case-sensitive and char by char, so "Z" sorts before "a".
            final int nameComparison = lhsField.compareTo(rhsField);
            if (nameComparison!= 0) {
                return nameComparison;
            }
        }
        lhsField = this.getIdentityPoolId();
        rhsField = that.getIdentityPoolId();
        if (lhsField!= rhsField) {
            if (lhsField == null) {
                return - 1;
            }
            if (rhsField == null) {
                return 1;
            }
            final int nameComparison = lhsField.compareTo(rhsField);
            if (nameComparison!= 0) {
                return nameComparison;
            }
        }
        lhsField = this.getClientId();
        rhsField = that.getClientId();
        if (lhsField!= rhsField) {
            if (lhsField == null) {
                return - 1;
            }
            if (rhsField == null) {
                return 1;
            }
            final int nameComparison = lhsField.compareTo(rhsField);
            if (nameComparison!= 0) {
                return nameComparison;
            }
        }
        lhsField = this.getRegion();
        rhsField = that.getRegion();
        if (lhsField!= rhsField) {
            if (lhsField == null) {
                return - 1;
            }
            if (rhsField == null) {
                return 1;
            }
            final int nameComparison = lhsField.compareTo(rhsField);
            if (nameComparison!= 0) {
                return nameComparison;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object that) {
        if (!(that instanceof GetConnectionInfoResponse)) {
            return false;
        }
        final GetConnectionInfoResponse castedThat = ((GetConnectionInfoResponse) that);
        // Every field must match for equality. Subclass instances pass the instanceof check as
        // well.
        return ((((internalEqualityCheck(this.getIotEndpoint(), castedThat.getIotEndpoint())&&internalEqualityCheck(this.getIdentityPoolId(), castedThat.getIdentityPoolId()))&&internalEqualityCheck(this.getClientId(), castedThat.getClientId()))&&internalEqualityCheck(this.getRegion(), castedThat.getRegion())));
    }

    public String getClientId() {
        return clientId;
    }

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    public String getIotEndpoint() {
        return iotEndpoint;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public int hashCode() {
        // Hashes the seed and then the four fields in equals order, so equal objects hash alike.
        // With every field null the result is (31+seed)*31^4, wrapped to int.
        return internalHashCodeCompute(classNameHashCode, this.getIotEndpoint(), this.getIdentityPoolId(), this.getClientId(), this.getRegion());
    }

    public void setClientId(
        final String clientId) {
        this.clientId = clientId;
    }

    public void setIdentityPoolId(
        final String identityPoolId) {
        this.identityPoolId = identityPoolId;
    }

    public void setIotEndpoint(
        final String iotEndpoint) {
        this.iotEndpoint = iotEndpoint;
    }

    public void setRegion(
        final String region) {
        this.region = region;
    }

}
