package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * Adds moreTarget, moreText and title to BlockContainer. The blocks and blockRef that
 * GalleryDeserializer sets are inherited from it.
 */
public class Gallery
    extends BlockContainer
{

    private String moreTarget;
    private String moreText;
    private String title;
    /**
     * Mixes the class name into hashCode, so another Block type with equal inherited fields is
     * unlikely to collide. For a one-element array the value is 31 + name.hashCode().
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.Gallery");

    /**
     * Used to compare equality of instance types, where null values are allowed.
     * 
     * @param type1
     *     A first type.
     * @param type2
     *     A second type.
     * @return
     *     The equality comparison.
     */
    private static boolean internalEqualityCheck(
        Object type1, Object type2) {
        // Null-safe: true when both are null or the same reference, otherwise type1.equals(type2).
        return (type1 == type2 || ((type1!= null)&&type1 .equals(type2)));
    }

    /**
     * Used to compute hash codes, where null values are allowed.
     * 
     * @param objects
     *     An array of types to combine into a hash.
     * @return
     *     A hash code computed from the array.
     */
    private static int internalHashCodeCompute(Object... objects) {
        // Null elements count as 0 and order matters. For example, {null, null} hashes to 31 * (31
        // * 1 + 0) + 0 = 961.
        return Arrays.hashCode(objects);
    }

    /**
     * Compares this object to the specified block, ordering nulls first and then by field values.
     * 
     * @param block
     *     (optional) The object to compare this Block against.
     * @return
     *     A negative number, zero, or a positive number as this object is less than, equal to, or greater than the block.
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Deprecated
    public int compareTo(
        @Deprecated
        Block block) {
        // This object is being used as block, so if it's null, this is the lesser
        {
            // A null argument always yields -1.
            if (block == null) {
                return -1;
            }
            // Same type, same values
            {
                if (block == this) {
                    return 0;
                }
                // Any block that is not a Gallery yields 1, whatever its own type.
                if (!(block instanceof Gallery)) {
                    return 1;
                }
                Gallery other = ((Gallery) block);
                {
                    // Fields are compared in order: moreTarget, moreText, title, then the
                    // superclass. A null field sorts before a non-null one. Identical references,
                    // including both null, count as a tie and fall through to the next field.
                    Comparable lhsComparable = getMoreTarget();
                    Comparable rhsComparable = other.getMoreTarget();
                    // Different object references
                    if (lhsComparable != rhsComparable) {
                        // Nulls are lesser values
                        if (lhsComparable == null) {
                            return -1;
                        }
                        // Null is lesser
                        if (rhsComparable == null) {
                            return 1;
                        }
                        // Non-null, non-identical
                        int reason = lhsComparable.compareTo(rhsComparable);
                        if (reason!= 0) {
                            return reason;
                        }
                    }
                }
                {
                    Comparable lhsComparable = getMoreText();
                    Comparable rhsComparable = other.getMoreText();
                    // Different object references
                    if (lhsComparable != rhsComparable) {
                        // Nulls are lesser values
                        if (lhsComparable == null) {
                            return -1;
                        }
                        // Null is lesser
                        if (rhsComparable == null) {
                            return 1;
                        }
                        // Non-null, non-identical
                        int reason = lhsComparable.compareTo(rhsComparable);
                        if (reason!= 0) {
                            return reason;
                        }
                    }
                }
                {
                    Comparable lhsComparable = getTitle();
                    Comparable rhsComparable = other.getTitle();
                    // Different object references
                    if (lhsComparable != rhsComparable) {
                        // Nulls are lesser values
                        if (lhsComparable == null) {
                            return -1;
                        }
                        // Null is lesser
                        if (rhsComparable == null) {
                            return 1;
                        }
                        // Non-null, non-identical
                        int reason = lhsComparable.compareTo(rhsComparable);
                        if (reason!= 0) {
                            return reason;
                        }
                    }
                }
                // The superclass comparison runs only after all three Gallery fields tie.
                int reason = super.compareTo(block);
                return reason;
            }
        }
    }

    /**
     * Compares this object to the specified object. The result is true if and only if the argument is not null and is a Gallery object that represents a Gallery with the same value as this object.
     * 
     * @param obj
     *     (optional) The object to compare this Gallery against.
     * @return
     *     True if the Gallery is the same as the obj argument, false otherwise.
     */
    @Override
    public boolean equals(
        Object obj) {
        // Check each field for equality as well as the super class
        if (obj instanceof Gallery) {
            Gallery hsa = ((Gallery) obj);
            // Uses the same three fields as hashCode. Adding a field to one requires adding it to
            // the other.
            return ((super.equals(obj)&&internalEqualityCheck(getMoreTarget(), hsa.getMoreTarget()))&&internalEqualityCheck(getMoreText(), hsa.getMoreText()))&&internalEqualityCheck(getTitle(), hsa.getTitle());
        }
        return false;
    }

    /**
     * Gets the value of the "moreTarget" property
     * 
     * @return
     *     The value of the moreTarget property
     */
    public String getMoreTarget() {
        return moreTarget;
    }

    /**
     * Gets the value of the "moreText" property
     * 
     * @return
     *     The value of the moreText property
     */
    public String getMoreText() {
        return moreText;
    }

    /**
     * Gets the value of the "title" property
     * 
     * @return
     *     The value of the title property
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns a hash code value for the object, suitable for use in hash tables.
     * 
     * @return
     *     A hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Folds the superclass hash, the class-name hash and the three fields, in this order,
        // through Arrays.hashCode.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMoreTarget(), getMoreText(), getTitle());
    }

    /**
     * Sets the value of the moreTarget property.
     * 
     * @param moreTarget
     *     The value of the moreTarget property
     */
    public void setMoreTarget(String moreTarget) {
        this.moreTarget = moreTarget;
    }

    /**
     * Sets the value of the moreText property.
     * 
     * @param moreText
     *     The value of the moreText property
     */
    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param title
     *     The value of the title property
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
