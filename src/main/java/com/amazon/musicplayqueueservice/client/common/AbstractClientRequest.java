/*
 * Holds the request fields shared by client requests: parental-control settings, customer
 * information and a voice-initiated flag. It defines equality, hashing and ordering over exactly
 * those three fields. equals, hashCode and compareTo all read the fields through the getters, so a
 * subclass that overrides a getter changes all three behaviours together. Instances are mutable
 * through setters, so a request's hash changes if a field is set after the request is placed in a
 * hash-based collection.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.musicplayqueueservice.model.CustomerInformation;

import java.util.Arrays;

public abstract class AbstractClientRequest implements Comparable<AbstractClientRequest> {
    private AllowedParentalControls allowedParentalControls;
    private CustomerInformation customerInfo;
    private boolean isVoiceInitiatedRequest;

    /**
     * Null-tolerant equality. It is true when both are the same reference, including both null.
     * Otherwise it delegates to lhs.equals, so a null lhs against a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Serves the same purpose as {@link Arrays#hashCode(Object[])}
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Orders by parental controls, then the voice flag, then customer information, and stops at
     * the first difference. A null argument yields -1, placing this request before null.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final AbstractClientRequest other) {
        if(other == null) {
            return -1;
        }

        if(other == this) {
            return 0;
        }

        AllowedParentalControls lhsallowedParentalControls = this.getAllowedParentalControls();
        AllowedParentalControls rhsallowedParentalControls = other.getAllowedParentalControls();
        // Reference inequality only gates the detailed comparison. A null field sorts before a
        // non-null one. Two distinct but equal objects reach compareTo, get 0, and fall through to
        // the next field.
        if (lhsallowedParentalControls != rhsallowedParentalControls) {
            if (lhsallowedParentalControls == null) {
                return -1;
            } else if (rhsallowedParentalControls == null) {
                return 1;
            }
            int compareResult = lhsallowedParentalControls.compareTo(rhsallowedParentalControls);
            if (compareResult != 0) {
                return compareResult;
            }
        }

        boolean lhsisVoiceInitiatedRequest = this.isIsVoiceInitiatedRequest();
        boolean rhsisVoiceInitiatedRequest = other.isIsVoiceInitiatedRequest();
        // Inside this branch exactly one flag is true, and false sorts before true. For example,
        // this=false with other=true returns -1.
        if (lhsisVoiceInitiatedRequest != rhsisVoiceInitiatedRequest) {
            if (rhsisVoiceInitiatedRequest) {
                return -1;
            } else if (lhsisVoiceInitiatedRequest) {
                return 1;
            }
        }

        CustomerInformation lhscustomerInfo = this.getCustomerInfo();
        CustomerInformation rhscustomerInfo = other.getCustomerInfo();
        if (lhscustomerInfo != rhscustomerInfo) {
            if (lhscustomerInfo == null) {
                return -1;
            } else if (rhscustomerInfo == null) {
                return 1;
            }
            int compareResult = lhscustomerInfo.compareTo(rhscustomerInfo);
            if (compareResult != 0) {
                return compareResult;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(final Object that) {
        if(!(that instanceof AbstractClientRequest)) {
            return false;
        }
        final AbstractClientRequest other = (AbstractClientRequest) that;
        // The boolean flag is autoboxed before the null-tolerant check, so it is compared by
        // value.
        return internalEqualityCheck(this.getAllowedParentalControls(), other.getAllowedParentalControls())
                && internalEqualityCheck(this.isIsVoiceInitiatedRequest(), other.isIsVoiceInitiatedRequest())
                && internalEqualityCheck(this.getCustomerInfo(), other.getCustomerInfo());
    }

    public AllowedParentalControls getAllowedParentalControls() {
        return allowedParentalControls;
    }

    public CustomerInformation getCustomerInfo() {
        return customerInfo;
    }

    /**
     * A precomputed hash code to avoid doing this for all instances of the class.
     * This value is just a seed, other non-mutable, unique values in the class may be added
     * using {@link #internalHashCodeCompute} in addition to this seed
     */
   private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.AbstractClientRequest");

    /**
     * The hash is Arrays.hashCode over the class seed followed by the three fields, in the same
     * order equals uses, so equal requests hash equally. A null field contributes 0. The seed is
     * Arrays.hashCode of a one-element array holding the class name, which works out to 31 plus
     * that string's hash.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getAllowedParentalControls(), this.isIsVoiceInitiatedRequest(), this.getCustomerInfo());
    }

    public boolean isIsVoiceInitiatedRequest() {
        return isVoiceInitiatedRequest;
    }

    public void setAllowedParentalControls(AllowedParentalControls allowedParentalControls) {
        this.allowedParentalControls = allowedParentalControls;
    }

    /**
     * Stores the reference as given, so later changes to the passed object show up in this
     * request's equals, hashCode and compareTo.
     */
    public void setCustomerInfo(CustomerInformation customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setIsVoiceInitiatedRequest(boolean isVoiceInitiatedRequest) {
        this.isVoiceInitiatedRequest = isVoiceInitiatedRequest;
    }
}
