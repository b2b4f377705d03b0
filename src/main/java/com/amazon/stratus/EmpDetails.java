/*
 * Holds one nullable provider string and defines equality, hashing and an ordering, all based on
 * that single field.
 */
package com.amazon.stratus;

import java.util.Arrays;

import javax.annotation.Nullable;

public class EmpDetails implements Comparable<EmpDetails> {

    /**
     * Computed once as Arrays.hashCode of a one-element array, which is 31 plus the name string's
     * hash; it is the fixed first element that hashCode mixes in.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.EmpDetails");
    private String provider;

    private static boolean internalEqualityCheck(final Object current, final Object other) {
        // Null-tolerant equality: two nulls are equal, and a null never equals a non-null value.
        return (current == other) || ((current != null) && current.equals(other));
    }

    private static int internalHashCodeCompute(final Object... objectList) {
        return Arrays.hashCode(objectList);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final EmpDetails other) {
        // A null argument sorts after this object. Null providers sort before non-null ones, and
        // two non-null providers compare lexicographically, so "alpha" comes before "beta".
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final String myProvider = this.getProvider();
        final String providerOfOther = other.getProvider();
        // The reference check lets two nulls, or the same string instance, go straight to 0.
        if (myProvider != providerOfOther) {
            if (myProvider == null) {
                return -1;
            } else if (providerOfOther == null) {
                return 1;
            } else {
                final int temp = myProvider.compareTo(providerOfOther);
                if (temp != 0) {
                    return temp;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if(!(other instanceof EmpDetails)) {
            return false;
        }
        final EmpDetails that = (EmpDetails) other;
        return internalEqualityCheck(this.getProvider(), that.getProvider());
    }

    @Nullable
    public String getProvider() {
        return this.provider;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over [classNameHashCode, provider] gives
        // 31*(31+classNameHashCode)+providerHash, with a null provider adding 0; it agrees with
        // equals because both depend only on provider.
        return internalHashCodeCompute(classNameHashCode,
                getProvider());
    }

    public void setProvider(@Nullable final String provider) {
        this.provider = provider;
    }
}
