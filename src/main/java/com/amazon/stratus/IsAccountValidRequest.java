/*
 * Request model that adds a nullable IP address and a nullable verbose flag to
 * CirrusBaseRequestV2, and combines them with the base class's own equals, hashCode and compareTo.
 * Ordering checks ipAddress, then verbose, and only then defers to the base class, while equality
 * needs the base check and both fields to match.
 */
package com.amazon.stratus;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;

import java.util.Arrays;

import javax.annotation.Nullable;

public class IsAccountValidRequest extends CirrusBaseRequestV2 {

    /**
     * Fixed at class load as Arrays.hashCode of the class name string, and mixed into every
     * hashCode result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.IsAccountValidRequest");
    private String ipAddress;
    private Boolean verbose;

    private static boolean internalEqualityCheck(final Object current, final Object other) {
        // Null-tolerant: two nulls are equal and a null never equals a non-null value.
        return (current == other) || ((current != null) && current.equals(other));
    }

    private static int internalHashCodeCompute(final Object... objectList) {
        return Arrays.hashCode(objectList);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final CirrusBaseRequestV2 other) {
        // A null argument sorts after this object, and a base request of another type sorts before
        // it, since 1 is returned.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof IsAccountValidRequest)) {
            return 1;
        }
        final IsAccountValidRequest that = (IsAccountValidRequest) other;
        final String ipAddressOfOther = that.getIpAddress();
        final String ipAddress = this.getIpAddress();
        if (ipAddress != ipAddressOfOther) {
            if (ipAddress == null) {
                return -1;
            } else if (ipAddressOfOther == null) {
                return 1;
            } else {
                final int temp = ipAddress.compareTo(ipAddressOfOther);
                if (temp != 0) {
                    return temp;
                }
            }
        }
        final Boolean isVerboseOfOther = that.isVerbose();
        final Boolean isVerbose = this.isVerbose();
        // Null sorts first, then Boolean.compareTo puts false before true.
        if (isVerbose != isVerboseOfOther) {
            if (isVerbose == null) {
                return -1;
            } else if (isVerboseOfOther == null) {
                return 1;
            } else {
                final int temp = isVerbose.compareTo(isVerboseOfOther);
                if (temp != 0) {
                    return temp;
                }
            }
        }
        // Reached only when both ipAddress and verbose tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(final Object other) {
        if(!(other instanceof IsAccountValidRequest)) {
            return false;
        }
        final IsAccountValidRequest that = (IsAccountValidRequest) other;
        // The instanceof check comes first, so super.equals runs only for another
        // IsAccountValidRequest.
        return super.equals(other) && internalEqualityCheck(this.getIpAddress(), 
                that.getIpAddress()) && internalEqualityCheck(this.isVerbose(), that.isVerbose());
    }

    @Nullable
    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(@Nullable final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the base hash, the class-name hash and both fields, so any field
        // that equals compares also changes the hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode,
                getIpAddress(), isVerbose());
    }

    @Nullable
    public Boolean isVerbose() {
        return this.verbose;
    }

    public void setVerbose(@Nullable final Boolean verbose) {
        this.verbose = verbose;
    }
}
