/*
 * Mutable value holding a duration and two monetary amounts, with equality, hashing and a
 * field-by-field ordering over duration, then price, then basePrice. Nothing checks the fields, so
 * any of them may be null.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * One period of a billing schedule: its duration, the price charged and the base price before promotions.
 */
public class BillingPeriod implements Comparable<BillingPeriod> {

    private Period duration;
    private MonetaryAmount price;
    private MonetaryAmount basePrice;

    public Period getDuration() {
        return duration;
    }

    public void setDuration(Period duration) {
        this.duration = duration;
    }

    public MonetaryAmount getPrice() {
        return price;
    }

    public void setPrice(MonetaryAmount price) {
        this.price = price;
    }

    public MonetaryAmount getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(MonetaryAmount basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * Compares duration, then price, then basePrice, stopping at the first difference. A null
     * field sorts before a set one, and a null argument puts this object first. Each field is
     * compared with its own compareTo when its type implements Comparable; otherwise unequal
     * values are ordered by hash code. For example, equal durations with price null on this side
     * and set on the other give -1.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated BillingPeriod other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final BillingPeriod that = (BillingPeriod) other;
        final Object[] lhs = { duration, price, basePrice };
        final Object[] rhs = { that.duration, that.price, that.basePrice };
        for (int i = 0; i < lhs.length; i++) {
            // The same reference, including both null, counts as a tie for this field.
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
        if (!(other instanceof BillingPeriod)) {
            return false;
        }
        final BillingPeriod that = (BillingPeriod) other;
        // deepEquals checks the three fields in the same order, counting two nulls as equal.
        return true && Arrays.deepEquals(new Object[] { duration, price, basePrice }, new Object[] { that.duration, that.price, that.basePrice });
    }

    @Override
    public int hashCode() {
        // Includes the class name as a constant element alongside the three fields that equals
        // uses.
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.BillingPeriod", duration, price, basePrice });
    }
}
