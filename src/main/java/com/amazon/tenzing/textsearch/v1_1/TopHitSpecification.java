package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;

/**
 * Two optional flags. Each is a Boolean, so null means not set and is distinct from false.
 */
public class TopHitSpecification
    implements Comparable<TopHitSpecification>
{

    private Boolean shouldUpsellMusicSubscription;
    private Boolean allowMultiDocTypeResults;
    /**
     * Equals 31 plus the String hash of the class name, and it is mixed into every hashCode.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.TopHitSpecification");

    /**
     * No args constructor for use in serialization
     * 
     */
    public TopHitSpecification() {
    }

    public Boolean isShouldUpsellMusicSubscription() {
        return shouldUpsellMusicSubscription;
    }

    public void setShouldUpsellMusicSubscription(Boolean shouldUpsellMusicSubscription) {
        this.shouldUpsellMusicSubscription = shouldUpsellMusicSubscription;
    }

    public Boolean isAllowMultiDocTypeResults() {
        return allowMultiDocTypeResults;
    }

    public void setAllowMultiDocTypeResults(Boolean allowMultiDocTypeResults) {
        this.allowMultiDocTypeResults = allowMultiDocTypeResults;
    }

    /**
     * Compares two TopHitSpecification objects.
     * 
     * @param o
     *     Object to be checked for equality
     * @return
     *     returns true if all the fields of the two objects are equal.
     *     <p>
     *     Checks the fields for equality using
     *     <code> obj1==obj2 </code> or if they are not null
     *     <code> obj1.equals(obj2) </code>
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so no separate null check is needed.
        if (!(o instanceof TopHitSpecification)) {
            return false;
        }
        TopHitSpecification rhsAsTopHitSpecification = ((TopHitSpecification) o);
        if (!internalEqualityCheck(isShouldUpsellMusicSubscription(), rhsAsTopHitSpecification.isShouldUpsellMusicSubscription())) {
            return false;
        }
        if (!internalEqualityCheck(isAllowMultiDocTypeResults(), rhsAsTopHitSpecification.isAllowMultiDocTypeResults())) {
            return false;
        }
        return true;
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    /**
     * Computes the hash code from the class name and all the fields using
     * <code>Arrays.hashCode()</code>
     * @return
     *     Returns a hash code value for the object. This value is affected by the contents of the object.
     */
    @Override
    public int hashCode() {
        // With both flags null this is (31 + classNameHashCode) * 961. TRUE hashes to 1231 and
        // FALSE to 1237, so (true, false) and (false, true) hash differently; their results differ
        // by 180.
        return internalHashCodeCompute(classNameHashCode, isShouldUpsellMusicSubscription(), isAllowMultiDocTypeResults());
    }


    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }


    /**
     * Compares TopHitSpecification objects for ordering.
     * 
     * @param other
     *     object to be compared for determining order
     * @return
     *     a negative value, zero or a positive value as this object is less than,
     *     equal to or greater than the other. Fields are compared in order using
     *     <code>compareTo()</code>; null is deemed smaller than non-null fields.
     *     A null other is deemed greater than this object.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated TopHitSpecification other) {
        if (other == null) {
            return (-(1));
        }
        if (other == this) {
            return 0;
        }
        int lastComp;
        {
            Boolean lhsShouldUpsellMusicSubscription = this.isShouldUpsellMusicSubscription();
            Boolean rhsShouldUpsellMusicSubscription = other.isShouldUpsellMusicSubscription();
            // For each flag the order is null, then false, then true, since Boolean.compareTo puts
            // false before true.
            lastComp = ((lhsShouldUpsellMusicSubscription == rhsShouldUpsellMusicSubscription) ? 0 : ((lhsShouldUpsellMusicSubscription == null) ? (-(1)) :((rhsShouldUpsellMusicSubscription == null)? 1 : lhsShouldUpsellMusicSubscription.compareTo(rhsShouldUpsellMusicSubscription))));
            if (lastComp != 0) {
                return lastComp;
            }

        }
        {
            // This step is reached only when the first flag ties, so the first flag decides the
            // order. For example, (null, true) sorts before (false, null).
            Boolean lhsAllowMultiDocTypeResults = this.isAllowMultiDocTypeResults();
            Boolean rhsAllowMultiDocTypeResults = other.isAllowMultiDocTypeResults();
            lastComp = ((lhsAllowMultiDocTypeResults == rhsAllowMultiDocTypeResults) ? 0 : ((lhsAllowMultiDocTypeResults == null) ? (-(1)) :((rhsAllowMultiDocTypeResults == null)? 1 : lhsAllowMultiDocTypeResults.compareTo(rhsAllowMultiDocTypeResults))));
            if (lastComp != 0) {
                return lastComp;
            }

        }
        return 0;
    }


    /**
     * Returns a new
     * <code>TopHitSpecification.Builder</code>
     * object which can be used to construct instances of
     * <code>TopHitSpecification</code>
     * class.
     * @return
     *     The Builder class instance which can be used to build
     *     <code>TopHitSpecification</code>
     *     object
     */
    public static TopHitSpecification.Builder builder() {
        return new TopHitSpecification.Builder();
    }

    public static class Builder {

        protected Boolean shouldUpsellMusicSubscription;
        protected Boolean allowMultiDocTypeResults;

        /**
         * Copies every builder field, null included, so a flag left unset stays null on the built
         * object.
         */
        protected void populate(TopHitSpecification _value) {
            _value.setShouldUpsellMusicSubscription(this.shouldUpsellMusicSubscription);
            _value.setAllowMultiDocTypeResults(this.allowMultiDocTypeResults);
        }

        public TopHitSpecification.Builder withShouldUpsellMusicSubscription(Boolean shouldUpsellMusicSubscription) {
            this.shouldUpsellMusicSubscription = shouldUpsellMusicSubscription;
            return this;
        }

        public TopHitSpecification.Builder withAllowMultiDocTypeResults(Boolean allowMultiDocTypeResults) {
            this.allowMultiDocTypeResults = allowMultiDocTypeResults;
            return this;
        }

        /**
         * Returns the constructed
         * <code>TopHitSpecification</code>
         * object.
         * @return 
         *     a newly created instance
         */
        public TopHitSpecification build() {
            // Each call returns a new object, so the builder can be reused and the built objects
            // share no state.
            TopHitSpecification value = new TopHitSpecification();
            this.populate(value);
            return value;
        }
    }

}
