/*
 * Holds one selector option as two nullable strings and orders, equals and hashes it by title
 * first, then target. Two nulls count as the same value, and the hash puts the class name first,
 * so a Position rarely hashes like another type holding the same strings.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * One option of a position selector: its title and the target it leads to.
 */
public class Position implements Comparable<Position> {
    private String title;
    private String target;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated Position other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        Position that = (Position) other;
        // Title decides the order; target only breaks ties, so ("A", "z") sorts before ("B", "a").
        int cTitle = compare(getTitle(), that.getTitle());
        if (cTitle != 0) {
            return cTitle;
        }
        int cTarget = compare(getTarget(), that.getTarget());
        if (cTarget != 0) {
            return cTarget;
        }
        return 0;
    }

    /**
     * Gives 0 for the same reference (two nulls included), -1 when only lhs is null, 1 when only
     * rhs is, else String order, where "Ab" comes before "a" since 'A' < 'a'.
     */
    private static int compare(String lhs, String rhs) {
        return lhs == rhs ? 0 : lhs == null ? -1 : rhs == null ? 1 : lhs.compareTo(rhs);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Position)) {
            return false;
        }
        Position that = (Position) other;
        return true
                && Arrays.equals(new Object[] { getTitle() }, new Object[] { that.getTitle() })
                && Arrays.equals(new Object[] { getTarget() }, new Object[] { that.getTarget() });
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { "Position", getTitle(), getTarget() });
    }
}
