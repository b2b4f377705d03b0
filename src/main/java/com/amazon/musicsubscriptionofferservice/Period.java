/*
 * Holds one period value as text and gives it value semantics: equals and hashCode compare the
 * timeInterval string, and compareTo orders periods by that string.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * A length of time, as the ISO-8601 interval text the service gives (e.g. P1M).
 */
public class Period implements Comparable<Period> {

    private String timeInterval;

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * A null other sorts after this one (returns -1). Otherwise the two strings are compared
     * lexicographically, so "P1M" comes before "P1Y" because 'M' precedes 'Y', and "P12M" comes
     * before "P1M" because '2' precedes 'M'. A null timeInterval sorts before any text.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated Period other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final Period that = (Period) other;
        final Object[] lhs = { timeInterval };
        final Object[] rhs = { that.timeInterval };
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
        if (!(other instanceof Period)) {
            return false;
        }
        final Period that = (Period) other;
        return true && Arrays.deepEquals(new Object[] { timeInterval }, new Object[] { that.timeInterval });
    }

    @Override
    public int hashCode() {
        // Mixes the class name in with the field, matching equals, so equal periods always give
        // equal hashes.
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.Period", timeInterval });
    }
}
