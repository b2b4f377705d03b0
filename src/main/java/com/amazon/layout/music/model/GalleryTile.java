package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * A Block with imageTarget and image. blockRef is inherited from Block.
 */
public class GalleryTile
    extends Block
{

    private String imageTarget;
    private String image;
    /**
     * Adds the class name to hashCode so other Block types with equal inherited fields rarely
     * collide. For a one-element array the value is 31 + name.hashCode().
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.GalleryTile");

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
        // True when both are null or identical, otherwise defers to type1.equals(type2).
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
        // Null elements hash as 0, and element order changes the result.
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
                // Any block that is not a GalleryTile yields 1.
                if (!(block instanceof GalleryTile)) {
                    return 1;
                }
                GalleryTile other = ((GalleryTile) block);
                {
                    // Order of comparison: imageTarget, then image, then the superclass. Null
                    // sorts first, and identical references, including both null, tie.
                    Comparable lhsComparable = getImageTarget();
                    Comparable rhsComparable = other.getImageTarget();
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
                    Comparable lhsComparable = getImage();
                    Comparable rhsComparable = other.getImage();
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
                // Reached only when both GalleryTile fields tie.
                int reason = super.compareTo(block);
                return reason;
            }
        }
    }

    /**
     * Compares this object to the specified object. The result is true if and only if the argument is not null and is a GalleryTile object that represents a GalleryTile with the same value as this object.
     * 
     * @param obj
     *     (optional) The object to compare this GalleryTile against.
     * @return
     *     True if the GalleryTile is the same as the obj argument, false otherwise.
     */
    @Override
    public boolean equals(
        Object obj) {
        // Check each field for equality as well as the super class
        if (obj instanceof GalleryTile) {
            GalleryTile hsa = ((GalleryTile) obj);
            // Uses the same fields as hashCode. Keep the two in step when adding a field.
            return (super.equals(obj)&&internalEqualityCheck(getImageTarget(), hsa.getImageTarget()))&&internalEqualityCheck(getImage(), hsa.getImage());
        }
        return false;
    }

    /**
     * Gets the value of the "image" property
     * 
     * @return
     *     The value of the image property
     */
    public String getImage() {
        return image;
    }

    /**
     * Gets the value of the "imageTarget" property
     * 
     * @return
     *     The value of the imageTarget property
     */
    public String getImageTarget() {
        return imageTarget;
    }

    /**
     * Returns a hash code value for the object, suitable for use in hash tables.
     * 
     * @return
     *     A hash code value for this object.
     */
    @Override
    public int hashCode() {
        // For example, with super hash 0, name hash 0 and both fields null, the result is 31^4 =
        // 923521.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getImageTarget(), getImage());
    }

    /**
     * Sets the value of the image property.
     * 
     * @param image
     *     The value of the image property
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Sets the value of the imageTarget property.
     * 
     * @param imageTarget
     *     The value of the imageTarget property
     */
    public void setImageTarget(String imageTarget) {
        this.imageTarget = imageTarget;
    }

}
