/*
 * A block container that carries four optional image strings and builds null-safe equality,
 * hashing and ordering from them before deferring to BlockContainer. equals and hashCode list the
 * same four fields in the same order, and compareTo walks that order too, so the first differing
 * field decides the ordering.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class RowGroup extends BlockContainer {

    /**
     * Delegates to Arrays.hashCode, which starts at 1 and, for each element, multiplies by 31 and
     * adds the element's hash, with null counting as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Two nulls or the same reference are equal; otherwise lhs.equals decides, so a null lhs with
     * a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private String imageSubtitle;

    private String imageTarget;

    private String image;

    private String imageTitle;

    /**
     * Hashing a one-element array gives 31 plus the name's String hash, and hashCode mixes in this
     * fixed class-specific term.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.RowGroup");

    @Override
    @Deprecated
    public int compareTo(@Deprecated final Block rhs) {
        // A null argument sorts after this group, and any Block that is not a RowGroup sorts
        // before it.
        if (rhs == null) {
            return -1;
        }
        if (rhs == this) {
            return 0;
        }
        if (!(rhs instanceof RowGroup)) {
            return 1;
        }
        final RowGroup typedRhs = (RowGroup) rhs;
        {
            Comparable<String> lhsValue = getImageSubtitle();
            String rhsValue = typedRhs.getImageSubtitle();
            // The reference check skips the comparison when both values are null or are the same
            // string. Otherwise a null sorts first, and subtitles "A" and "B" give
            // "A".compareTo("B") = -1, which ends the comparison.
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
            Comparable<String> lhsValue = getImageTarget();
            String rhsValue = typedRhs.getImageTarget();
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
            Comparable<String> lhsValue = getImage();
            String rhsValue = typedRhs.getImage();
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
            Comparable<String> lhsValue = getImageTitle();
            String rhsValue = typedRhs.getImageTitle();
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
        // Reached only when all four image fields tie, so the parent's ordering decides.
        return super.compareTo(rhs);
    }

    @Override
    public boolean equals(Object rhs) {
        if (!(rhs instanceof RowGroup)) {
            return false;
        }
        final RowGroup typedRhs = (RowGroup) rhs;
        // Parent equality runs first, then the four fields in the order hashCode uses them.
        return super.equals(rhs) && internalEqualityCheck(this.getImageSubtitle(), typedRhs.getImageSubtitle()) && internalEqualityCheck(this.getImageTarget(), typedRhs.getImageTarget()) && internalEqualityCheck(this.getImage(), typedRhs.getImage()) && internalEqualityCheck(this.getImageTitle(), typedRhs.getImageTitle());
    }

    public String getImage() {
        return image;
    }

    public String getImageSubtitle() {
        return imageSubtitle;
    }

    public String getImageTarget() {
        return imageTarget;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getImageSubtitle(), getImageTarget(), getImage(), getImageTitle());
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageSubtitle(String imageSubtitle) {
        this.imageSubtitle = imageSubtitle;
    }

    public void setImageTarget(String imageTarget) {
        this.imageTarget = imageTarget;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }
}
