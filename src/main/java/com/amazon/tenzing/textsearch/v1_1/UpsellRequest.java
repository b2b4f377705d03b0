package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;

/**
 * Holds one optional flag. null means not set and is distinct from false.
 */
public class UpsellRequest
    implements Comparable<UpsellRequest>
{

    private Boolean allowUpsellForCatalogContent;
    /**
     * Equals 31 plus the String hash of the class name, and it is mixed into every hashCode.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.UpsellRequest");

    /**
     * No args constructor for use in serialization
     * 
     */
    public UpsellRequest() {
    }

    public Boolean isAllowUpsellForCatalogContent() {
        return allowUpsellForCatalogContent;
    }

    public void setAllowUpsellForCatalogContent(Boolean allowUpsellForCatalogContent) {
        this.allowUpsellForCatalogContent = allowUpsellForCatalogContent;
    }

    /**
     * Compares two UpsellRequest objects.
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
        // instanceof is false for null, so null needs no separate check.
        if (!(o instanceof UpsellRequest)) {
            return false;
        }
        UpsellRequest rhsAsUpsellRequest = ((UpsellRequest) o);
        if (!internalEqualityCheck(isAllowUpsellForCatalogContent(), rhsAsUpsellRequest.isAllowUpsellForCatalogContent())) {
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
        // With the flag null this is (31 + classNameHashCode) * 31. true adds 1231 and false adds
        // 1237, so all three states hash differently.
        return internalHashCodeCompute(classNameHashCode, isAllowUpsellForCatalogContent());
    }


    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }


    /**
     * Compares UpsellRequest objects for ordering.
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
    public int compareTo(@Deprecated UpsellRequest other) {
        if (other == null) {
            return (-(1));
        }
        if (other == this) {
            return 0;
        }
        int lastComp;
        {
            Boolean lhsAllowUpsellForCatalogContent = this.isAllowUpsellForCatalogContent();
            Boolean rhsAllowUpsellForCatalogContent = other.isAllowUpsellForCatalogContent();
            // The order is null, then false, then true, since Boolean.compareTo puts false before
            // true.
            lastComp = ((lhsAllowUpsellForCatalogContent == rhsAllowUpsellForCatalogContent) ? 0 : ((lhsAllowUpsellForCatalogContent == null) ? (-(1)) :((rhsAllowUpsellForCatalogContent == null)? 1 : lhsAllowUpsellForCatalogContent.compareTo(rhsAllowUpsellForCatalogContent))));
            if (lastComp != 0) {
                return lastComp;
            }

        }
        return 0;
    }


    /**
     * Returns a new
     * <code>UpsellRequest.Builder</code>
     * object which can be used to construct instances of
     * <code>UpsellRequest</code>
     * class.
     * @return
     *     The Builder class instance which can be used to build
     *     <code>UpsellRequest</code>
     *     object
     */
    public static UpsellRequest.Builder builder() {
        return new UpsellRequest.Builder();
    }

    public static class Builder {

        protected Boolean allowUpsellForCatalogContent;

        /**
         * Copies the flag even when it is null, so an unset builder yields an unset request.
         */
        protected void populate(UpsellRequest _value) {
            _value.setAllowUpsellForCatalogContent(this.allowUpsellForCatalogContent);
        }

        public UpsellRequest.Builder withAllowUpsellForCatalogContent(Boolean allowUpsellForCatalogContent) {
            this.allowUpsellForCatalogContent = allowUpsellForCatalogContent;
            return this;
        }

        /**
         * Returns the constructed
         * <code>UpsellRequest</code>
         * object.
         * @return 
         *     a newly created instance
         */
        public UpsellRequest build() {
            // Each call returns a new object, so the builder can be reused without the built
            // objects sharing state.
            UpsellRequest value = new UpsellRequest();
            this.populate(value);
            return value;
        }
    }

}
