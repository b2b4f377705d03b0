/*
 * Holds one filter option (display text, list index, value, color decorator and image) as a
 * mutable bean, and defines equality, hashing and ordering over those same five fields. compareTo
 * orders by text, then listIndex, value, colorDecorator and image, and stops at the first field
 * that differs. Within each field a null comes before any value. Because equals uses the same
 * fields with the same String and Integer equality, filters equal under equals also compare as 0
 * and hash alike.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class Filter
    implements Comparable<Filter>
{
    
    /**
     * True when both references are the same, which covers both being null; otherwise it makes a
     * null-safe equals call on the left side.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs)
    {
        return (lhs == rhs)||((lhs != null)&&lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds in each element as 31 times the running result plus
     * its hash, using 0 for null, so the order of arguments changes the result.
     */
    private static int internalHashCodeCompute(Object... params)
    {
        return Arrays.hashCode(params);
    }

    /**
     * A one-element hash of the class name, 31 plus the string's hash, fed into every hash this
     * class produces.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.Filter");
    private Integer listIndex;
    private String value;
    private String colorDecorator;
    private String image;
    private String text;

    @Deprecated
    @Override
    public int compareTo(@Deprecated Filter other)
    {
        // A null argument is ranked after this filter.
        if (other == null){
            return (-1);
        }
        if (other == this) {
            return (0);
        }
        {
            // Raw Comparable lets one block shape serve each field. Identical references,
            // including two nulls, skip to the next field, and a null side ranks first. Example:
            // texts "Jazz" and "Rock" return String.compareTo's result of 'J' minus 'R', which is
            // -8.
            Comparable mine = this.getText();
            Comparable theirs = other.getText();
            if (mine!= theirs) {
                if (mine == null) {
                    return (-1);
                }
                if (theirs == null) {
                    return (1);
                }
                int result = mine.compareTo(theirs);
                if (result!= 0) {
                    return (result);
                }
            }
        }
        {
            // Integer comparison is numeric, so listIndex 2 sorts before 10, unlike their text
            // forms, and the result is -1, 0 or 1.
            Comparable mine = this.getListIndex();
            Comparable theirs = other.getListIndex();
            if (mine!= theirs) {
                if (mine == null) {
                    return (-1);
                }
                if (theirs == null) {
                    return (1);
                }
                int result = mine.compareTo(theirs);
                if (result!= 0) {
                    return (result);
                }
            }
        }
        {
            Comparable mine = this.getValue();
            Comparable theirs = other.getValue();
            if (mine!= theirs) {
                if (mine == null) {
                    return (-1);
                }
                if (theirs == null) {
                    return (1);
                }
                int result = mine.compareTo(theirs);
                if (result!= 0) {
                    return (result);
                }
            }
        }
        {
            Comparable mine = this.getColorDecorator();
            Comparable theirs = other.getColorDecorator();
            if (mine!= theirs) {
                if (mine == null) {
                    return (-1);
                }
                if (theirs == null) {
                    return (1);
                }
                int result = mine.compareTo(theirs);
                if (result!= 0) {
                    return (result);
                }
            }
        }
        {
            Comparable mine = this.getImage();
            Comparable theirs = other.getImage();
            if (mine!= theirs) {
                if (mine == null) {
                    return (-1);
                }
                if (theirs == null) {
                    return (1);
                }
                int result = mine.compareTo(theirs);
                if (result!= 0) {
                    return (result);
                }
            }
        }
        // Reached only when all five fields match or are both null.
        return (0);
    }

    @Override
    public boolean equals(Object other)
    {
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof Filter)) {
            return (false);
        }
        Filter myOther = ((Filter) other);
        return (((internalEqualityCheck(this.getText(), myOther.getText())&&internalEqualityCheck(this.getListIndex(), myOther.getListIndex()))&&internalEqualityCheck(this.getValue(), myOther.getValue()))&&internalEqualityCheck(this.getColorDecorator(), myOther.getColorDecorator()))&&internalEqualityCheck(this.getImage(), myOther.getImage());
    }

    public String getColorDecorator()
    {
        return colorDecorator;
    }

    public String getImage()
    {
        return image;
    }

    public Integer getListIndex()
    {
        return listIndex;
    }

    public String getText()
    {
        return text;
    }

    public String getValue()
    {
        return value;
    }

    @Override
    public int hashCode()
    {
        // The class-name hash is the first element. With all five fields null the result is (31 +
        // classNameHashCode) multiplied by 31 five times, wrapping on int overflow.
        return internalHashCodeCompute(classNameHashCode, getText(), getListIndex(), getValue(), getColorDecorator(), getImage());
    }

    public void setColorDecorator(String value)
    {
        colorDecorator = value;
    }

    public void setImage(String value)
    {
        image = value;
    }

    /**
     * listIndex is boxed, so it can stay unset as null, which compareTo ranks before any index.
     */
    public void setListIndex(Integer value)
    {
        listIndex = value;
    }

    public void setText(String value)
    {
        text = value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

}
