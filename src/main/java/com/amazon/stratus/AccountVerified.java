/*
 * Records an account verification outcome: a Date, a nullable Boolean flag and a reason String, in
 * a mutable bean with value semantics. equals, hashCode and compareTo all use these three fields
 * through their getters. compareTo orders by date, then flag, then reason, null first, and returns
 * at the first difference. The flag is a Boolean object, so it can be true, false or unset.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.Date;

public class AccountVerified implements Comparable<AccountVerified> {
    private Date verifiedDate;
    private Boolean verified;
    private String verificationReason;
    /**
     * Arrays.hashCode of a one-element array holding the class name, so 31 plus that String's
     * hash; it seeds every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute(new java.lang.Object[]{"com.amazon.stratus.AccountVerified"});

    public AccountVerified() {
    }

    private static boolean internalEqualityCheck(
        Object lhs,
        Object rhs) 
    {
        // Same reference or both null matches, a null never matches a value, otherwise the left
        // side's equals decides.
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    @Override
    public boolean equals(
        Object other) 
    {
        boolean result;
        if ((other instanceof AccountVerified) == false) {
            result = false;
        } else {
            AccountVerified rhs = ((AccountVerified) other);
            // The flag is compared with Boolean.equals, so an unset flag differs from false.
            result = ((internalEqualityCheck(this.getVerifiedDate(), rhs.getVerifiedDate())&&internalEqualityCheck(this.isVerified(), rhs.isVerified()))&&internalEqualityCheck(this.getVerificationReason(), rhs.getVerificationReason()));
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folded from 1 as 31 * result + hash with overflow wrapping, where Boolean.TRUE hashes to
        // 1231, FALSE to 1237 and null to 0, so the three flag states hash differently.
        return internalHashCodeCompute(new java.lang.Object[]{classNameHashCode, this.getVerifiedDate(), this.isVerified(), this.getVerificationReason()});
    }

    @Override
    @Deprecated
    public int compareTo(
        @Deprecated AccountVerified rhs) 
    {
        int result;
        {
            // A null argument yields -1, putting non-null instances before null.
            if (rhs == null) {
                result = -1;
            } else {
                if (rhs == this) {
                    result = 0;
                } else {
                    {
                        Comparable lhsField = this.getVerifiedDate();
                        Comparable rhsField = rhs.getVerifiedDate();
                        // Dates are compared by reference first, so distinct Date objects with the
                        // same time still reach compareTo and give 0.
                        if ((lhsField!= rhsField)) {
                            if (lhsField == null) {
                                return -1;
                            }
                            if (rhsField == null) {
                                return 1;
                            }
                            int comparisonResult = lhsField.compareTo(rhsField);
                            if (comparisonResult!= 0) {
                                return comparisonResult;
                            }
                        }
                    }
                    {
                        // isVerified returns Boolean, which is Comparable, so the flag uses the
                        // same null-first pattern as the other fields.
                        Comparable lhsField = this.isVerified();
                        Comparable rhsField = rhs.isVerified();
                        if ((lhsField!= rhsField)) {
                            if (lhsField == null) {
                                return -1;
                            }
                            if (rhsField == null) {
                                return 1;
                            }
                            // Boolean ordering puts false before true, so false against true gives
                            // -1; an unset flag orders before both.
                            int comparisonResult = lhsField.compareTo(rhsField);
                            if (comparisonResult!= 0) {
                                return comparisonResult;
                            }
                        }
                    }
                    {
                        Comparable lhsField = this.getVerificationReason();
                        Comparable rhsField = rhs.getVerificationReason();
                        if ((lhsField!= rhsField)) {
                            if (lhsField == null) {
                                return -1;
                            }
                            if (rhsField == null) {
                                return 1;
                            }
                            int comparisonResult = lhsField.compareTo(rhsField);
                            if (comparisonResult!= 0) {
                                return comparisonResult;
                            }
                        }
                    }
                    // Reached only when all three field pairs are equal or both null.
                    result = 0;
                }
            }
        }
        return result;
    }

    /**
     * 
     * the date the AccountVerified state was set
     * 
     */
    public Date getVerifiedDate() {
        // Returns the stored Date itself, so mutating it changes this object's equality, hash and
        // ordering.
        return verifiedDate;
    }

    /**
     * 
     * the date the AccountVerified state was set
     * 
     */
    public void setVerifiedDate(
        Date verifiedDate) {
        // Stores the caller's Date reference as is; no copy is made.
        this.verifiedDate = verifiedDate;
    }

    /**
     * 
     * whether or not the account verification was successful
     * 
     */
    public Boolean isVerified() {
        // May return null when the flag was never set, so unboxing it into a primitive boolean
        // would throw.
        return verified;
    }

    /**
     * 
     * whether or not the account verification was successful
     * 
     */
    public void setVerified(
        Boolean verified) {
        // Accepts null, which equals, hashCode and compareTo treat as a third state distinct from
        // true and false.
        this.verified = verified;
    }

    /**
     * 
     * the reason why the account was or was not verified
     * 
     */
    public String getVerificationReason() {
        return verificationReason;
    }

    /**
     * 
     * the reason why the account was or was not verified
     * 
     */
    public void setVerificationReason(
        String verificationReason) {
        this.verificationReason = verificationReason;
    }

    private static int internalHashCodeCompute(
        java.lang.Object... fields)
    {
        return Arrays.hashCode(fields);
    }

}
