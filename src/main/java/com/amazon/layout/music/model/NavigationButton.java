/*
 * A NavigationButton is a Block with four nullable strings: dark and light background values, a
 * target and a title. equals, hashCode and compareTo all take them in the order backgroundDark,
 * target, title, backgroundLight, and then consult Block for its own state. compareTo sorts a null
 * field before a non-null one and stops at the first field that differs.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class NavigationButton extends Block {
    /**
     * Hash seed: 31 plus the class-name string's hash, computed once.
     */
    private static final int classNameHashCode
            = internalHashCodeCompute("com.amazon.layout.music.model.NavigationButton");

    private String backgroundDark;

    private String target;

    private String title;

    private String backgroundLight;

    public NavigationButton() {
    }


    @Override
    @Deprecated
    public int compareTo(@Deprecated final Block other) {
        int result;
        // A null argument sorts after this button.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Other Block kinds are treated as smaller before any field is read.
        if (!(other instanceof NavigationButton)) {
            return 1;
        }
        final NavigationButton that = (NavigationButton) other;

        {
            final String lhs = this.getBackgroundDark();
            final String rhs = that.getBackgroundDark();
            // Example: backgroundDark "a" against "b" gives "a".compareTo("b"), which is -1, and
            // target, title and backgroundLight are never read.
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        {
            final String lhs = this.getTarget();
            final String rhs = that.getTarget();
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        {
            final String lhs = this.getTitle();
            final String rhs = that.getTitle();
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        {
            // The last of the own keys: buttons that match on the other three are ordered by this
            // one.
            final String lhs = this.getBackgroundLight();
            final String rhs = that.getBackgroundLight();
            if (lhs != rhs) { // Cheap check for null or reference equals.
                if (lhs == null) { return -1; }
                if (rhs == null) { return 1; }
                result = lhs.compareTo(rhs);
                if (result != 0) { return result; }
            }
        }

        // All four fields tie, so the Block ordering decides.
        result = super.compareTo(that);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NavigationButton)) {
            return false;
        }
        final NavigationButton that = (NavigationButton) obj;
        // Block equality is checked first, then the four fields in their key order.
        return (
                   super.equals(obj)
                && internalEqualityCheck(this.getBackgroundDark(), that.getBackgroundDark())
                && internalEqualityCheck(this.getTarget(), that.getTarget())
                && internalEqualityCheck(this.getTitle(), that.getTitle())
                && internalEqualityCheck(this.getBackgroundLight(), that.getBackgroundLight())
            );
    }

    /**
     * 
     * @return
     *     The backgroundDark
     */
    public String getBackgroundDark() {
        return backgroundDark;
    }

    /**
     * 
     * @return
     *     The target
     */
    public String getTarget() {
        return target;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @return
     *     The backgroundLight
     */
    public String getBackgroundLight() {
        return backgroundLight;
    }

    @Override
    public int hashCode() {
        // Same fields and order as equals, so equal buttons produce equal hashes; each null field
        // contributes 0.
        final int result = internalHashCodeCompute(
              super.hashCode(),
              classNameHashCode,
              this.getBackgroundDark(),
              this.getTarget(),
              this.getTitle(),
              this.getBackgroundLight()
        );
        return result;
    }

    /**
     * 
     * @param backgroundDark
     *     The backgroundDark
     */
    public void setBackgroundDark(String backgroundDark) {
        this.backgroundDark = backgroundDark;
    }

    /**
     * 
     * @param target
     *     The target
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * 
     * @param title
     *     The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @param backgroundLight
     *     The backgroundLight
     */
    public void setBackgroundLight(String backgroundLight) {
        this.backgroundLight = backgroundLight;
    }

    /**
     * Arrays.hashCode folds the elements with a factor of 31, counting a null element as 0.
     */
    private static int internalHashCodeCompute(Object ... o) {
        return Arrays.hashCode(o);
    }

    /**
     * Two nulls are equal; a null against a non-null is not.
     */
    private static boolean internalEqualityCheck(Object obj1, Object obj2) {
        return (obj1 == obj2)  || ((obj1 != null) && obj1.equals(obj2));
    }

}
