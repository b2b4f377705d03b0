/*
 * Abstract base for instant search results, holding the blockRef and explanation that each result
 * kind shares. The equals, hashCode and compareTo methods work over these two fields, and
 * subclasses extend them by calling super.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;

/**
 * A single search result item.
 * <p>Base type of <a href="#InstantTextResult">InstantTextResult</a> and <a href="#InstantEntityResult">InstantEntityResult</a> items.
 */
public abstract class InstantSearchResult implements Comparable<InstantSearchResult> {
    /**
     * Hashing the class name seeds hashCode. The value is 31 plus the string's own hash, because
     * Arrays.hashCode is applied to a one-element array.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.InstantSearchResult");

    /**
     * optional block reference for this result
     */
    private String blockRef;

    /**
     * The explanation of this result.
     */
    private Explanation explanation;


    /**
     * Two nulls are equal, one null is unequal, and otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs ? true : (lhs == null ? false : lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... dataContents) {
        return Arrays.hashCode(dataContents);
    }


    /**
     * Orders first by blockRef and then by explanation. A null field sorts before a non-null one,
     * so a null blockRef against "a" gives -1. A null argument also gives -1.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated InstantSearchResult other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        } else {
            // Comparable<blockRef : String>
            int fieldDifference0 = ((this.getBlockRef() == other.getBlockRef()) ? 0 : ((this.getBlockRef() == null) ? -1
                    : ((other.getBlockRef() == null) ? 1
                    : this.getBlockRef().compareTo(other.getBlockRef()))));
            if (fieldDifference0 != 0) {
                return fieldDifference0;
            }

            // Comparable<explanation : Explanation>
            int fieldDifference1 = ((this.getExplanation() == other.getExplanation()) ? 0
                    : ((this.getExplanation() == null) ? -1 : ((other.getExplanation() == null) ? 1 : this.getExplanation()
                    .compareTo(other.getExplanation()))));
            if (fieldDifference1 != 0) {
                return fieldDifference1;
            }

            return 0;
        }
    }

    public String getBlockRef() {
        return blockRef;
    }
    public Explanation getExplanation() {
        return explanation;
    }

    @Override
    public boolean equals(Object other) {
        final boolean equalityReturn;

        // Any subclass instance passes this check, so the base alone compares only the two shared
        // fields. Subclasses add their own fields on top.
        if (other instanceof InstantSearchResult) {
            InstantSearchResult otherBio = (InstantSearchResult) other;

            // blockRef : String
            boolean justification0 = internalEqualityCheck(this.getBlockRef(), otherBio.getBlockRef());

            // explanation : Explanation
            equalityReturn = (justification0 && internalEqualityCheck(this.getExplanation(), otherBio.getExplanation()));
        } else {
            equalityReturn = false;
        }

        return equalityReturn;
    }

    @Override
    public int hashCode() {
        // Mixes the class seed with both fields, so objects that equals treats as equal give the
        // same hash.
        return internalHashCodeCompute(classNameHashCode, getBlockRef(), getExplanation());
    }

    public void setBlockRef(String newBlockRef) {
        this.blockRef = newBlockRef;
    }
    public void setExplanation(Explanation newExplanation) {
        this.explanation = newExplanation;
    }
}
