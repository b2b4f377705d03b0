/*
 * A mutable pair of strings with equals and hashCode based on their values and a field-by-field
 * ordering. compareTo orders by contentSrc first and then by contentInfoInstId, and a null field
 * sorts before a non-null one.
 */
package com.amazon.nimblymusicservice;

import java.util.Arrays;

/**
 * Where a played track came from: the content source and the instance id of that source.
 */
public class ContentInfo implements Comparable<ContentInfo> {

    private String contentSrc;
    private String contentInfoInstId;

    public String getContentSrc() {
        return contentSrc;
    }

    public void setContentSrc(String contentSrc) {
        this.contentSrc = contentSrc;
    }

    public String getContentInfoInstId() {
        return contentInfoInstId;
    }

    public void setContentInfoInstId(String contentInfoInstId) {
        this.contentInfoInstId = contentInfoInstId;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated ContentInfo other) {
        // A null argument sorts this object first (-1) instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final ContentInfo that = (ContentInfo) other;
        // The array order sets the sort priority, so contentInfoInstId decides only when the two
        // contentSrc values compare equal.
        final Object[] lhs = { contentSrc, contentInfoInstId };
        final Object[] rhs = { that.contentSrc, that.contentInfoInstId };
        for (int i = 0; i < lhs.length; i++) {
            // Skips the slot when both sides are null or the same reference. For example,
            // (null,"b") against (null,"c") passes slot 0 here, and "b".compareTo("c") then gives
            // a negative result.
            if (lhs[i] == rhs[i]) {
                continue;
            }
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
            // Both fields are Strings, so a non-null pair always takes this branch. The hash-code
            // comparison below is reached only by values that are not Comparable.
            if (lhs[i] instanceof Comparable) {
                final int c = ((Comparable<Object>) lhs[i]).compareTo(rhs[i]);
                if (c != 0) {
                    return c;
                }
            } else if (!lhs[i].equals(rhs[i])) {
                return Integer.compare(lhs[i].hashCode(), rhs[i].hashCode());
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof ContentInfo)) {
            return false;
        }
        final ContentInfo that = (ContentInfo) other;
        // deepEquals counts two nulls as equal, which matches compareTo returning 0 when both
        // fields match.
        return true && Arrays.deepEquals(new Object[] { contentSrc, contentInfoInstId }, new Object[] { that.contentSrc, that.contentInfoInstId });
    }

    @Override
    public int hashCode() {
        // The class name string is hashed with the fields. Equal objects have equal fields, so
        // they get equal hashes.
        return Arrays.deepHashCode(new Object[] { "com.amazon.nimblymusicservice.ContentInfo", contentSrc, contentInfoInstId });
    }
}
