/*
 * Holds one subscription offer promotion as a mutable bean: base price, base commitment period,
 * promotion ID and effective date range, each with a getter and setter. equals, hashCode and
 * compareTo all read the same four values through the getters. Two instances holding equal values
 * are therefore equal, hash alike and compare as 0. The serializer and deserializer classes build
 * and read instances only through these getters and setters.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

public class Promotion implements Comparable<Promotion> {

    /**
     * Mixed into every hash so the result depends on the class name as well as the fields. It is
     * Arrays.hashCode of a one-element array holding the fully qualified name.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.musicsubscriptionofferservice.Promotion");

    private MonetaryAmount basePrice;

    private Period baseCommitmentPeriod;

    /**
     * Promotion ID for a subscription offer.
     */
    private String promotionId;

    private DateRange effective;

    /**
     * Null-safe equality: true when both are null or are the same reference, otherwise the result
     * of x.equals(y).
     */
    private static boolean internalEqualityCheck(Object x, Object y) {
        return (x == y) || ((x != null) && x.equals(y));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Period getBaseCommitmentPeriod() {
        return baseCommitmentPeriod;
    }

    public MonetaryAmount getBasePrice() {
        return basePrice;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public DateRange getEffective() {
        return effective;
    }

    /**
     * Compares basePrice, then baseCommitmentPeriod, then promotionId, then effective, and returns
     * the first non-zero result. A null argument returns -1, so it sorts after this one. Within a
     * field, a null on this side returns -1 and a null on the other side returns 1, so unset
     * fields sort first. Example: with equal prices, this period null and the other's set, the
     * result is -1 and promotionId is never looked at.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final Promotion o) {

        if (o == null) {
            return -1;
        }

        if (o == this) {
            return 0;
        }

        int cmp;

        Comparable<MonetaryAmount> basePrice_ = this.getBasePrice();
        MonetaryAmount o_basePrice_ = o.getBasePrice();
        // The reference check skips the comparison when both hold the same object, which also
        // covers both being null.
        if (basePrice_ != o_basePrice_) {
            if (basePrice_ == null) {
                return -1;
            } else if (o_basePrice_ == null) {
                return 1;
            }
            cmp = basePrice_.compareTo(o_basePrice_);
            if (cmp != 0) {
                return cmp;
            }
        }

        Comparable<Period> baseCommitmentPeriod_ = this.getBaseCommitmentPeriod();
        Period o_baseCommitmentPeriod_ = o.getBaseCommitmentPeriod();
        if (baseCommitmentPeriod_ != o_baseCommitmentPeriod_) {
            if (baseCommitmentPeriod_ == null) {
                return -1;
            } else if (o_baseCommitmentPeriod_ == null) {
                return 1;
            }
            cmp = baseCommitmentPeriod_.compareTo(o_baseCommitmentPeriod_);
            if (cmp != 0) {
                return cmp;
            }
        }

        Comparable<String> promotionId_ = this.getPromotionId();
        String o_promotionId_ = o.getPromotionId();
        if (promotionId_ != o_promotionId_) {
            if (promotionId_ == null) {
                return -1;
            } else if (o_promotionId_ == null) {
                return 1;
            }
            cmp = promotionId_.compareTo(o_promotionId_);
            if (cmp != 0) {
                return cmp;
            }
        }

        Comparable<DateRange> effective_ = this.getEffective();
        DateRange o_effective_ = o.getEffective();
        if (effective_ != o_effective_) {
            if (effective_ == null) {
                return -1;
            } else if (o_effective_ == null) {
                return 1;
            }
            cmp = effective_.compareTo(o_effective_);
            if (cmp != 0) {
                return cmp;
            }
        }
        return 0;
    }

    /**
     * Hashes the class-name hash followed by the four values in a fixed order. Null values are
     * allowed because Arrays.hashCode counts them as 0.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode,
                getBasePrice(),
                getBaseCommitmentPeriod(),
                getPromotionId(),
                getEffective());
    }

    /**
     * instanceof also rejects null. It accepts subclasses, which then match on these four values
     * alone.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Promotion)) {
            return false;
        }

        final Promotion other = (Promotion)o;
        return internalEqualityCheck(getBasePrice(), other.getBasePrice())
                && internalEqualityCheck(getBaseCommitmentPeriod(), other.getBaseCommitmentPeriod())
                && internalEqualityCheck(getPromotionId(), other.getPromotionId())
                && internalEqualityCheck(getEffective(), other.getEffective());
    }

    public void setBaseCommitmentPeriod(Period baseCommitmentPeriod) {
        this.baseCommitmentPeriod = baseCommitmentPeriod;
    }

    public void setBasePrice(MonetaryAmount basePrice) {
        this.basePrice = basePrice;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setEffective(DateRange effective) {
        this.effective = effective;
    }

}
