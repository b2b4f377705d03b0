/*
 * Holds a partner id and a nullable eligibility flag. Equality, hashing and a natural ordering are
 * built from these two fields, in that order.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * Whether the customer is eligible for a partner's promotion.
 */
public class PartnerPromotionEligibility implements Comparable<PartnerPromotionEligibility> {

    private String partnerId;
    private Boolean eligible;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public Boolean isEligible() {
        return eligible;
    }

    public void setEligible(Boolean eligible) {
        this.eligible = eligible;
    }

    /**
     * Returns -1 for a null argument, so a null argument counts as greater. Otherwise fields are
     * compared in order: partnerId as Strings, then eligible as Booleans, with null sorting first
     * in each. For example, ("a", true) against ("a", false) ties on partnerId, then
     * Boolean.compareTo gives a positive result because true sorts after false. ("a", null)
     * against ("a", false) returns -1. All fields equal returns 0.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated PartnerPromotionEligibility other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final PartnerPromotionEligibility that = (PartnerPromotionEligibility) other;
        final Object[] lhs = { partnerId, eligible };
        final Object[] rhs = { that.partnerId, that.eligible };
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] == rhs[i]) {
                continue;
            }
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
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
        if (!(other instanceof PartnerPromotionEligibility)) {
            return false;
        }
        final PartnerPromotionEligibility that = (PartnerPromotionEligibility) other;
        // Both fields must match; two nulls in the same field count as equal.
        return true && Arrays.deepEquals(new Object[] { partnerId, eligible }, new Object[] { that.partnerId, that.eligible });
    }

    @Override
    public int hashCode() {
        // The class name is mixed into the hash along with both fields.
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.PartnerPromotionEligibility", partnerId, eligible });
    }
}
