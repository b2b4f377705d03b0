/*
 * Abstract base for content entities, holding the two fields its subtypes inherit, a block
 * reference string and a ranked index. equals, hashCode and compareTo are built on those two
 * fields. Concrete instances come from EntityDeserializer, which picks the subtype from a "__type"
 * tag.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

public abstract class Entity implements Comparable<Entity> 
{

    public abstract static class Builder {

    }

    /**
     * Hashes the name of this class, not the runtime subclass, so every subtype that relies on
     * this hashCode gets the same constant.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Entity");
    private String blockRef;
    private Integer rankedIndex;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object...objectsToHash) {
        return Arrays.hashCode(objectsToHash);
    }

    /**
     * @return The blockRef
     */
    public String getBlockRef() {
        return blockRef;
    }

    /**
     * @param blockRef The blockRef
     */
    public void setBlockRef(String blockRef) {
        this.blockRef = blockRef;
    }

    /**
     * @return The rankedIndex
     */
    public Integer getRankedIndex() {
        return rankedIndex;
    }

    /**
     * @param rankedIndex The rankedIndex
     */
    public void setRankedIndex(Integer rankedIndex) {
        this.rankedIndex = rankedIndex;
    }

    @SuppressWarnings({
        "unused",
        "EqualsWhichDoesntCheckParameterClass"
    })
    public boolean equals(Object obj) {
        // Any subtype passes the instanceof test, so under this method two different subtypes with
        // equal blockRef and rankedIndex are equal.
        if (!(obj instanceof Entity)) {
            return false;
        }
        Entity rhs = ((Entity) obj);
        return (internalEqualityCheck(getBlockRef(), rhs.getBlockRef())&&internalEqualityCheck(getRankedIndex(), rhs.getRankedIndex()));
    }

    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal objects get equal hashes.
        return internalHashCodeCompute(classNameHashCode, getBlockRef(), getRankedIndex());
    }

    /**
     * Returns zero if <code>that</code> is this same object and -1 if <code>that</code> is
     * <code>null</code>. Otherwise compares <code>blockRef</code>, then <code>rankedIndex</code>,
     * with a <code>null</code> value ordered first, returning the first non-zero result, or zero
     * if all fields are equal.
     * 
     */
    @Deprecated
    @SuppressWarnings({
        "ArrayToString",
        "unused"
    })
    public int compareTo(@Deprecated Entity other) {
        if (other == null) {
            return (-1);
        }
        if (other == this) {
            return 0;
        }
        int result;
        {
            Comparable lhsBlockRef = this.getBlockRef();
            final Object rhsBlockRef = other.getBlockRef();
            // Reference check: the field is skipped when both sides are null or the same String,
            // while equal strings held in separate objects still tie through compareTo.
            if (lhsBlockRef!= rhsBlockRef) {
                if (lhsBlockRef == null) {
                    return (-1);
                }
                if (rhsBlockRef == null) {
                    return 1;
                }
                // String.compareTo orders by UTF-16 code units, so "a" against "b" is negative and
                // "B" sorts before "a".
                result = lhsBlockRef.compareTo(rhsBlockRef);
                if (result!= 0) {
                    return result;
                }
            }
        }
        {
            Comparable lhsRankedIndex = this.getRankedIndex();
            final Object rhsRankedIndex = other.getRankedIndex();
            if (lhsRankedIndex!= rhsRankedIndex) {
                if (lhsRankedIndex == null) {
                    return (-1);
                }
                if (rhsRankedIndex == null) {
                    return 1;
                }
                // Only reached on a blockRef tie; for example ranked index 2 against 5 gives -1.
                result = lhsRankedIndex.compareTo(rhsRankedIndex);
                if (result!= 0) {
                    return result;
                }
            }
        }
        return 0;
    }

}
