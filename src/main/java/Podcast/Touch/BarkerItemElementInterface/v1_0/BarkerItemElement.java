/*
 * Holds one barker item: a title, two background image strings and a list of Method values for
 * item selection, on top of TemplateElement's state. Instances come from plain setters or from the
 * nested Builder, whose with-calls record values that build() copies into a new object through
 * populate. equals, hashCode and compareTo each cover these four fields plus the supertype.
 * compareTo takes the fields in declaration order and passes a full tie on to TemplateElement.
 */
package Podcast.Touch.BarkerItemElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * BarkerItemElement of the Podcast.Touch.BarkerItemElementInterface.v1_0 interface.
 */
public class BarkerItemElement extends TemplateElement {
    /**
     * Computed once from the fully qualified class name and folded into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.BarkerItemElementInterface.v1_0.BarkerItemElement");
    private String title;
    private String backgroundImageLarge;
    private String backgroundImageSmall;
    /**
     * Stored by reference; the setter keeps the caller's list and the getter returns that same
     * list.
     */
    private List<Method> onItemSelected;

    public static BarkerItemElement.Builder builder() {
        return new BarkerItemElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundImageLarge() {
        return this.backgroundImageLarge;
    }

    public void setBackgroundImageLarge(String backgroundImageLarge) {
        this.backgroundImageLarge = backgroundImageLarge;
    }

    public String getBackgroundImageSmall() {
        return this.backgroundImageSmall;
    }

    public void setBackgroundImageSmall(String backgroundImageSmall) {
        this.backgroundImageSmall = backgroundImageSmall;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof BarkerItemElement)) {
            return 1;
        }
        // The cast is safe here because the instanceof check above passed.
        BarkerItemElement rhs = (BarkerItemElement) other;
        {
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            // Skips the field when both sides hold the same reference, which includes both being
            // null.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings compare lexicographically, so titles "Apple" against "Banana" give a
                // negative result. A value that is not Comparable is ranked by hash code, so two
                // unequal values with equal hashes count as tied.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                // Any nonzero result decides the order; zero moves on to the next field.
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getBackgroundImageLarge();
            Object rhsValue = rhs.getBackgroundImageLarge();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getBackgroundImageSmall();
            Object rhsValue = rhs.getBackgroundImageSmall();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // A List type that does not implement Comparable is ranked by its hash code. Two lists
            // with the same elements in the same order therefore tie and fall through to the
            // supertype.
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all four fields tie, either by reference or by comparison.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BarkerItemElement)) {
            return false;
        }
        BarkerItemElement rhs = (BarkerItemElement) obj;
        // Checks the supertype first, then each field with a null-safe comparison, stopping at the
        // first mismatch; a null argument fails the instanceof test.
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getBackgroundImageLarge(), rhs.getBackgroundImageLarge())
                && internalEqualityCheck(getBackgroundImageSmall(), rhs.getBackgroundImageSmall())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected());
    }

    @Override
    public int hashCode() {
        // Hashes the same values equals compares, plus the class-name constant. Equal objects
        // therefore hash alike as long as TemplateElement's equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), getBackgroundImageLarge(), getBackgroundImageSmall(), getOnItemSelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String title;
        protected String backgroundImageLarge;
        protected String backgroundImageSmall;
        /**
         * Protected so that builders of subtypes can read the recorded values.
         */
        protected List<Method> onItemSelected;

        public BarkerItemElement build() {
            BarkerItemElement instance = new BarkerItemElement();
            populate(instance);
            return instance;
        }

        /**
         * Supertype values are copied first, then these four. The list reference itself is passed
         * on, so every instance built from this builder shares one list and sees changes made to
         * it.
         */
        protected void populate(BarkerItemElement instance) {
            super.populate(instance);
            instance.setTitle(this.title);
            instance.setBackgroundImageLarge(this.backgroundImageLarge);
            instance.setBackgroundImageSmall(this.backgroundImageSmall);
            instance.setOnItemSelected(this.onItemSelected);
        }

        /**
         * Returns this for chaining; a second call replaces the earlier value.
         */
        public BarkerItemElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public BarkerItemElement.Builder withBackgroundImageLarge(String value) {
            this.backgroundImageLarge = value;
            return this;
        }

        public BarkerItemElement.Builder withBackgroundImageSmall(String value) {
            this.backgroundImageSmall = value;
            return this;
        }

        public BarkerItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }
    }
}
