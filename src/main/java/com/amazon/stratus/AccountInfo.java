/*
 * Holds six account attributes, a creation Date and five Strings, as a mutable bean with value
 * semantics. equals, hashCode and compareTo all read the same six fields through their getters, so
 * two instances with equal values are equal, hash alike and compare as 0. compareTo orders field
 * by field in declaration order, puts null before any value, and stops at the first field that
 * differs. Setters validate nothing, so any field may be null.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.Date;

public class AccountInfo implements Comparable<AccountInfo> {
    private Date creationDate;
    private String musicTerritory;
    private String marketplaceId;
    private String accountStatus;
    private String customerId;
    private String endpointDomain;
    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the class name's String hash; it
     * seeds every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute(new java.lang.Object[]{"com.amazon.stratus.AccountInfo"});

    public AccountInfo() {
    }

    private static boolean internalEqualityCheck(
        Object lhs,
        Object rhs) 
    {
        // Null-safe match: the same reference or two nulls match, a null never matches a non-null,
        // and otherwise the left value's equals decides.
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    @Override
    public boolean equals(
        Object other) 
    {
        boolean result;
        // instanceof is false for null, so equals(null) returns false without reading any field.
        if ((other instanceof AccountInfo) == false) {
            result = false;
        } else {
            AccountInfo rhs = ((AccountInfo) other);
            // Stops at the first differing field; two Dates match when they hold the same
            // millisecond time.
            result = ((((internalEqualityCheck(this.getCreationDate(), rhs.getCreationDate())&&internalEqualityCheck(this.getMusicTerritory(), rhs.getMusicTerritory()))&&internalEqualityCheck(this.getMarketplaceId(), rhs.getMarketplaceId()))&&internalEqualityCheck(this.getAccountStatus(), rhs.getAccountStatus()))&&internalEqualityCheck(this.getCustomerId(), rhs.getCustomerId()))&&internalEqualityCheck(this.getEndpointDomain(), rhs.getEndpointDomain());
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash, with null
        // adding 0 and overflow wrapping. With every field null and c the class-name seed, the
        // result is (31 + c) * 31^6 in int arithmetic, so all empty instances share one hash.
        return internalHashCodeCompute(new java.lang.Object[]{classNameHashCode, this.getCreationDate(), this.getMusicTerritory(), this.getMarketplaceId(), this.getAccountStatus(), this.getCustomerId(), this.getEndpointDomain()});
    }

    @Override
    @Deprecated
    public int compareTo(
        @Deprecated AccountInfo rhs) 
    {
        int result;
        {
            // A null argument gives -1, so a non-null instance orders before null instead of
            // throwing.
            if (rhs == null) {
                result = -1;
            } else {
                // Only a shortcut; walking the fields would also give 0 here.
                if (rhs == this) {
                    result = 0;
                } else {
                    {
                        // Raw Comparable lets the same block shape handle the Date and the String
                        // fields.
                        Comparable lhsField = this.getCreationDate();
                        Comparable rhsField = rhs.getCreationDate();
                        // Reference test: identical references, including two nulls, go straight
                        // to the next field, while distinct but equal values reach compareTo and
                        // give 0.
                        if ((lhsField!= rhsField)) {
                            // Null sorts first: an unset creationDate here gives -1 against any
                            // set date.
                            if (lhsField == null) {
                                return -1;
                            }
                            if (rhsField == null) {
                                return 1;
                            }
                            // Earlier dates order first; a nonzero result ends the comparison, and
                            // zero falls through to musicTerritory.
                            int comparisonResult = lhsField.compareTo(rhsField);
                            if (comparisonResult!= 0) {
                                return comparisonResult;
                            }
                        }
                    }
                    {
                        Comparable lhsField = this.getMusicTerritory();
                        Comparable rhsField = rhs.getMusicTerritory();
                        if ((lhsField!= rhsField)) {
                            if (lhsField == null) {
                                return -1;
                            }
                            if (rhsField == null) {
                                return 1;
                            }
                            // String.compareTo returns the difference of the first differing
                            // chars, so musicTerritory "DE" against "US" gives 'D' - 'U' = 68 - 85
                            // = -17.
                            int comparisonResult = lhsField.compareTo(rhsField);
                            if (comparisonResult!= 0) {
                                return comparisonResult;
                            }
                        }
                    }
                    {
                        Comparable lhsField = this.getMarketplaceId();
                        Comparable rhsField = rhs.getMarketplaceId();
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
                        Comparable lhsField = this.getAccountStatus();
                        Comparable rhsField = rhs.getAccountStatus();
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
                        Comparable lhsField = this.getCustomerId();
                        Comparable rhsField = rhs.getCustomerId();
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
                        Comparable lhsField = this.getEndpointDomain();
                        Comparable rhsField = rhs.getEndpointDomain();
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
                    // Reached only when every field pair is equal or both null.
                    result = 0;
                }
            }
        }
        return result;
    }

    /**
     * 
     * Account Creation Date
     * 
     */
    public Date getCreationDate() {
        // Returns the stored Date itself, so mutating it changes this object's equality, hash and
        // ordering.
        return creationDate;
    }

    /**
     * 
     * Account Creation Date
     * 
     */
    public void setCreationDate(
        Date creationDate) {
        // Keeps the caller's Date reference without copying, so later changes to it show through
        // here.
        this.creationDate = creationDate;
    }

    /**
     * 
     * the music territory of the account
     * 
     */
    public String getMusicTerritory() {
        return musicTerritory;
    }

    /**
     * 
     * the music territory of the account
     * 
     */
    public void setMusicTerritory(
        String musicTerritory) {
        this.musicTerritory = musicTerritory;
    }

    /**
     * 
     * the marketplaceId for the account
     * 
     */
    public String getMarketplaceId() {
        return marketplaceId;
    }

    /**
     * 
     * the marketplaceId for the account
     * 
     */
    public void setMarketplaceId(
        String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    /**
     * 
     * the status of the account
     * 
     */
    public String getAccountStatus() {
        return accountStatus;
    }

    /**
     * 
     * the status of the account
     * 
     */
    public void setAccountStatus(
        String accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * 
     * the customer-id of the customer
     * 
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * 
     * the customer-id of the customer
     * 
     */
    public void setCustomerId(
        String customerId) {
        this.customerId = customerId;
    }

    /**
     * 
     * the endpoint domain of the customer
     * 
     */
    public String getEndpointDomain() {
        return endpointDomain;
    }

    /**
     * 
     * the endpoint domain of the customer
     * 
     */
    public void setEndpointDomain(
        String endpointDomain) {
        this.endpointDomain = endpointDomain;
    }

    private static int internalHashCodeCompute(
        java.lang.Object... fields)
    {
        // Each element is hashed with its own hashCode, 0 for null, so the order of the array the
        // caller builds changes the result.
        return Arrays.hashCode(fields);
    }

}
