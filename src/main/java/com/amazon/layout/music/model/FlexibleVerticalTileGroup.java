/*
 * A BlockContainer that adds display fields: title, subtitle, a "more" link text and target, and a
 * Hint. equals and hashCode combine the inherited BlockContainer results with these five fields.
 * compareTo places other Block kinds before this one. It then compares moreTarget, hint, subTitle,
 * moreText and title in that order, and uses the inherited comparison only when all five match.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class FlexibleVerticalTileGroup
    extends BlockContainer
{

    /**
     * True for the same reference, including two nulls; otherwise it makes a null-safe equals call
     * on the left side.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs)
    {
        return (lhs == rhs)||((lhs != null)&&lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode combines the arguments in order, counting null as 0.
     */
    private static int internalHashCodeCompute(Object... params)
    {
        return Arrays.hashCode(params);
    }

    /**
     * A hash of the class name, mixed into hashCode after the inherited hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.FlexibleVerticalTileGroup");
    private String moreTarget;
    /**
     * Hint must be Comparable, because compareTo assigns it to a Comparable variable.
     */
    private Hint hint;
    private String subTitle;
    private String moreText;
    private String title;

    @Deprecated
    @Override
    public int compareTo(@Deprecated Block other)
    {
        // A null argument is ranked after this group.
        if (other == null){
            return (-1);
        }
        if (other == this) {
            return (0);
        }
        // Any other Block type ranks before this one, since a result of 1 means this object is the
        // greater.
        if (!(other instanceof FlexibleVerticalTileGroup)) {
            return (1);
        }
        FlexibleVerticalTileGroup myOther = ((FlexibleVerticalTileGroup) other);
        {
            // moreTarget is checked first with the null-first pattern, so groups whose targets are
            // "a" and "b" are ordered by target alone, whatever their titles.
            Comparable mine = this.getMoreTarget();
            Comparable theirs = myOther.getMoreTarget();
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
            // Hint's own compareTo decides the order at this step.
            Comparable mine = this.getHint();
            Comparable theirs = myOther.getHint();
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
            Comparable mine = this.getSubTitle();
            Comparable theirs = myOther.getSubTitle();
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
            Comparable mine = this.getMoreText();
            Comparable theirs = myOther.getMoreText();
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
            // title is the last own field compared, so it only breaks ties among groups that match
            // on the other four.
            Comparable mine = this.getTitle();
            Comparable theirs = myOther.getTitle();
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
        // Reached only when all five fields match or are both null; the inherited comparison
        // decides from here.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object other)
    {
        // Rejects null and every other Block type, plain BlockContainer instances included, before
        // the superclass check runs.
        if (!(other instanceof FlexibleVerticalTileGroup)) {
            return (false);
        }
        FlexibleVerticalTileGroup myOther = ((FlexibleVerticalTileGroup) other);
        // super.equals runs first, so the inherited fields are checked before these five.
        return ((((super.equals(other)&&internalEqualityCheck(this.getMoreTarget(), myOther.getMoreTarget()))&&internalEqualityCheck(this.getHint(), myOther.getHint()))&&internalEqualityCheck(this.getSubTitle(), myOther.getSubTitle()))&&internalEqualityCheck(this.getMoreText(), myOther.getMoreText()))&&internalEqualityCheck(this.getTitle(), myOther.getTitle());
    }

    public Hint getHint()
    {
        return hint;
    }

    public String getMoreTarget()
    {
        return moreTarget;
    }

    public String getMoreText()
    {
        return moreText;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public int hashCode()
    {
        // super.hashCode is the first element, so both the inherited state and these fields change
        // the hash, in step with equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMoreTarget(), getHint(), getSubTitle(), getMoreText(), getTitle());
    }

    public void setHint(Hint value)
    {
        hint = value;
    }

    public void setMoreTarget(String value)
    {
        moreTarget = value;
    }

    public void setMoreText(String value)
    {
        moreText = value;
    }

    public void setSubTitle(String value)
    {
        subTitle = value;
    }

    public void setTitle(String value)
    {
        title = value;
    }

}
