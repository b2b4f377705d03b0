/*
 * Describes one check-box option: an id, display text, a list of Method callbacks and an
 * accessibility label, layered on TemplateElement. It follows the same shape as the element that
 * holds it: Builder.build() makes an object, and populate() copies the inherited builder state
 * before the four fields here. equals, hashCode and compareTo each walk the four fields in
 * declaration order and combine them with TemplateElement's result. Any field may be null, and the
 * callback list keeps the reference it was given.
 */
package Podcast.RefinementOptionsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * CheckBoxRefinementOptionItemElement of the Podcast.RefinementOptionsInterface.v1_0 interface.
 */
public class CheckBoxRefinementOptionItemElement extends TemplateElement {
    /**
     * This equals 31 plus the class name's String hash. hashCode mixes it in so that an item and
     * an object of another class holding equal values usually hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement");
    private String id;
    private String text;
    /**
     * The only list field here, and the only one compareTo cannot order by content.
     */
    private List<Method> onItemSelected;
    private String accessibilityLabel;

    public static CheckBoxRefinementOptionItemElement.Builder builder() {
        return new CheckBoxRefinementOptionItemElement.Builder();
    }

    /**
     * Two nulls count as equal, and a null against a value counts as unequal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts the result at 1 and adds each value as 31 * result + hash, using 0
     * for null.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public String getAccessibilityLabel() {
        return this.accessibilityLabel;
    }

    public void setAccessibilityLabel(String accessibilityLabel) {
        this.accessibilityLabel = accessibilityLabel;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // The null, identity and type checks come before the cast below, so the cast cannot throw.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof CheckBoxRefinementOptionItemElement)) {
            return 1;
        }
        CheckBoxRefinementOptionItemElement rhs = (CheckBoxRefinementOptionItemElement) other;
        {
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            // Identical references, including both being null, skip to the next field. Otherwise a
            // null value sorts first, so a null id comes before "x".
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // For a String id, "b" against "a" gives 'b' - 'a' = 1, so this item sorts after
                // the other.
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
                // text is compared only when the ids tie, and it uses the same String order.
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
                // A List is not Comparable, so hash codes decide. Two empty lists both hash to 1
                // and tie, and accessibilityLabel decides next.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getAccessibilityLabel();
            Object rhsValue = rhs.getAccessibilityLabel();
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
        // Only when all four fields tie does TemplateElement.compareTo decide the order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CheckBoxRefinementOptionItemElement)) {
            return false;
        }
        CheckBoxRefinementOptionItemElement rhs = (CheckBoxRefinementOptionItemElement) obj;
        // The inherited state must match first, and then the callback lists must hold equal
        // elements in the same order.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getText(), rhs.getText())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getAccessibilityLabel(), rhs.getAccessibilityLabel());
    }

    @Override
    public int hashCode() {
        // Six values are folded in order: the TemplateElement hash, the class-name hash, then id,
        // text, onItemSelected and accessibilityLabel.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getText(), getOnItemSelected(), getAccessibilityLabel());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;
        protected String text;
        protected List<Method> onItemSelected;
        protected String accessibilityLabel;

        public CheckBoxRefinementOptionItemElement build() {
            CheckBoxRefinementOptionItemElement instance = new CheckBoxRefinementOptionItemElement();
            // super.populate fills the inherited state first, and then this type's four fields are
            // set.
            populate(instance);
            return instance;
        }

        protected void populate(CheckBoxRefinementOptionItemElement instance) {
            super.populate(instance);
            instance.setId(this.id);
            instance.setText(this.text);
            // The builder's list reference is handed over as is, so items built from one builder
            // share it.
            instance.setOnItemSelected(this.onItemSelected);
            instance.setAccessibilityLabel(this.accessibilityLabel);
        }

        /**
         * Each with method returns the builder so calls can be chained. A second call to the same
         * method replaces the first value.
         */
        public CheckBoxRefinementOptionItemElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public CheckBoxRefinementOptionItemElement.Builder withText(String value) {
            this.text = value;
            return this;
        }

        public CheckBoxRefinementOptionItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public CheckBoxRefinementOptionItemElement.Builder withAccessibilityLabel(String value) {
            this.accessibilityLabel = value;
            return this;
        }
    }
}
