/*
 * Describes a check-box refinement control: its id, default state, item list, accessibility label,
 * display text and four lists of Method callbacks, layered on TemplateElement. Objects come from
 * Builder, whose build() runs populate() so that TemplateElement.Builder fills the inherited state
 * before the nine fields here are copied in. equals, hashCode and compareTo each walk the nine
 * fields in declaration order and combine them with the TemplateElement result. Any field may be
 * null, and list fields keep the reference they were given rather than a copy.
 */
package Podcast.RefinementOptionsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * CheckBoxRefinementOptionElement of the Podcast.RefinementOptionsInterface.v1_0 interface.
 */
public class CheckBoxRefinementOptionElement extends TemplateElement {
    /**
     * This equals 31 plus the hash of the class name string, from Arrays.hashCode of one element.
     * It is mixed into hashCode so that an object of another class with matching inherited and
     * field values usually hashes apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement");
    private String id;
    /**
     * Kept as a plain string; nothing here checks its content, and compareTo orders it
     * lexicographically.
     */
    private String defaultState;
    /**
     * The item elements. An empty list and null are kept apart: the serializer writes them as []
     * and null respectively.
     */
    private List<CheckBoxRefinementOptionItemElement> options;
    private String accessibilityLabel;
    /**
     * The four Method lists are independent of each other and may each be null. compareTo orders
     * them by hash code, since a List is not Comparable.
     */
    private List<Method> onItemSelected;
    private List<Method> onApply;
    private List<Method> onReset;
    private List<Method> onDismiss;
    private String text;

    public static CheckBoxRefinementOptionElement.Builder builder() {
        return new CheckBoxRefinementOptionElement.Builder();
    }

    /**
     * Null-tolerant equality: two nulls count as equal, and a null against a value counts as
     * unequal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds in each value as 31 * result + hash, using 0 for null.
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

    public String getDefaultState() {
        return this.defaultState;
    }

    public void setDefaultState(String defaultState) {
        this.defaultState = defaultState;
    }

    public List<CheckBoxRefinementOptionItemElement> getOptions() {
        return this.options;
    }

    public void setOptions(List<CheckBoxRefinementOptionItemElement> options) {
        this.options = options;
    }

    public String getAccessibilityLabel() {
        return this.accessibilityLabel;
    }

    public void setAccessibilityLabel(String accessibilityLabel) {
        this.accessibilityLabel = accessibilityLabel;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public List<Method> getOnApply() {
        return this.onApply;
    }

    public void setOnApply(List<Method> onApply) {
        this.onApply = onApply;
    }

    public List<Method> getOnReset() {
        return this.onReset;
    }

    public void setOnReset(List<Method> onReset) {
        this.onReset = onReset;
    }

    public List<Method> getOnDismiss() {
        return this.onDismiss;
    }

    public void setOnDismiss(List<Method> onDismiss) {
        this.onDismiss = onDismiss;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // The checks run in the order null, identity, type, so the cast below cannot fail.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof CheckBoxRefinementOptionElement)) {
            return 1;
        }
        CheckBoxRefinementOptionElement rhs = (CheckBoxRefinementOptionElement) other;
        {
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            // When both sides hold the same reference, including both being null, the comparison
            // moves on to the next field. Otherwise a single null sorts first.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The id is a String and so Comparable. For example, "a" against "b" gives 'a' -
                // 'b' = -1, and "ab" against "abc" gives the length difference, -1.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getDefaultState();
            Object rhsValue = rhs.getDefaultState();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Follows the same string rule as id. A nonzero result ends the comparison here,
                // and later fields are not read.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOptions();
            Object rhsValue = rhs.getOptions();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A java.util List such as ArrayList is not Comparable, so hash codes decide. Two
                // distinct empty lists both hash to 1, give 0, and the comparison moves on to
                // accessibilityLabel.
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
        {
            // onItemSelected through onDismiss all use the same hash-code fallback, so lists with
            // different contents but equal hash codes compare as 0 here.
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
        {
            Object lhsValue = getOnApply();
            Object rhsValue = rhs.getOnApply();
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
            Object lhsValue = getOnReset();
            Object rhsValue = rhs.getOnReset();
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
            Object lhsValue = getOnDismiss();
            Object rhsValue = rhs.getOnDismiss();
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
            Object lhsValue = getText();
            Object rhsValue = rhs.getText();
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
        // Reached only when all nine fields tie, at which point TemplateElement decides the order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CheckBoxRefinementOptionElement)) {
            return false;
        }
        CheckBoxRefinementOptionElement rhs = (CheckBoxRefinementOptionElement) obj;
        // super.equals runs first, then the fields in declaration order, and && stops at the first
        // mismatch. Lists are equal when List.equals finds the same elements in the same order.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getDefaultState(), rhs.getDefaultState())
                && internalEqualityCheck(getOptions(), rhs.getOptions())
                && internalEqualityCheck(getAccessibilityLabel(), rhs.getAccessibilityLabel())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getOnApply(), rhs.getOnApply())
                && internalEqualityCheck(getOnReset(), rhs.getOnReset())
                && internalEqualityCheck(getOnDismiss(), rhs.getOnDismiss())
                && internalEqualityCheck(getText(), rhs.getText());
    }

    @Override
    public int hashCode() {
        // Eleven values are folded: the TemplateElement hash, the class-name hash, then the nine
        // fields in order. Because position matters, swapping the values of two fields changes the
        // result.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getDefaultState(), getOptions(), getAccessibilityLabel(), getOnItemSelected(), getOnApply(), getOnReset(), getOnDismiss(), getText());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;
        protected String defaultState;
        protected List<CheckBoxRefinementOptionItemElement> options;
        protected String accessibilityLabel;
        protected List<Method> onItemSelected;
        protected List<Method> onApply;
        protected List<Method> onReset;
        protected List<Method> onDismiss;
        protected String text;

        public CheckBoxRefinementOptionElement build() {
            CheckBoxRefinementOptionElement instance = new CheckBoxRefinementOptionElement();
            // populate sets the inherited state through super.populate before it sets this type's
            // fields.
            populate(instance);
            return instance;
        }

        /**
         * Protected so that a builder of a subtype can reuse it. Each setter takes the builder's
         * value as is, nulls included.
         */
        protected void populate(CheckBoxRefinementOptionElement instance) {
            super.populate(instance);
            instance.setId(this.id);
            instance.setDefaultState(this.defaultState);
            // The same list reference goes to every object built, so objects from one builder
            // share it.
            instance.setOptions(this.options);
            instance.setAccessibilityLabel(this.accessibilityLabel);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setOnApply(this.onApply);
            instance.setOnReset(this.onReset);
            instance.setOnDismiss(this.onDismiss);
            instance.setText(this.text);
        }

        /**
         * Each with method returns this builder so calls can be chained, with build() called last.
         * Calling the same method twice keeps the last value.
         */
        public CheckBoxRefinementOptionElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public CheckBoxRefinementOptionElement.Builder withDefaultState(String value) {
            this.defaultState = value;
            return this;
        }

        /**
         * Only the list reference is kept, so later changes to the list show through in objects
         * built from this builder.
         */
        public CheckBoxRefinementOptionElement.Builder withOptions(List<CheckBoxRefinementOptionItemElement> value) {
            this.options = value;
            return this;
        }

        public CheckBoxRefinementOptionElement.Builder withAccessibilityLabel(String value) {
            this.accessibilityLabel = value;
            return this;
        }

        public CheckBoxRefinementOptionElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public CheckBoxRefinementOptionElement.Builder withOnApply(List<Method> value) {
            this.onApply = value;
            return this;
        }

        public CheckBoxRefinementOptionElement.Builder withOnReset(List<Method> value) {
            this.onReset = value;
            return this;
        }

        public CheckBoxRefinementOptionElement.Builder withOnDismiss(List<Method> value) {
            this.onDismiss = value;
            return this;
        }

        public CheckBoxRefinementOptionElement.Builder withText(String value) {
            this.text = value;
            return this;
        }
    }
}
