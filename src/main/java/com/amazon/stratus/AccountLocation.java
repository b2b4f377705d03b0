/*
 * Carries five String fields, a migration candidate and current and target country and
 * marketplace, as a mutable bean with value semantics. equals and hashCode cover the same five
 * fields, and compareTo orders by them in declaration order, null first, returning at the first
 * difference. All three read through the getters, and no setter checks its input, so null is a
 * legal value for every field.
 */
package com.amazon.stratus;

import java.util.Arrays;

public class AccountLocation implements Comparable<AccountLocation> {
    private String migrationCandidate;
    private String currentCountryOfResidence;
    private String currentMarketplaceId;
    private String targetMarketplaceId;
    private String targetCountryOfResidence;
    /**
     * Seeds each instance hash with 31 plus the class name's String hash, computed once when the
     * class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute(new java.lang.Object[]{"com.amazon.stratus.AccountLocation"});

    public AccountLocation() {
    }

    private static boolean internalEqualityCheck(
        Object lhs,
        Object rhs) 
    {
        // True for the same reference or two nulls, false when only the left side is null,
        // otherwise the left value's equals.
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    @Override
    public boolean equals(
        Object other) 
    {
        boolean result;
        // A null or foreign argument fails the instanceof test and is unequal.
        if ((other instanceof AccountLocation) == false) {
            result = false;
        } else {
            AccountLocation rhs = ((AccountLocation) other);
            // String fields match by content; evaluation stops at the first mismatch.
            result = ((((internalEqualityCheck(this.getMigrationCandidate(), rhs.getMigrationCandidate())&&internalEqualityCheck(this.getCurrentCountryOfResidence(), rhs.getCurrentCountryOfResidence()))&&internalEqualityCheck(this.getCurrentMarketplaceId(), rhs.getCurrentMarketplaceId()))&&internalEqualityCheck(this.getTargetMarketplaceId(), rhs.getTargetMarketplaceId()))&&internalEqualityCheck(this.getTargetCountryOfResidence(), rhs.getTargetCountryOfResidence()));
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds from 1 as 31 * result + hash, nulls adding 0 and overflow
        // wrapping. If only targetCountryOfResidence is set, to s, the result is (31 + c) * 31^5 +
        // s.hashCode() for class seed c.
        return internalHashCodeCompute(new java.lang.Object[]{classNameHashCode, this.getMigrationCandidate(), this.getCurrentCountryOfResidence(), this.getCurrentMarketplaceId(), this.getTargetMarketplaceId(), this.getTargetCountryOfResidence()});
    }

    @Override
    @Deprecated
    public int compareTo(
        @Deprecated AccountLocation rhs) 
    {
        int result;
        {
            // Ordering against null returns -1 rather than throwing, placing non-null instances
            // first.
            if (rhs == null) {
                result = -1;
            } else {
                if (rhs == this) {
                    result = 0;
                } else {
                    {
                        Comparable lhsField = this.getMigrationCandidate();
                        Comparable rhsField = rhs.getMigrationCandidate();
                        // Identical references, including both null, skip to the next field; equal
                        // but distinct Strings reach compareTo and return 0.
                        if ((lhsField!= rhsField)) {
                            // A null field orders before any set value, so unset
                            // migrationCandidate here gives -1.
                            if (lhsField == null) {
                                return -1;
                            }
                            if (rhsField == null) {
                                return 1;
                            }
                            // Lexicographic by UTF-16 chars; when one string is a prefix of the
                            // other the length difference is returned, so "ab" against "abc" gives
                            // 2 - 3 = -1.
                            int comparisonResult = lhsField.compareTo(rhsField);
                            if (comparisonResult!= 0) {
                                return comparisonResult;
                            }
                        }
                    }
                    {
                        Comparable lhsField = this.getCurrentCountryOfResidence();
                        Comparable rhsField = rhs.getCurrentCountryOfResidence();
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
                        Comparable lhsField = this.getCurrentMarketplaceId();
                        Comparable rhsField = rhs.getCurrentMarketplaceId();
                        if ((lhsField!= rhsField)) {
                            if (lhsField == null) {
                                return -1;
                            }
                            if (rhsField == null) {
                                return 1;
                            }
                            // Only consulted when the earlier fields tie; a nonzero result decides
                            // the order at once.
                            int comparisonResult = lhsField.compareTo(rhsField);
                            if (comparisonResult!= 0) {
                                return comparisonResult;
                            }
                        }
                    }
                    {
                        Comparable lhsField = this.getTargetMarketplaceId();
                        Comparable rhsField = rhs.getTargetMarketplaceId();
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
                        Comparable lhsField = this.getTargetCountryOfResidence();
                        Comparable rhsField = rhs.getTargetCountryOfResidence();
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
                    // Every field pair was equal or both null, matching what equals would report.
                    result = 0;
                }
            }
        }
        return result;
    }

    /**
     * 
     * the migration candidate
     *             
     * 
     */
    public String getMigrationCandidate() {
        return migrationCandidate;
    }

    /**
     * 
     * the migration candidate
     *             
     * 
     */
    public void setMigrationCandidate(
        String migrationCandidate) {
        // No check is made, so null or empty strings are stored as given.
        this.migrationCandidate = migrationCandidate;
    }

    /**
     * 
     * the source-country
     *             
     * 
     */
    public String getCurrentCountryOfResidence() {
        return currentCountryOfResidence;
    }

    /**
     * 
     * the source-country
     *             
     * 
     */
    public void setCurrentCountryOfResidence(
        String currentCountryOfResidence) {
        this.currentCountryOfResidence = currentCountryOfResidence;
    }

    /**
     * 
     * the marketplace the customer is moving from
     *             
     * 
     */
    public String getCurrentMarketplaceId() {
        return currentMarketplaceId;
    }

    /**
     * 
     * the marketplace the customer is moving from
     *             
     * 
     */
    public void setCurrentMarketplaceId(
        String currentMarketplaceId) {
        this.currentMarketplaceId = currentMarketplaceId;
    }

    /**
     * 
     * the marketplace the customer is moving to
     *             
     * 
     */
    public String getTargetMarketplaceId() {
        return targetMarketplaceId;
    }

    /**
     * 
     * the marketplace the customer is moving to
     *             
     * 
     */
    public void setTargetMarketplaceId(
        String targetMarketplaceId) {
        this.targetMarketplaceId = targetMarketplaceId;
    }

    /**
     * 
     * the target-country
     *             
     * 
     */
    public String getTargetCountryOfResidence() {
        return targetCountryOfResidence;
    }

    /**
     * 
     * the target-country
     *             
     * 
     */
    public void setTargetCountryOfResidence(
        String targetCountryOfResidence) {
        this.targetCountryOfResidence = targetCountryOfResidence;
    }

    private static int internalHashCodeCompute(
        java.lang.Object... fields)
    {
        // Element hashes are folded in array order, so swapping two fields in the caller's array
        // would change the result.
        return Arrays.hashCode(fields);
    }

}
