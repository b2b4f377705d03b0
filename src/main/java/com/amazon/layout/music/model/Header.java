package com.amazon.layout.music.model;

import java.util.Arrays;

/**
 * Header Block
 *
 */
public class Header
    extends Block
{

    /**
     * text for header
     * 
     */
    private String text;
    /**
     * Adds the class name to hashCode so other Block types with equal inherited fields rarely
     * collide. The value is 31 + name.hashCode().
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.Header");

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
        // True when both are null or identical, otherwise type1.equals(type2).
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
        // Null elements hash as 0, and order matters.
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
                // Any block that is not a Header yields 1.
                if (!(block instanceof Header)) {
                    return 1;
                }
                Header other = ((Header) block);
                {
                    // text is compared first. Null sorts before non-null, and identical
                    // references, including both null, tie.
                    Comparable lhsComparable = getText();
                    Comparable rhsComparable = other.getText();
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
                // Reached only when text ties.
                int reason = super.compareTo(block);
                return reason;
            }
        }
    }

    /**
     * Compares this object to the specified object. The result is true if and only if the argument is not null and is a Header object that represents a Header with the same value as this object.
     * 
     * @param obj
     *     (optional) The object to compare this Header against.
     * @return
     *     True if the Header is the same as the obj argument, false otherwise.
     */
    @Override
    public boolean equals(
        Object obj) {
        // Check each field for equality as well as the super class
        if (obj instanceof Header) {
            Header hsa = ((Header) obj);
            // Uses the same field as hashCode. Keep them in step.
            return (super.equals(obj)&&internalEqualityCheck(getText(), hsa.getText()));
        }
        return false;
    }

    /**
     * text for header
     * 
     * @return
     *     The value of the text property
     */
    public String getText() {
        return text;
    }

    /**
     * Returns a hash code value for the object, suitable for use in hash tables.
     * 
     * @return
     *     A hash code value for this object.
     */
    @Override
    public int hashCode() {
        // For example, with super hash 0, name hash 0 and null text, the result is 31^3 = 29791.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getText());
    }

    /**
     * Sets the value of the text property.
     * 
     * @param text
     *     The value of the text property
     */
    public void setText(String text) {
        this.text = text;
    }

}
