/*
 * Concrete text result that adds a term and an id to the base result's blockRef and explanation.
 * Its equals, hashCode and compareTo check these two fields first and then call the base methods,
 * so the shared fields also count.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;

/**
 * A single text result.
 */
public class InstantTextResult
        extends com.amazon.tenzing.textsearch.v1_1.InstantSearchResult {
    /**
     * Hashing its own class name gives a seed distinct from the base class's. Both seeds end up in
     * hashCode through super.hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.InstantTextResult");

    /**
     * Term of this result
     */
    private String term;

    /**
     * Id of the original text result
     */
    private String id;


    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs ? true : (lhs == null ? false : lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... dataContents) {
        return Arrays.hashCode(dataContents);
    }


    /**
     * The order is term, then id, then the base ordering of blockRef and explanation. A null field
     * sorts first. For example, terms "a" and "b" give a negative result. Equal terms and ids
     * leave the choice to blockRef.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated com.amazon.tenzing.textsearch.v1_1.InstantSearchResult other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        } else if (!(other instanceof InstantTextResult)) {
            // Any result that is not an InstantTextResult makes this object compare as greater.
            return 1;
        } else {
            // Comparing with other InstantTextResult object
            InstantTextResult actualType = (InstantTextResult) other;

            // Comparable<term : String>
            int fieldDifference0 = ((this.getTerm() == actualType.getTerm()) ? 0 : ((this.getTerm() == null) ? -1
                    : ((actualType.getTerm() == null) ? 1 : this.getTerm().compareTo(actualType.getTerm()))));
            if (fieldDifference0 != 0) {
                return fieldDifference0;
            }

            // Comparable<id : String>
            int fieldDifference1 = ((this.getId() == actualType.getId()) ? 0 : ((this.getId() == null) ? -1
                    : ((actualType.getId() == null) ? 1 : this.getId().compareTo(actualType.getId()))));
            if (fieldDifference1 != 0) {
                return fieldDifference1;
            }

            // Call super
            return super.compareTo(other);
        }
    }

    /**
     * Term of this result
     */
    public String getTerm() {
        return term;
    }

    /**
     * Id of the original text result
     */
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        final boolean equalityReturn;

        // The other object must be an InstantTextResult. super.equals then checks blockRef and
        // explanation before this class checks term and id.
        if (other instanceof InstantTextResult) {
            InstantTextResult otherInstantTextResult = (InstantTextResult) other;

            // Call super
            boolean justification0 = super.equals(other);
            // term : String
            boolean justification1 = (justification0 && internalEqualityCheck(this.getTerm(), otherInstantTextResult.getTerm()));
            // id : String
            equalityReturn = (justification1 && internalEqualityCheck(this.getId(), otherInstantTextResult.getId()));
        } else {
            equalityReturn = false;
        }

        return equalityReturn;
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode so that the base fields affect the hash, which matches equals
        // checking them.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTerm(), getId());
    }

    /**
     * Term of this result
     */
    public void setTerm(String newTerm) {
        this.term = newTerm;
    }

    /**
     * Id of the original text result
     */
    public void setId(String newId) {
        this.id = newId;
    }
}
