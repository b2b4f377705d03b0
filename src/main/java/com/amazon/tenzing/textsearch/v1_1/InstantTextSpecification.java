package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

/**
 * Metadata for text result payloads - use as input filter for the API call.
 */
public class InstantTextSpecification
        implements Comparable<InstantTextSpecification> {
    /**
     * Equals 31 plus the class name's String hash, since Arrays.hashCode runs over one element.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.InstantTextSpecification");

    /**
     * Instant Search Text result fields.
     */
    private List<String> fields;

    /**
     * Flag to signal if metadata for text results are included in responses.
     */
    private Boolean enabled;


    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs ? true : (lhs == null ? false : lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... dataContents) {
        return Arrays.hashCode(dataContents);
    }


    /**
     * Orders by fields, then enabled. A null argument orders after this, and a null field value
     * sorts first.
     */
    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated InstantTextSpecification other) {
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        } else {
            // fields : List<String>
            List<String> thisFields = this.getFields();
            List<String> otherFields = other.getFields();
            if (thisFields != otherFields) {
                if (thisFields == null) {
                    return -1;
                }
                if (otherFields == null) {
                    return 1;
                }
                // Taken only if the list type implements Comparable. ArrayList and LinkedList do
                // not, so the hash-code branch usually applies.
                if (thisFields instanceof Comparable) {
                    int fieldDifference0 = ((Comparable<List<String>>) thisFields).compareTo(otherFields);
                    if (fieldDifference0 != 0) {
                        return fieldDifference0;
                    }
                } else if (!thisFields.equals(otherFields)) {
                    // Unequal lists that are not Comparable are ordered by hash code
                    int thisHashCode = thisFields.hashCode();
                    int otherHashCode = otherFields.hashCode();
                    // Lists that differ but share a hash code count as a tie, and the order falls
                    // to enabled.
                    if (thisHashCode < otherHashCode) {
                        return -1;
                    }
                    if (thisHashCode > otherHashCode) {
                        return 1;
                    }
                }
            }

            // Comparable<enabled : Boolean>
            int fieldDifference1 = ((this.isEnabled() == other.isEnabled()) ? 0 : ((this.isEnabled() == null) ? -1
                    : ((other.isEnabled() == null) ? 1
                    : this.isEnabled().compareTo(other.isEnabled()))));
            // Boolean order puts false before true; null sorts before both.
            if (fieldDifference1 != 0) {
                return fieldDifference1;
            }

            return 0;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Instant Search Text result fields.
     */
    public List<String> getFields() {
        return fields;
    }

    /**
     * Flag to signal if metadata for text results are included in responses.
     */
    public Boolean isEnabled() {
        // Returns the stored Boolean, which is null until it is set.
        return enabled;
    }

    @Override
    public boolean equals(Object other) {
        final boolean equalityReturn;

        if (other instanceof InstantTextSpecification) {
            InstantTextSpecification otherInstantTextSpecification = (InstantTextSpecification) other;

            // fields : List<String>
            boolean justification0 = (true && internalEqualityCheck(this.getFields(), otherInstantTextSpecification.getFields()));
            // enabled : Boolean
            equalityReturn = (justification0 && internalEqualityCheck(this.isEnabled(), otherInstantTextSpecification.isEnabled()));
        } else {
            equalityReturn = false;
        }

        return equalityReturn;
    }

    @Override
    public int hashCode() {
        // Uses the list's own hashCode, so changing the list contents changes this value.
        return internalHashCodeCompute(classNameHashCode, getFields(), isEnabled());
    }

    /**
     * Flag to signal if metadata for text results are included in responses.
     */
    public void setEnabled(Boolean newEnabled) {
        this.enabled = newEnabled;
    }

    /**
     * Instant Search Text result fields.
     */
    public void setFields(List<String> newFields) {
        // Stores the given list itself, not a copy.
        this.fields = newFields;
    }

    /**
     * Each build creates a new object, but the fields list reference is shared. Later changes to
     * that list show in every object built from it.
     */
    public static class Builder {
        protected List<String> fields;
        protected Boolean enabled;

        public InstantTextSpecification build() {
            InstantTextSpecification result = new InstantTextSpecification();
            populate(result);
            return result;
        }

        protected void populate(InstantTextSpecification result) {
            result.setFields(this.fields);
            result.setEnabled(this.enabled);
        }

        /**
         * Flag to signal if metadata for text results are included in responses.
         */
        public Builder withEnabled(Boolean enabledValue) {
            enabled = enabledValue;
            return this;
        }

        /**
         * Instant Search Text result fields.
         */
        public Builder withFields(List<String> fieldsValue) {
            fields = fieldsValue;
            return this;
        }
    }
}
