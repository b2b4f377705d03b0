/*
 * Value object pairing two nullable Date bounds, with equals, hashCode and compareTo all taking
 * "to" first and "from" second. Each setter stores the Date object it is given, so changing that
 * Date afterwards changes this range's hash and ordering.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.Date;

/**
 * Represents a date range starting at "from" and ending at "to".
 * 
 */
public class DateRange
    implements Comparable<DateRange>
{

    /**
     * Constant salt so the hash also depends on the class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.DateRange");
    private Date from;
    private Date to;

    /**
     * Null-safe equality: two nulls match, and a null never matches a non-null value.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs != null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated DateRange other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Date lhsto = this.getTo();
        Date rhsto = other.getTo();
        // When both references are the same or both are null, the method moves on to compare
        // "from".
        if (lhsto!= rhsto) {
            if (lhsto == null) {
                return -1;
            } else {
                if (rhsto == null) {
                    return 1;
                }
                int value = lhsto.compareTo(rhsto);
                if (value!= 0) {
                    return value;
                }
            }
        }
        Date lhsfrom = this.getFrom();
        Date rhsfrom = other.getFrom();
        if (lhsfrom!= rhsfrom) {
            if (lhsfrom == null) {
                return -1;
            } else {
                if (rhsfrom == null) {
                    return 1;
                }
                int value = lhsfrom.compareTo(rhsfrom);
                if (value!= 0) {
                    return value;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also returns false for a null argument.
        if (!(other instanceof DateRange)) {
            return false;
        }
        DateRange that = ((DateRange)(other));
        return (internalEqualityCheck(this.getTo(), that.getTo())&&internalEqualityCheck(this.getFrom(), that.getFrom()));
    }

    public Date getFrom() {
        return this.from;
    }

    public Date getTo() {
        return this.to;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the salt, "to" and "from", in that order; a null bound contributes
        // 0.
        return internalHashCodeCompute(classNameHashCode, this.getTo(), this.getFrom());
    }

    public void setFrom(Date from) {
        this.from = from;
    }

    public void setTo(Date to) {
        this.to = to;
    }

}
