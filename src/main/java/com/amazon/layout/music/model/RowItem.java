/*
 * A leaf block that holds seven optional strings and an optional Hint, with null-safe equality,
 * hashing and ordering over those eight values before deferring to Block. equals and hashCode list
 * the fields in one order, title1Target first and title1 last. compareTo walks the same order, so
 * the first differing field decides and later fields only break ties.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class RowItem extends Block {

    /**
     * Arrays.hashCode starts the result at 1, then for each element sets it to 31 times itself
     * plus the element's hash, with null counting as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * True for two nulls or for one shared reference; otherwise lhs.equals(rhs) decides, so a null
     * lhs with a non-null rhs is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private String title2Target;

    private String leftText;

    private Hint hint;

    private String rowItemTarget;

    private String title1;

    private String title1Target;

    private String title2;

    private String label;

    /**
     * Because a single-element array is hashed, this equals 31 plus the String hash of the class
     * name. hashCode feeds it in so every RowItem hash carries a fixed class-specific term
     * alongside Block's hash and the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.layout.music.model.RowItem");

    @Override
    @Deprecated
    public int compareTo(@Deprecated final Block rhs) {
        // A null argument sorts after this item, and the same instance compares equal. Any Block
        // that is not a RowItem sorts before it when compared from this side.
        if (rhs == null) {
            return -1;
        }
        if (rhs == this) {
            return 0;
        }
        if (!(rhs instanceof RowItem)) {
            return 1;
        }
        final RowItem typedRhs = (RowItem) rhs;
        {
            Comparable<String> lhsValue = getTitle1Target();
            String rhsValue = typedRhs.getTitle1Target();
            // Every block below follows one pattern. Identical references, including two nulls,
            // fall through; a null on the left returns -1; a null on the right returns 1.
            // Otherwise String.compareTo decides, for example "a/1" against "a/2" gives '1' minus
            // '2' = -1.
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
            Comparable<String> lhsValue = getRowItemTarget();
            String rhsValue = typedRhs.getRowItemTarget();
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
            Comparable<String> lhsValue = getLabel();
            String rhsValue = typedRhs.getLabel();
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
            Comparable<String> lhsValue = getTitle2Target();
            String rhsValue = typedRhs.getTitle2Target();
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
            // Hint is held as a raw Comparable so that its compareTo takes the other Hint, which
            // compiles only because Hint implements Comparable. It ranks fifth, after
            // title1Target, rowItemTarget, label and title2Target.
            Comparable lhsValue = getHint();
            Hint rhsValue = typedRhs.getHint();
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
            Comparable<String> lhsValue = getTitle2();
            String rhsValue = typedRhs.getTitle2();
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
            Comparable<String> lhsValue = getLeftText();
            String rhsValue = typedRhs.getLeftText();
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
            Comparable<String> lhsValue = getTitle1();
            String rhsValue = typedRhs.getTitle1();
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
        // Reached only when all eight fields tie, which leaves the order to Block's compareTo.
        return super.compareTo(rhs);
    }

    @Override
    public boolean equals(Object rhs) {
        if (!(rhs instanceof RowItem)) {
            return false;
        }
        final RowItem typedRhs = (RowItem) rhs;
        // instanceof returns false for null or for any argument that is not a RowItem. Otherwise
        // Block's equals and then each field, in the order hashCode uses, must match.
        return super.equals(rhs) && internalEqualityCheck(this.getTitle1Target(), typedRhs.getTitle1Target()) && internalEqualityCheck(this.getRowItemTarget(), typedRhs.getRowItemTarget()) && internalEqualityCheck(this.getLabel(), typedRhs.getLabel()) && internalEqualityCheck(this.getTitle2Target(), typedRhs.getTitle2Target()) && internalEqualityCheck(this.getHint(), typedRhs.getHint()) && internalEqualityCheck(this.getTitle2(), typedRhs.getTitle2()) && internalEqualityCheck(this.getLeftText(), typedRhs.getLeftText()) && internalEqualityCheck(this.getTitle1(), typedRhs.getTitle1());
    }

    public Hint getHint() {
        return hint;
    }

    public String getLabel() {
        return label;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRowItemTarget() {
        return rowItemTarget;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle1Target() {
        return title1Target;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle2Target() {
        return title2Target;
    }

    @Override
    public int hashCode() {
        // Mixes Block's hash, the class term and the eight fields in the same order equals checks
        // them. Objects that are equal therefore get the same value, as long as Block's hash
        // agrees with its equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle1Target(), getRowItemTarget(), getLabel(), getTitle2Target(), getHint(), getTitle2(), getLeftText(), getTitle1());
    }

    public void setHint(Hint hint) {
        this.hint = hint;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRowItemTarget(String rowItemTarget) {
        this.rowItemTarget = rowItemTarget;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle1Target(String title1Target) {
        this.title1Target = title1Target;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setTitle2Target(String title2Target) {
        this.title2Target = title2Target;
    }
}
