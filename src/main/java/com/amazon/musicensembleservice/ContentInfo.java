/*
 * Holds a content source and a content instance id as two nullable strings, with value semantics
 * built on them. equals, hashCode and compareTo all use the same two fields, so equal objects hash
 * alike and compare as 0. compareTo orders by source first and then by instance id, and it places
 * null before any non-null value.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;

public class ContentInfo implements Comparable<ContentInfo> {

    /**
     * Hash of the class name, mixed into hashCode so objects of different classes with the same
     * field values get different hashes; the result is 31 plus the name string's hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.ContentInfo");

    /**
     * Null-aware equality: two nulls are equal, and a null never equals a non-null.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object ... hashCodeElements) {
        return Arrays.hashCode(hashCodeElements);
    }

    /**
     * A null argument returns -1, so this object sorts before null. Example: ("a", null) compared
     * with ("a", "x") finds equal sources, then a null instance id on the left, and returns -1.
     */
    @Deprecated
    public int compareTo(@Deprecated ContentInfo pojo) {

        if (pojo == null) {
            return -1;
        }

        if (pojo == this) {
            // Same instance, they have to be equal
            return 0;
        }

        {
            Comparable lhsValue = this.getContentSrc();
            Comparable rhsValue = pojo.getContentSrc();
            // The reference test skips the field when both sides are the same object or both are
            // null; past it, at most one side can be null.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }

                int localCompareResult = lhsValue.compareTo(rhsValue);
                if (localCompareResult != 0) {
                    return localCompareResult;
                }
            }
        }

        {
            Comparable lhsValue = this.getContentInfoInstId();
            Comparable rhsValue = pojo.getContentInfoInstId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }

                int localCompareResult = lhsValue.compareTo(rhsValue);
                if (localCompareResult != 0) {
                    return localCompareResult;
                }
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object rhsObject) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(rhsObject instanceof ContentInfo)) {
            return false;
        }
        ContentInfo other = (ContentInfo) rhsObject;

        return
                internalEqualityCheck(this.getContentSrc(), other.getContentSrc())
                        && internalEqualityCheck(this.getContentInfoInstId(), other.getContentInfoInstId())
                ;
    }

    /**
     * Content info instanceId
     */
    private String contentInfoInstId;

    /**
     * Content Source
     */
    private String contentSrc;

    public String getContentInfoInstId() {
        return contentInfoInstId;
    }

    /**
     * @return Content Source
     */
    public String getContentSrc() {
        return contentSrc;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode combines the class hash with both fields, counting null as 0; a change
        // to the fields used by equals must be made here too.
        return internalHashCodeCompute(
                classNameHashCode, getContentSrc(), getContentInfoInstId());
    }

    public void setContentInfoInstId(String contentInfoInstId) {
        this.contentInfoInstId = contentInfoInstId;
    }

    /**
     * @param contentSrc Content Source
     */
    public void setContentSrc(String contentSrc) {
        this.contentSrc = contentSrc;
    }
}
