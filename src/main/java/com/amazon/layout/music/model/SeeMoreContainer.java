/*
 * A block container with two optional strings, next and title, and null-safe equality, hashing and
 * ordering over those two values before the parent class's own.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class SeeMoreContainer extends BlockContainer {

    /**
     * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds the element's
     * hash, with null adding 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private String next;

    private String title;

    /**
     * Hashing a one-element array makes this 31 plus the class name's String hash, a fixed term
     * mixed into every instance's hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.SeeMoreContainer");

    @Override
    @Deprecated
    public int compareTo(@Deprecated final Block rhs) {
        // A null argument sorts after this container, and any Block that is not a SeeMoreContainer
        // sorts before it. Between two containers next is compared first, then title; for example,
        // next "p2" against "p3" gives -1 before title is looked at.
        if (rhs == null) {
            return -1;
        }
        if (rhs == this) {
            return 0;
        }
        if (!(rhs instanceof SeeMoreContainer)) {
            return 1;
        }
        final SeeMoreContainer typedRhs = (SeeMoreContainer) rhs;
        {
            Comparable<String> lhsValue = getNext();
            String rhsValue = typedRhs.getNext();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int ret = lhsValue.compareTo(rhsValue);
                if (ret != 0) {
                    return ret;
                }
            }
        }
        {
            Comparable<String> lhsValue = getTitle();
            String rhsValue = typedRhs.getTitle();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int ret = lhsValue.compareTo(rhsValue);
                if (ret != 0) {
                    return ret;
                }
            }
        }
        // Both strings tie, so BlockContainer's ordering decides.
        return super.compareTo(rhs);
    }

    @Override
    public boolean equals(Object rhs) {
        if (!(rhs instanceof SeeMoreContainer)) {
            return false;
        }
        final SeeMoreContainer typedRhs = (SeeMoreContainer) rhs;
        // Parent equality runs first, then next and title, the same fields in the same order
        // hashCode uses.
        return super.equals(rhs) && internalEqualityCheck(this.getNext(), typedRhs.getNext()) && internalEqualityCheck(this.getTitle(), typedRhs.getTitle());
    }

    public String getNext() {
        return next;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getNext(), getTitle());
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
