/*
 * Holds a rating summary as nullable boxed values: an average, a total, and a count for each star
 * level from one to five, all set through plain setters. equals and hashCode cover all seven
 * fields, and hashCode also mixes in a constant hash of the class name. compareTo checks the
 * fields in a fixed order (threeStar, average, total, fiveStar, twoStar, oneStar, fourStar) and
 * returns at the first difference, with a null field sorting before a non-null one. Instances are
 * mutable, so changing a field also changes the hash of an object already held in a hash-based
 * collection.
 */
package com.amazon.music.storeservice.model;

import java.util.Arrays;

public class Review implements Comparable<Review>
{
    private Integer threeStar;
    private Double average;
    private Integer total;
    private Integer fiveStar;
    private Integer twoStar;
    private Integer oneStar;
    private Integer fourStar;
    /**
     * Arrays.hashCode of a one-element array is 31 * 1 plus that element's hash, so this is 31
     * plus the class-name string's hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.Review");

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise the
     * left value's equals decides.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Passes the values to Arrays.hashCode, so null arguments contribute zero and swapping two
     * arguments changes the result.
     */
    private static int internalHashCodeCompute(final Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * A null argument returns -1, which places this review before it. Example: with threeStar 2
     * against 5, Integer.compareTo gives a negative result at once and average is never read.
     */
    @Deprecated
    public int compareTo(@Deprecated final Review other)
    {
        if (other == null) return -1;
        if (other == this) return 0;

        Integer thisThreeStar = getThreeStar();
        Integer otherThreeStar = other.getThreeStar();
        // Equal references, including both null, skip the field. Equal boxed values can still be
        // distinct objects, for example Integers outside the small cached range. Those fall
        // through to compareTo, which returns 0, and the next field is checked.
        if(thisThreeStar != otherThreeStar) {
            if(thisThreeStar == null) return -1;
            if(otherThreeStar == null) return 1;

            int result = thisThreeStar.compareTo(otherThreeStar);
            if(result != 0) return result;
        }

        Double thisAverage = getAverage();
        Double otherAverage = other.getAverage();
        if(thisAverage != otherAverage) {
            if(thisAverage == null) return -1;
            if(otherAverage == null) return 1;

            // Double.compareTo treats NaN as greater than every other value and -0.0 as less than
            // 0.0, which matches the Double.equals used by equals.
            int result = thisAverage.compareTo(otherAverage);
            if(result != 0) return result;
        }

        Integer thisTotal = getTotal();
        Integer otherTotal = other.getTotal();
        if(thisTotal != otherTotal) {
            if(thisTotal == null) return -1;
            if(otherTotal == null) return 1;

            int result = thisTotal.compareTo(otherTotal);
            if(result != 0) return result;
        }

        Integer thisFiveStar = getFiveStar();
        Integer otherFiveStar = other.getFiveStar();
        if(thisFiveStar != otherFiveStar) {
            if(thisFiveStar == null) return -1;
            if(otherFiveStar == null) return 1;

            int result = thisFiveStar.compareTo(otherFiveStar);
            if(result != 0) return result;
        }

        Integer thisTwoStar = getTwoStar();
        Integer otherTwoStar = other.getTwoStar();
        if(thisTwoStar != otherTwoStar) {
            if(thisTwoStar == null) return -1;
            if(otherTwoStar == null) return 1;

            int result = thisTwoStar.compareTo(otherTwoStar);
            if(result != 0) return result;
        }

        Integer thisOneStar = getOneStar();
        Integer otherOneStar = other.getOneStar();
        if(thisOneStar != otherOneStar) {
            if(thisOneStar == null) return -1;
            if(otherOneStar == null) return 1;

            int result = thisOneStar.compareTo(otherOneStar);
            if(result != 0) return result;
        }

        Integer thisFourStar = getFourStar();
        Integer otherFourStar = other.getFourStar();
        if(thisFourStar != otherFourStar) {
            if(thisFourStar == null) return -1;
            if(otherFourStar == null) return 1;

            int result = thisFourStar.compareTo(otherFourStar);
            if(result != 0) return result;
        }


        // Reached only when all seven fields tie, which agrees with equals checking the same
        // fields.
        return 0;
    }

    /**
     * instanceof is false for null, so equals(null) returns false.
     */
    @Override
    public boolean equals(final Object other)
    {
        if(!(other instanceof Review))
            return false;

        Review rhs = (Review)other;
        // The && chain stops at the first field that differs. The final true only closes the
        // chain.
        return
                internalEqualityCheck(this.getThreeStar(), rhs.getThreeStar()) &&
                internalEqualityCheck(this.getAverage(), rhs.getAverage()) &&
                internalEqualityCheck(this.getTotal(), rhs.getTotal()) &&
                internalEqualityCheck(this.getFiveStar(), rhs.getFiveStar()) &&
                internalEqualityCheck(this.getTwoStar(), rhs.getTwoStar()) &&
                internalEqualityCheck(this.getOneStar(), rhs.getOneStar()) &&
                internalEqualityCheck(this.getFourStar(), rhs.getFourStar()) &&
                true;
    }

    public Double getAverage()
    {
        return average;
    }

    public Integer getFiveStar()
    {
        return fiveStar;
    }

    public Integer getFourStar()
    {
        return fourStar;
    }

    public Integer getOneStar()
    {
        return oneStar;
    }

    public Integer getThreeStar()
    {
        return threeStar;
    }

    public Integer getTotal()
    {
        return total;
    }

    public Integer getTwoStar()
    {
        return twoStar;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields as equals, so equal reviews get equal hashes. The class-name
        // constant goes first.
        return internalHashCodeCompute(
                classNameHashCode,
                getThreeStar(),
                getAverage(),
                getTotal(),
                getFiveStar(),
                getTwoStar(),
                getOneStar(),
                getFourStar()
        );
    }


    /**
     * No range checks are made: any Double, including null or NaN, is stored as given.
     */
    public void setAverage(final Double average)
    {
        this.average = average;
    }

    public void setFiveStar(final Integer fiveStar)
    {
        this.fiveStar = fiveStar;
    }

    public void setFourStar(final Integer fourStar)
    {
        this.fourStar = fourStar;
    }

    public void setOneStar(final Integer oneStar)
    {
        this.oneStar = oneStar;
    }

    public void setThreeStar(final Integer threeStar)
    {
        this.threeStar = threeStar;
    }

    public void setTotal(final Integer total)
    {
        this.total = total;
    }

    public void setTwoStar(final Integer twoStar)
    {
        this.twoStar = twoStar;
    }

}
