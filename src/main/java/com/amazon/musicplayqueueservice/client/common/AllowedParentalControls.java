/*
 * Carries a single nullable explicit-language permission. It offers a fluent Builder and defines
 * equals, hashCode and compareTo over that one field. The Builder keeps its own value, and each
 * build call copies it into a fresh instance through populate, so one Builder can produce several
 * separate objects. Because the field is a Boolean and not a boolean, it has three states: true,
 * false and unset (null).
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

public class AllowedParentalControls implements Comparable<AllowedParentalControls> {
    /**
     * Whether results with explicit language are allowed
     */
    private Boolean hasExplicitLanguage;

    public static Builder builder() {
        return (new Builder());
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Serves the same purpose as {@link Arrays#hashCode(Object[])}
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * A null argument returns -1. Within the field, null sorts before false, which sorts before
     * true. For example, this unset with other false gives -1.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final AllowedParentalControls other) {
        if(other == null) {
            return -1;
        }

        if(other == this) {
            return 0;
        }

        Boolean lhshasExplicitLanguage = this.isHasExplicitLanguage();
        Boolean rhshasExplicitLanguage = other.isHasExplicitLanguage();
        // Boolean instances are compared by reference first. Distinct instances holding the same
        // value fall through to Boolean.compareTo, which returns 0.
        if (lhshasExplicitLanguage != rhshasExplicitLanguage) {
            if (lhshasExplicitLanguage == null) {
                return -1;
            } else if (rhshasExplicitLanguage == null) {
                return 1;
            }
            int compareResult = lhshasExplicitLanguage.compareTo(rhshasExplicitLanguage);
            if (compareResult != 0) {
                return compareResult;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(final Object that) {
        if(!(that instanceof AllowedParentalControls)) {
            return false;
        }
        final AllowedParentalControls other = (AllowedParentalControls) that;
        return internalEqualityCheck(this.isHasExplicitLanguage(), other.isHasExplicitLanguage());
    }

    /**
     * A precomputed hash code to avoid doing this for all instances of the class.
     * This value is just a seed, other non-mutable, unique values in the class may be added
     * using {@link #internalHashCodeCompute} in addition to this seed
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.AllowedParentalControls");

    /**
     * Arrays.hashCode over the class-name seed and the field, consistent with equals. An unset
     * field contributes 0.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.isHasExplicitLanguage());
    }

    public Boolean isHasExplicitLanguage() {
        return hasExplicitLanguage;
    }

    public void setHasExplicitLanguage(Boolean hasExplicitLanguage) {
        this.hasExplicitLanguage = hasExplicitLanguage;
    }

    /**
     * Mutable builder; any value not set stays null in the built object.
     */
    public static class Builder {

        protected Boolean hasExplicitLanguage;

        /**
         * Each call creates a new instance and copies the builder's current state into it through
         * populate.
         */
        public AllowedParentalControls build() {
            final AllowedParentalControls _that = new AllowedParentalControls();
            populate(_that);
            return _that;
        }

        /**
         * Copies builder state onto the target through its setter. Being protected, it can be
         * overridden by a Builder subclass.
         */
        protected void populate(final AllowedParentalControls _that) {
            _that.setHasExplicitLanguage(this.hasExplicitLanguage);
        }

        /**
         * Returns this builder so calls chain, e.g.
         * builder().withHasExplicitLanguage(false).build().
         */
        public Builder withHasExplicitLanguage(Boolean hasExplicitLanguage) {
            this.hasExplicitLanguage = hasExplicitLanguage;
            return this;
        }

    }

}
