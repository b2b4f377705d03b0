package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * A hint that the block shows the customer's recent activity; it has no fields of its own.
 */
public class RecentActivityHint extends Hint {

    @Deprecated
    @Override
    public int compareTo(@Deprecated Hint other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof RecentActivityHint)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RecentActivityHint)) {
            return false;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { super.hashCode(), "RecentActivityHint" });
    }
}
