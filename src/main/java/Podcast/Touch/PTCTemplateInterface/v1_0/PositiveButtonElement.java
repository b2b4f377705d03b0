/*
 * Holds a button element with two display strings, selectedText and deselectedText, and two lists
 * of Method actions, onItemSelected and onItemDeselected, as a mutable object. It is filled either
 * by the setters or by Builder. Equality, hashing and ordering read the four fields in declaration
 * order through the getters and then defer to TemplateElement. Adding or reordering a field
 * therefore has to be mirrored in equals, hashCode and compareTo. Builder lets
 * TemplateElement.Builder populate the inherited state before copying its own four values.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PositiveButtonElement of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class PositiveButtonElement extends TemplateElement {
    /**
     * Computed once at class load as Arrays.hashCode of a one-element array, which is 31 plus the
     * hash of the class-name string; feeding it into hashCode makes the result depend on the
     * concrete type as well as the fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.PositiveButtonElement");
    private String selectedText;
    private String deselectedText;
    /**
     * Both list fields are stored by reference from the setters and the builder, so changes made
     * to the caller's list later show through this object and its hash code.
     */
    private List<Method> onItemSelected;
    private List<Method> onItemDeselected;

    public static PositiveButtonElement.Builder builder() {
        return new PositiveButtonElement.Builder();
    }

    /**
     * True for the same reference, including both null; otherwise it delegates to lhs.equals, so a
     * null lhs against a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and for each argument multiplies by 31 and adds its hash, with
     * null counting as 0, so swapping two arguments generally changes the result.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getSelectedText() {
        return this.selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public String getDeselectedText() {
        return this.deselectedText;
    }

    public void setDeselectedText(String deselectedText) {
        this.deselectedText = deselectedText;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public List<Method> getOnItemDeselected() {
        return this.onItemDeselected;
    }

    public void setOnItemDeselected(List<Method> onItemDeselected) {
        this.onItemDeselected = onItemDeselected;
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
        if (!(other instanceof PositiveButtonElement)) {
            return 1;
        }
        PositiveButtonElement rhs = (PositiveButtonElement) other;
        {
            Object lhsValue = getSelectedText();
            Object rhsValue = rhs.getSelectedText();
            // Same reference or both null means a tie on this field, and comparison moves on to
            // deselectedText.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings compare lexically: a selectedText of "On" against "Off" gives a positive
                // result, because 'n' comes after 'f', so this object sorts after the other.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getDeselectedText();
            Object rhsValue = rhs.getDeselectedText();
            // Reached only when selectedText ties; the null rules are the same as for the first
            // field, with a null value sorting first.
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
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A list that does not implement Comparable is ordered by hashCode, so two
                // different lists with equal hash codes tie here and the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnItemDeselected();
            Object rhsValue = rhs.getOnItemDeselected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The last own field; a tie here leaves the result to the supertype comparison
                // below.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // All four fields tied, so TemplateElement's ordering decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false.
        if (!(obj instanceof PositiveButtonElement)) {
            return false;
        }
        PositiveButtonElement rhs = (PositiveButtonElement) obj;
        // super.equals is checked first, then the same four fields that hashCode uses, keeping the
        // two methods in step.
        return super.equals(obj)
                && internalEqualityCheck(getSelectedText(), rhs.getSelectedText())
                && internalEqualityCheck(getDeselectedText(), rhs.getDeselectedText())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getOnItemDeselected(), rhs.getOnItemDeselected());
    }

    @Override
    public int hashCode() {
        // Order is fixed: super hash, type constant, then the four fields in declaration order,
        // with nulls counting as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getSelectedText(), getDeselectedText(), getOnItemSelected(), getOnItemDeselected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Protected so that a subclass builder's populate can read them.
         */
        protected String selectedText;
        protected String deselectedText;
        protected List<Method> onItemSelected;
        protected List<Method> onItemDeselected;

        public PositiveButtonElement build() {
            PositiveButtonElement instance = new PositiveButtonElement();
            // A new instance on every call, but the two lists are passed by reference, so all
            // instances built from one builder share them.
            populate(instance);
            return instance;
        }

        protected void populate(PositiveButtonElement instance) {
            // Inherited fields are set first, then this type's four; any builder field never set
            // leaves the matching instance field null.
            super.populate(instance);
            instance.setSelectedText(this.selectedText);
            instance.setDeselectedText(this.deselectedText);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setOnItemDeselected(this.onItemDeselected);
        }

        public PositiveButtonElement.Builder withSelectedText(String value) {
            this.selectedText = value;
            return this;
        }

        public PositiveButtonElement.Builder withDeselectedText(String value) {
            this.deselectedText = value;
            return this;
        }

        /**
         * Keeps the list itself, not a copy; withOnItemDeselected below does the same.
         */
        public PositiveButtonElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public PositiveButtonElement.Builder withOnItemDeselected(List<Method> value) {
            this.onItemDeselected = value;
            return this;
        }
    }
}
