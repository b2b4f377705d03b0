/*
 * A TemplateElement for a button that holds a list of Method values, a text label and an icon
 * flag, with value-based equals, hashCode and ordering layered on the supertype's, and a Builder
 * that fills instances. equals and hashCode combine the supertype's result with the three fields.
 * compareTo checks onItemSelected, text and iconEnabled in that order before deferring to the
 * supertype. Any of the three fields may be null.
 */
package Podcast.Touch.CommonButtonElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PrimaryButtonElement of the Podcast.Touch.CommonButtonElementInterface.v1_0 interface.
 */
public class PrimaryButtonElement extends TemplateElement {
    /**
     * Arrays.hashCode of a one-element array holding the class name. It is mixed into hashCode so
     * another class with equal field values tends to hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CommonButtonElementInterface.v1_0.PrimaryButtonElement");
    /**
     * Stored and returned by reference, so changes made through the getter show up in equals,
     * hashCode and compareTo.
     */
    private List<Method> onItemSelected;
    private String text;
    /**
     * Boxed, so unset (null) stays distinct from false; callers that unbox the getter's result
     * must check for null first.
     */
    private Boolean iconEnabled;

    public static PrimaryButtonElement.Builder builder() {
        return new PrimaryButtonElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Boolean isIconEnabled() {
        return this.iconEnabled;
    }

    public void setIconEnabled(Boolean iconEnabled) {
        this.iconEnabled = iconEnabled;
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
        if (!(other instanceof PrimaryButtonElement)) {
            return 1;
        }
        PrimaryButtonElement rhs = (PrimaryButtonElement) other;
        {
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
            // The same reference, or both null, skips to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A list is ordered by hash code unless its class implements Comparable, so two
                // different lists with equal hash codes tie here and fall through to text.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getText();
            Object rhsValue = rhs.getText();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Text uses String.compareTo: "Play" against "Save" is negative, since 'P' comes
                // before 'S'.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = isIconEnabled();
            Object rhsValue = rhs.isIconEnabled();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Boolean.compareTo puts false before true, so when the earlier fields tie, a
                // button with iconEnabled false sorts ahead of one with true.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PrimaryButtonElement)) {
            return false;
        }
        PrimaryButtonElement rhs = (PrimaryButtonElement) obj;
        // super.equals runs first, so the field checks happen only when the TemplateElement parts
        // match; the list is compared with its own equals, which for standard List classes goes
        // element by element.
        return super.equals(obj)
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getText(), rhs.getText())
                && internalEqualityCheck(isIconEnabled(), rhs.isIconEnabled());
    }

    @Override
    public int hashCode() {
        // Null fields add 0 under Arrays.hashCode. The list's hash code follows its elements, so
        // changing the list after the object is used as a hash key changes this value.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnItemSelected(), getText(), isIconEnabled());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected List<Method> onItemSelected;
        protected String text;
        protected Boolean iconEnabled;

        public PrimaryButtonElement build() {
            PrimaryButtonElement instance = new PrimaryButtonElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate fills the TemplateElement fields first. The list reference is passed on
         * as is, so every instance built from one builder shares the list given to
         * withOnItemSelected.
         */
        protected void populate(PrimaryButtonElement instance) {
            super.populate(instance);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setText(this.text);
            instance.setIconEnabled(this.iconEnabled);
        }

        public PrimaryButtonElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public PrimaryButtonElement.Builder withText(String value) {
            this.text = value;
            return this;
        }

        public PrimaryButtonElement.Builder withIconEnabled(Boolean value) {
            this.iconEnabled = value;
            return this;
        }
    }
}
