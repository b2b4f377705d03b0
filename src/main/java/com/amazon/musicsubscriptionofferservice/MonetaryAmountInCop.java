/*
 * Holds a currency code and a BigDecimal value. Equality, hashing and ordering are value-based
 * over currencyCode and then value.
 */
package com.amazon.musicsubscriptionofferservice;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * An amount in the currency of payment: its currency code and value.
 */
public class MonetaryAmountInCop implements Comparable<MonetaryAmountInCop> {

    private String currencyCode;
    private BigDecimal value;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    /**
     * Orders by currencyCode, then value, returning at the first difference; a null field sorts
     * first and a null argument gives -1. BigDecimal.compareTo ignores scale, so with equal codes,
     * values 1.0 and 1.00 compare as 0.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated MonetaryAmountInCop other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final MonetaryAmountInCop that = (MonetaryAmountInCop) other;
        final Object[] lhs = { currencyCode, value };
        final Object[] rhs = { that.currencyCode, that.value };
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

    /**
     * deepEquals uses BigDecimal.equals, which counts scale, so values 1.0 and 1.00 make two
     * objects unequal even though compareTo returns 0 for them.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof MonetaryAmountInCop)) {
            return false;
        }
        final MonetaryAmountInCop that = (MonetaryAmountInCop) other;
        return true && Arrays.deepEquals(new Object[] { currencyCode, value }, new Object[] { that.currencyCode, that.value });
    }

    /**
     * Hashes the class name along with currencyCode and value, the two fields that equals
     * compares.
     */
    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.MonetaryAmountInCop", currencyCode, value });
    }
}
