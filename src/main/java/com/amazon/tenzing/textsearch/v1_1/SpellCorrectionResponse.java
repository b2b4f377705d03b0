/*
 * Holds a spell-correction result: two string references (blockRef and contentInfoInstId), an
 * executed SpellCorrection and an offered SpellCorrection. It is a plain mutable bean filled
 * through setters, which SpellCorrectionResponseDeserializer calls as it reads JSON; it has no
 * builder. equals, hashCode and compareTo all read the same four fields in the same order.
 */
package com.amazon.tenzing.textsearch.v1_1;

/**
 * Spell correction information.
 * 
 * 
 */
public class SpellCorrectionResponse implements Comparable<SpellCorrectionResponse> {

    /**
     * Mixing in a hash taken from the fully qualified class name makes this hash differ from a
     * hash over the same field values alone.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.SpellCorrectionResponse");

    private String blockRef;
    private String contentInfoInstId;
    private SpellCorrection executed;
    private SpellCorrection offer;

    public SpellCorrectionResponse()
    {
    }

    /**
     * Null-tolerant equality. It returns true when both arguments are the same reference,
     * including both null; otherwise the first argument's equals decides. A null first argument
     * against a non-null second gives false.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return ((obj1 == obj2)||((obj1 != null)&&obj1 .equals(obj2)));
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, computes 31 times the result plus the
     * element's hash. A null element counts as 0, and int overflow wraps.
     */
    private static int internalHashCodeCompute(Object... args) {
        return java.util.Arrays.hashCode(args);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated SpellCorrectionResponse other) {
        // A null argument makes this method return -1, so this object orders before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            Object lhsBlockRef;
            lhsBlockRef = this.getBlockRef();
            Object rhsBlockRef;
            rhsBlockRef = other.getBlockRef();
            // The reference check skips the comparison when both values are the same object or
            // both are null. Two distinct but equal strings still go to compareTo and yield 0.
            if (lhsBlockRef != rhsBlockRef) {
                // Null fields order before non-null ones, so a null blockRef against "b" returns
                // -1.
                if (lhsBlockRef == null) {
                    return -1;
                }
                if (rhsBlockRef == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsBlockRef);
                int comparison = (comparable.compareTo(((Comparable) rhsBlockRef)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            Object lhsContentInfoInstId;
            lhsContentInfoInstId = this.getContentInfoInstId();
            Object rhsContentInfoInstId;
            rhsContentInfoInstId = other.getContentInfoInstId();
            if (lhsContentInfoInstId != rhsContentInfoInstId) {
                if (lhsContentInfoInstId == null) {
                    return -1;
                }
                if (rhsContentInfoInstId == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsContentInfoInstId);
                int comparison = (comparable.compareTo(((Comparable) rhsContentInfoInstId)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            // SpellCorrection values are compared through their own compareTo, by way of the
            // Comparable cast.
            Object lhsExecuted;
            lhsExecuted = this.getExecuted();
            Object rhsExecuted;
            rhsExecuted = other.getExecuted();
            if (lhsExecuted != rhsExecuted) {
                if (lhsExecuted == null) {
                    return -1;
                }
                if (rhsExecuted == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsExecuted);
                int comparison = (comparable.compareTo(((Comparable) rhsExecuted)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        {
            Object lhsOffer;
            lhsOffer = this.getOffer();
            Object rhsOffer;
            rhsOffer = other.getOffer();
            if (lhsOffer != rhsOffer) {
                if (lhsOffer == null) {
                    return -1;
                }
                if (rhsOffer == null) {
                    return 1;
                }
                Comparable comparable = ((Comparable) lhsOffer);
                int comparison = (comparable.compareTo(((Comparable) rhsOffer)));
                if (comparison!= 0) {
                    return comparison;
                }
            }
        }
        // Reached only when every field is either the same reference on both sides or compares as
        // 0.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof rejects null and other types, so equals(null) returns false.
        if (!(other instanceof SpellCorrectionResponse)) {
            return false;
        }
        SpellCorrectionResponse rhs = ((SpellCorrectionResponse) other);
        return (((internalEqualityCheck(this.getBlockRef(), rhs.getBlockRef())&&internalEqualityCheck(this.getContentInfoInstId(), rhs.getContentInfoInstId()))&&internalEqualityCheck(this.getExecuted(), rhs.getExecuted()))&&internalEqualityCheck(this.getOffer(), rhs.getOffer()));
    }

    public String getBlockRef() {
        return this.blockRef;
    }

    public String getContentInfoInstId() {
        return this.contentInfoInstId;
    }

    /**
     * The executed spell correction.
     */
    public SpellCorrection getExecuted() {
        return this.executed;
    }

    /**
     * The offered spell correction.
     */
    public SpellCorrection getOffer() {
        return this.offer;
    }

    @Override
    public int hashCode() {
        // Example: with all four fields null, the array is the class hash followed by four nulls.
        // The result is then 31^5 plus 31^4 times the class hash, computed with int wraparound.
        return internalHashCodeCompute(SpellCorrectionResponse.classNameHashCode, this.getBlockRef(), this.getContentInfoInstId(), this.getExecuted(), this.getOffer());
    }

    public void setBlockRef(String blockRef) {
        this.blockRef = blockRef;
    }

    public void setContentInfoInstId(String contentInfoInstId) {
        this.contentInfoInstId = contentInfoInstId;
    }

    /**
     * The executed spell correction.
     */
    public void setExecuted(SpellCorrection executed) {
        this.executed = executed;
    }

    /**
     * The offered spell correction.
     */
    public void setOffer(SpellCorrection offer) {
        this.offer = offer;
    }

}
