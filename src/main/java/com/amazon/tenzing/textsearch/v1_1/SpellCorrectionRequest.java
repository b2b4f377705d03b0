package com.amazon.tenzing.textsearch.v1_1;

/**
 * The request describes the intent of the caller.
 * 
 * 
 */
public class SpellCorrectionRequest implements Comparable<SpellCorrectionRequest> {

    /**
     * Mixes the class name into hashCode. The value is 31 + name.hashCode().
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.SpellCorrectionRequest");

    private Boolean allowCorrection;
    private SpellCorrectionFeedback rejected;
    private SpellCorrectionFeedback accepted;

    /**
     * Default constructor for the class. This default constructor should not be used to instantiate the class, use the
     * builder and builder.build() method instead.
     */
    public SpellCorrectionRequest()
    {
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return ((obj1 == obj2)||((obj1 != null)&&obj1 .equals(obj2)));
    }

    private static int internalHashCodeCompute(Object... args) {
        return java.util.Arrays.hashCode(args);
    }

    /**
     * Orders by allowCorrection, then rejected, then accepted, and the first difference decides.
     * In each field null sorts first, false sorts before true, and feedback objects compare by
     * their id. A null argument returns -1 instead of throwing.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated SpellCorrectionRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Object lhsAllowCorrection;
            lhsAllowCorrection = this.isAllowCorrection();
            Object rhsAllowCorrection;
            rhsAllowCorrection = other.isAllowCorrection();
            // Equal references, including both null, skip the field. Unequal references still
            // reach compareTo, which can return 0 and move on to the next field.
            if (lhsAllowCorrection != rhsAllowCorrection) {
                if (lhsAllowCorrection == null) {
                    return -1;
                }
                if (rhsAllowCorrection == null) {
                    return 1;
                }
                // The raw cast holds because Boolean and SpellCorrectionFeedback both implement
                // Comparable.
                Comparable comparable = ((Comparable) lhsAllowCorrection);
                int comparison = (comparable.compareTo(((Comparable) rhsAllowCorrection)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            Object lhsRejected;
            lhsRejected = this.getRejected();
            Object rhsRejected;
            rhsRejected = other.getRejected();
            if (lhsRejected != rhsRejected) {
                if (lhsRejected == null) {
                    return -1;
                }
                if (rhsRejected == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsRejected);
                int comparison = (comparable.compareTo(((Comparable) rhsRejected)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            Object lhsAccepted;
            lhsAccepted = this.getAccepted();
            Object rhsAccepted;
            rhsAccepted = other.getAccepted();
            if (lhsAccepted != rhsAccepted) {
                if (lhsAccepted == null) {
                    return -1;
                }
                if (rhsAccepted == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsAccepted);
                int comparison = (comparable.compareTo(((Comparable) rhsAccepted)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SpellCorrectionRequest)) {
            return false;
        }
        SpellCorrectionRequest rhs = ((SpellCorrectionRequest) other);
        // All three fields must match, and nested feedback objects match by id only.
        return ((internalEqualityCheck(this.isAllowCorrection(), rhs.isAllowCorrection())&&internalEqualityCheck(this.getRejected(), rhs.getRejected()))&&internalEqualityCheck(this.getAccepted(), rhs.getAccepted()));
    }

    /**
     * The correction feedback the client accepted.
     */
    public SpellCorrectionFeedback getAccepted() {
        return this.accepted;
    }

    /**
     * The correction feedback the client rejected.
     */
    public SpellCorrectionFeedback getRejected() {
        return this.rejected;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, in the same order, and a null field adds 0. Changing a
        // field after the object is used as a HashMap key or put in a HashSet leaves it filed
        // under its old hash.
        return internalHashCodeCompute(SpellCorrectionRequest.classNameHashCode, this.isAllowCorrection(), this.getRejected(), this.getAccepted());
    }

    /**
     * Specifies whether the client allows spell correction.
     */
    public Boolean isAllowCorrection() {
        return this.allowCorrection;
    }

    /**
     * The correction feedback the client accepted.
     */
    public void setAccepted(SpellCorrectionFeedback accepted) {
        this.accepted = accepted;
    }

    /**
     * Specifies whether the client allows spell correction.
     */
    public void setAllowCorrection(Boolean allowCorrection) {
        this.allowCorrection = allowCorrection;
    }

    /**
     * The correction feedback the client rejected.
     */
    public void setRejected(SpellCorrectionFeedback rejected) {
        this.rejected = rejected;
    }

    public static class Builder {

        protected Boolean allowCorrection;
        protected SpellCorrectionFeedback rejected;
        protected SpellCorrectionFeedback accepted;

        /**
         * Builds an instance. This method should be called when all properties have been set on the builder.
         * 
         */
        public SpellCorrectionRequest build() {
            // Builds a fresh request on each call. The feedback objects are shared by reference,
            // so a later setId on one shows in every request built with it.
            SpellCorrectionRequest result = new SpellCorrectionRequest();
            this.populate(result);
            return result;
        }

        /**
         * Initializes an instance with the builder values. This method is called by the build method and may be useful
         * when overriding the default build behavior.
         * 
         */
        protected void populate(SpellCorrectionRequest result) {
            result.setAllowCorrection(this.allowCorrection);
            result.setRejected(this.rejected);
            result.setAccepted(this.accepted);
        }

        /**
         * The correction feedback the client accepted.
         * 
         */
        public Builder withAccepted(SpellCorrectionFeedback accepted) {
            this.accepted = accepted;
            return this;
        }

        /**
         * Specifies whether the client allows spell correction.
         * 
         */
        public Builder withAllowCorrection(Boolean allowCorrection) {
            this.allowCorrection = allowCorrection;
            return this;
        }

        /**
         * The correction feedback the client rejected.
         * 
         */
        public Builder withRejected(SpellCorrectionFeedback rejected) {
            this.rejected = rejected;
            return this;
        }

    }

}
