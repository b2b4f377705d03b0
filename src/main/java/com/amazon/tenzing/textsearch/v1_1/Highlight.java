/*
 * Pairs a field name with a list of text fragments. equals and hashCode cover both properties, and
 * compareTo orders first by fragments, then by field, with null sorting first in each.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

public class Highlight implements Comparable<Highlight> {
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... properties) {
        return Arrays.hashCode(properties);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated Highlight other) {
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        final List<String> lhsFragments = this.getFragments();
        final List<String> rhsFragments = other.getFragments();
        if (lhsFragments != rhsFragments) {
            if (lhsFragments == null) {
                return -1;
            } else if (rhsFragments == null) {
                return 1;
            }

            // The unchecked cast runs only when the list object itself implements Comparable.
            if (lhsFragments instanceof Comparable) {
                final int lhsRhsDiff = ((Comparable<List<String>>) lhsFragments).compareTo(rhsFragments);
                if (lhsRhsDiff != 0) {
                    return lhsRhsDiff;
                }
            } else if (!lhsFragments.equals(rhsFragments)) {
                final int lhsHashCode = lhsFragments.hashCode();
                final int rhsHashCode = rhsFragments.hashCode();
                if (lhsHashCode < rhsHashCode) {
                    return -1;
                } else if (lhsHashCode > rhsHashCode) {
                    return 1;
                }
            }
        }

        final String lhsField = this.getField();
        final String rhsField = other.getField();
        if (lhsField != rhsField) {
            if (lhsField == null) {
                return -1;
            } else if (rhsField == null) {
                return 1;
            }

            {
                // Both fields are non-null here, so String order applies, comparing UTF-16 code
                // units.
                final int lhsRhsDiff = lhsField.compareTo(rhsField);
                if (lhsRhsDiff != 0) {
                    return lhsRhsDiff;
                }
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Highlight)) {
            return false;
        }

        Highlight that = (Highlight) obj;

        return internalEqualityCheck(this.getFragments(), that.getFragments())
            && internalEqualityCheck(this.getField(), that.getField());
    }

    public String getField() {
        return field;
    }

    public List<String> getFragments() {
        return fragments;
    }

    @Override
    public int hashCode() {
        // Hashes [classNameHashCode, fragments, field]. A null property contributes 0, and the
        // list contributes its content-based hash.
        return internalHashCodeCompute(
                classNameHashCode,
                this.getFragments(),
                this.getField()
        );
    }

    public void setField(final String field) {
        this.field = field;
    }

    public void setFragments(final List<String> fragments) {
        this.fragments = fragments;
    }

    private String field;

    private List<String> fragments;

    /**
     * The hash of a one-element array holding the class name, which works out to 31 plus the
     * name's String hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.Highlight");
}
