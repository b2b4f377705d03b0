/*
 * A block container that adds an optional title. Equality, hashing and ordering combine the title
 * with whatever BlockContainer compares.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class Table extends BlockContainer {

    /**
     * Folds the class name into every hash, so a Table tends to hash apart from other subclasses
     * that have equal parent state and an equal field value.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.layout.music.model.Table");

    private String title;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality: two nulls are equal, and null never equals a non-null value.
        return (lhs == rhs) || ((lhs != null) && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... _fields) {
        return Arrays.hashCode(_fields);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated Block _other) {
        // A null argument sorts after this object, and a non-Table argument sorts before it.
        if (_other == null) {
            return -1;
        }
        if (_other == this) {
            return 0;
        }
        if (!(_other instanceof Table)) {
            return 1;
        }
        Table that = ((Table) _other);
        Comparable lhsTitle = getTitle();
        Comparable rhsTitle = that.getTitle();
        // A null title sorts first; otherwise String order decides. For example, "Alpha" against
        // "Beta" gives 'A'-'B' = -1. Only when the titles are equal does the parent order decide.
        int comparisonTitle = ((int) ((lhsTitle == rhsTitle) ? 0 : ((lhsTitle == null) ? -1 : ((rhsTitle == null) ?
                1 : lhsTitle.compareTo(rhsTitle)))));
        if (comparisonTitle != 0) {
            return comparisonTitle;
        }
        return super.compareTo(_other);
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object other) {
        if (!(other instanceof Table)) {
            return false;
        }
        Table rhs = ((Table) other);
        return (super.equals(other)&&internalEqualityCheck(getTitle(),rhs.getTitle()));
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Combines the parent hash, the class-name hash and the title through Arrays.hashCode.
        // This covers the same title that equals compares.
        return internalHashCodeCompute(super.hashCode(),classNameHashCode,getTitle());
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
