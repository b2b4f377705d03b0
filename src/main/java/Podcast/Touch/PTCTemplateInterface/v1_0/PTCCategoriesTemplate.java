/*
 * Defines a template value with leading and trailing buttons, an ordered list of pill items, a
 * title and a subtitle, on top of the Template supertype. Equality, hashing and ordering each look
 * at these five fields in declaration order and then defer to Template. Builder collects values,
 * and build creates a fresh object, runs the supertype's populate and then copies the five fields.
 * Its overrides of the inherited with-methods return this Builder type so that one chain can mix
 * inherited and own settings. The setters keep the references they are given; no list is copied.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PTCCategoriesTemplate of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class PTCCategoriesTemplate extends Template {
    /**
     * Arrays.hashCode of a one-element array holding the qualified class name. It is mixed into
     * hashCode so that equal field values under another type tend to hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.PTCCategoriesTemplate");
    private LeadingButtonElement leadingButton;
    private TrailingButtonElement trailingButton;
    private List<PillItemElement> items;
    private String title;
    private String subtitle;

    public static PTCCategoriesTemplate.Builder builder() {
        return new PTCCategoriesTemplate.Builder();
    }

    /**
     * Null-tolerant equality: two nulls match, a null against a non-null is false, and otherwise
     * lhs.equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Folds the arguments in order as 31 * h + element hash, with null counting as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public LeadingButtonElement getLeadingButton() {
        return this.leadingButton;
    }

    public void setLeadingButton(LeadingButtonElement leadingButton) {
        this.leadingButton = leadingButton;
    }

    public TrailingButtonElement getTrailingButton() {
        return this.trailingButton;
    }

    public void setTrailingButton(TrailingButtonElement trailingButton) {
        this.trailingButton = trailingButton;
    }

    public List<PillItemElement> getItems() {
        return this.items;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getItems, equals
     * and hashCode.
     */
    public void setItems(List<PillItemElement> items) {
        this.items = items;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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
        if (!(other instanceof PTCCategoriesTemplate)) {
            return 1;
        }
        PTCCategoriesTemplate rhs = (PTCCategoriesTemplate) other;
        {
            Object lhsValue = getLeadingButton();
            Object rhsValue = rhs.getLeadingButton();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A button element decides by its own compareTo if it implements Comparable;
                // otherwise the two hash codes are compared.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getTrailingButton();
            Object rhsValue = rhs.getTrailingButton();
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
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Lists are not Comparable, so items compare by hash code. Two different lists
                // whose hashes are equal give 0 here, and the comparison passes on to title.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings use String.compareTo, which works on UTF-16 code units: "Art" sorts
                // before "Arts", and "Zoo" sorts before "art" because uppercase letters come
                // first.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getSubtitle();
            Object rhsValue = rhs.getSubtitle();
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
        // Reached only when all five fields tie, so the Template fields decide last.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PTCCategoriesTemplate)) {
            return false;
        }
        PTCCategoriesTemplate rhs = (PTCCategoriesTemplate) obj;
        // The Template check runs first, and && stops at the first field that differs; a null or
        // foreign obj gives false at the instanceof test.
        return super.equals(obj)
                && internalEqualityCheck(getLeadingButton(), rhs.getLeadingButton())
                && internalEqualityCheck(getTrailingButton(), rhs.getTrailingButton())
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSubtitle(), rhs.getSubtitle());
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals plus the supertype hash, so equal objects hash
        // equally.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getLeadingButton(), getTrailingButton(), getItems(), getTitle(), getSubtitle());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        /**
         * Stay null until the matching with-method is called; build passes them on as they are.
         */
        protected LeadingButtonElement leadingButton;
        protected TrailingButtonElement trailingButton;
        protected List<PillItemElement> items;
        protected String title;
        protected String subtitle;

        public PTCCategoriesTemplate build() {
            PTCCategoriesTemplate instance = new PTCCategoriesTemplate();
            populate(instance);
            return instance;
        }

        /**
         * The supertype's populate runs first so the inherited fields are in place before the five
         * own fields are set.
         */
        protected void populate(PTCCategoriesTemplate instance) {
            super.populate(instance);
            instance.setLeadingButton(this.leadingButton);
            instance.setTrailingButton(this.trailingButton);
            instance.setItems(this.items);
            instance.setTitle(this.title);
            instance.setSubtitle(this.subtitle);
        }

        public PTCCategoriesTemplate.Builder withLeadingButton(LeadingButtonElement value) {
            this.leadingButton = value;
            return this;
        }

        public PTCCategoriesTemplate.Builder withTrailingButton(TrailingButtonElement value) {
            this.trailingButton = value;
            return this;
        }

        public PTCCategoriesTemplate.Builder withItems(List<PillItemElement> value) {
            this.items = value;
            return this;
        }

        public PTCCategoriesTemplate.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public PTCCategoriesTemplate.Builder withSubtitle(String value) {
            this.subtitle = value;
            return this;
        }

        /**
         * Narrows the inherited method's return type to this Builder, so a chain such as
         * builder().withLaunchMode(m).withTitle(t) still compiles; the four overrides below do the
         * same.
         */
        @Override
        public PTCCategoriesTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public PTCCategoriesTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public PTCCategoriesTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public PTCCategoriesTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public PTCCategoriesTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
