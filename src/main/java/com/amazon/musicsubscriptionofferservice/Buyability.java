package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.List;

/**
 * Mutable holder. equals, hashCode and compareTo all read both fields, so changing a field while
 * the object is a map key or in a sorted set misplaces it.
 */
public class Buyability
    implements Comparable<Buyability>
{
    /**
     * Hash code of the class name.
     */
    private final static int classNameHashCode = internalHashCodeCompute(Buyability.class.getName());
    /**
     * Whether the product is buyable
     * 
     */
    private Boolean buyable;
    /**
     * The reasons for the buyable value
     * 
     */
    private List<String> reasons;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((null == lhs)?(null == rhs):lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Compares this object against the specified object.
     * @param o
     *    The object to compare against
     * @deprecated
     *    This ordering should not be relied upon.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated Buyability o) {
        // Any instance sorts before null.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        Comparable lhsCast;
        Comparable rhsCast;
        lhsCast = isBuyable();
        rhsCast = o.isBuyable();
        // The reference check skips identical or both-null values. A null buyable sorts first,
        // then false before true.
        if (lhsCast!= rhsCast) {
            if (null == lhsCast) {
                return -1;
            }
            if (null == rhsCast) {
                return 1;
            }
            int comparisonValue = lhsCast.compareTo(rhsCast);
            if (comparisonValue!= 0) {
                return comparisonValue;
            }
        }
        List<String> lhsCast0;
        List<String> rhsCast0;
        lhsCast0 = getReasons();
        rhsCast0 = o.getReasons();
        if (lhsCast0!= rhsCast0) {
            if (null == lhsCast0) {
                return -1;
            }
            if (null == rhsCast0) {
                return 1;
            }
            // Ordinary lists are not Comparable, so the hash-code branch usually decides. Unequal
            // lists with equal hash codes compare as 0.
            if (lhsCast0 instanceof Comparable) {
                int comparisonValue = ((Comparable) lhsCast0).compareTo(rhsCast0);
                if (comparisonValue!= 0) {
                    return comparisonValue;
                }
            } else {
                if (lhsCast0 .equals(rhsCast0) == false) {
                    int lhsHashCode = lhsCast0 .hashCode();
                    int rhsHashCode = rhsCast0 .hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    } else {
                        if (lhsHashCode > rhsHashCode) {
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Compares this object to another object for equality
     * @param o
     *    The object to compare against
     * @return
     *    True if o is a Buyability and contains equal values
     */
    @Override
    public boolean equals(Object o) {
        // instanceof also admits subclasses and returns false for null.
        if (o instanceof Buyability == false) {
            return false;
        }
        Buyability other = ((Buyability) o);
        return (internalEqualityCheck(isBuyable(), other.isBuyable())&&internalEqualityCheck(getReasons(), other.getReasons()));
    }

    /**
     * The reasons for the buyable value
     * 
     * @return
     *     The reasons
     */
    public List<String> getReasons() {
        return reasons;
    }

    /**
     * Returns a hash code for this object
     * @return
     *    The hash code
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode folds as 31*(31*(31+h0)+h1)+h2, with h0 the class-name hash and a null
        // field counting as 0. For example, two instances with both fields null always hash alike.
        return internalHashCodeCompute(classNameHashCode, isBuyable(), getReasons());
    }

    /**
     * Whether the product is buyable
     * 
     * @return
     *     The buyable
     */
    public Boolean isBuyable() {
        return buyable;
    }

    /**
     * Whether the product is buyable
     * 
     * @param buyable
     *     The buyable
     */
    public void setBuyable(Boolean buyable) {
        this.buyable = buyable;
    }

    /**
     * The reasons for the buyable value
     * 
     * @param reasons
     *     The reasons
     */
    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
}
