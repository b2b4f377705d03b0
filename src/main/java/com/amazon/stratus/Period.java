/*
 * Mutable value type holding a time interval label and a count of intervals, with setters for each
 * field and value-based equals, hashCode and compareTo. equals and hashCode both go through the
 * two private helpers, so two Periods with equal fields compare equal and hash alike. compareTo
 * orders by timeInterval first and numberOfIntervals second.
 */
package com.amazon.stratus;

import java.util.Arrays;

public class Period implements Comparable<Period> {
    /**
     * Computed once at class load and placed first in hashCode's array, so the class name takes
     * part in every hash alongside the fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.Period");
    private String timeInterval;
    private Integer numberOfIntervals;

    /**
     * Null-tolerant equality: true for the same reference, including both null; otherwise defers
     * to val1.equals, so a null val1 with a non-null val2 is false.
     */
    private static boolean internalEqualityCheck(final Object val1, final Object val2) {
        return val1 == val2 || (val1 != null && val1.equals(val2));
    }

    private static int internalHashCodeCompute(final Object... vals) {
        return Arrays.hashCode(vals);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated final Period other) {
        // A null argument places this instance first rather than throwing.
        if(other == null) {
            return -1;
        }
        if(other == this) {
            return 0;
        }
        int comparedValue;
        final String thisTimeInterval = this.getTimeInterval();
        final String thatTimeInterval = other.getTimeInterval();
        // The reference test skips the field when both sides hold the same object or are both
        // null. Otherwise a null field sorts before any non-null one.
        if(thisTimeInterval != thatTimeInterval) {
            if(thisTimeInterval == null) {
                return -1;
            }
            if(thatTimeInterval == null) {
                return 1;
            }
            comparedValue = thisTimeInterval.compareTo(thatTimeInterval);
            if(comparedValue != 0) {
                return comparedValue;
            }
        }
        final Integer thisNumberOfIntervals = this.getNumberOfIntervals();
        final Integer thatNumberOfIntervals = other.getNumberOfIntervals();
        if(thisNumberOfIntervals != thatNumberOfIntervals) {
            if(thisNumberOfIntervals == null) {
                return -1;
            }
            if(thatNumberOfIntervals == null) {
                return 1;
            }
            // Integer.compareTo compares numerically, so 2 intervals sort before 10.
            comparedValue = thisNumberOfIntervals.compareTo(thatNumberOfIntervals);
            if(comparedValue != 0) {
                return comparedValue;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if(!(obj instanceof Period)) {
            return false;
        }
        final Period other = (Period) obj;
        return internalEqualityCheck(getTimeInterval(), other.getTimeInterval()) && internalEqualityCheck(
                getNumberOfIntervals(), other.getNumberOfIntervals());
    }

    public Integer getNumberOfIntervals() {
        return this.numberOfIntervals;
    }

    public String getTimeInterval() {
        return this.timeInterval;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over [classNameHashCode, timeInterval, numberOfIntervals], with null
        // fields counting as zero; since setters can change these fields, a Period mutated while
        // used as a hash key changes its hash.
        return internalHashCodeCompute(classNameHashCode, getTimeInterval(), getNumberOfIntervals());
    }

    public void setNumberOfIntervals(final Integer numberOfIntervals) {
        this.numberOfIntervals = numberOfIntervals;
    }

    public void setTimeInterval(final String timeInterval) {
        this.timeInterval = timeInterval;
    }
}
