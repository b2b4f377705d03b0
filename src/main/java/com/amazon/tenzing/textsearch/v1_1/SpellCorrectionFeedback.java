package com.amazon.tenzing.textsearch.v1_1;

/**
 * A query correction
 * 
 * 
 */
public class SpellCorrectionFeedback implements Comparable<SpellCorrectionFeedback> {

    /**
     * Computed once per class so that every hashCode also mixes in the class name. The value is 31
     * + name.hashCode(), since Arrays.hashCode starts at 1 and multiplies by 31.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.SpellCorrectionFeedback");

    private String id;

    /**
     * Default constructor for the class. This default constructor should not be used to instantiate the class, use the
     * builder and builder.build() method instead.
     */
    public SpellCorrectionFeedback()
    {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return ((obj1 == obj2)||((obj1 != null)&&obj1 .equals(obj2)));
    }

    private static int internalHashCodeCompute(Object... args) {
        return java.util.Arrays.hashCode(args);
    }

    /**
     * Orders by id alone, so a result of 0 agrees with equals. A null id sorts before any non-null
     * id. A null argument returns -1 instead of throwing, so it sorts after this instance.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated SpellCorrectionFeedback other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Object lhsId;
            lhsId = this.getId();
            Object rhsId;
            rhsId = other.getId();
            if (lhsId != rhsId) {
                if (lhsId == null) {
                    return -1;
                }
                if (rhsId == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsId);
                int comparison = (comparable.compareTo(((Comparable) rhsId)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SpellCorrectionFeedback)) {
            return false;
        }
        SpellCorrectionFeedback rhs = ((SpellCorrectionFeedback) other);
        return (internalEqualityCheck(this.getId(), rhs.getId()));
    }

    /**
     * Client provided Id.
     */
    public String getId() {
        return this.id;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal instances hash alike. Over two elements
        // Arrays.hashCode gives 961 + 31 * classNameHashCode + id.hashCode(), and a null id adds
        // 0.
        return internalHashCodeCompute(SpellCorrectionFeedback.classNameHashCode, this.getId());
    }

    /**
     * Client provided Id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public static class Builder {

        protected String id;

        /**
         * Builds an instance. This method should be called when all properties have been set on the builder.
         * 
         */
        public SpellCorrectionFeedback build() {
            // Each call makes a new instance, so the builder can be reused and later with calls do
            // not change objects already built.
            SpellCorrectionFeedback result = new SpellCorrectionFeedback();
            this.populate(result);
            return result;
        }

        /**
         * Initializes an instance with the builder values. This method is called by the build method and may be useful
         * when overriding the default build behavior.
         * 
         */
        protected void populate(SpellCorrectionFeedback result) {
            result.setId(this.id);
        }

        /**
         * Client provided Id.
         * 
         */
        public Builder withId(String id) {
            this.id = id;
            return this;
        }

    }

}
