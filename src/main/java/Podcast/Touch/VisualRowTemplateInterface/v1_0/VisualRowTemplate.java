/*
 * Holds the data of a visual row template, a list of row items and a list of methods tied to the
 * end of the list, on top of the fields inherited from Template. Builder collects values and
 * copies them into a new object through the setters, chaining to Template.Builder for the
 * inherited ones. equals, hashCode and compareTo each read this type's two fields and then defer
 * to the superclass. A field added here has to be added to all three and to Builder.populate.
 */
package Podcast.Touch.VisualRowTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * VisualRowTemplate of the Podcast.Touch.VisualRowTemplateInterface.v1_0 interface.
 */
public class VisualRowTemplate extends Template {
    /**
     * Hash of the full class name, mixed into hashCode so an object of this type is unlikely to
     * hash like a supertype object with the same inherited values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowTemplate");
    private List<Method> onEndOfList;
    private List<VisualRowItemElement> items;

    public static VisualRowTemplate.Builder builder() {
        return new VisualRowTemplate.Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode combines the values in order and counts a null as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through the getter,
     * equals and hashCode.
     */
    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
    }

    public List<VisualRowItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<VisualRowItemElement> items) {
        this.items = items;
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
        if (!(other instanceof VisualRowTemplate)) {
            return 1;
        }
        VisualRowTemplate rhs = (VisualRowTemplate) other;
        {
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
            // The same reference, including both null, counts as a tie for this field and moves
            // on.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A value that does not implement Comparable is ordered by hash code, so two
                // unequal values with the same hash tie here and the next field decides.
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
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // When both own fields tie, Template's ordering decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(obj instanceof VisualRowTemplate)) {
            return false;
        }
        VisualRowTemplate rhs = (VisualRowTemplate) obj;
        // The superclass check runs first and covers the inherited fields; the && chain stops at
        // the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getItems(), rhs.getItems());
    }

    @Override
    public int hashCode() {
        // Example: two templates with equal inherited fields, the same onEndOfList list and equal
        // items lists give the same four-value array and so the same hash, matching equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnEndOfList(), getItems());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected List<Method> onEndOfList;
        protected List<VisualRowItemElement> items;

        public VisualRowTemplate build() {
            VisualRowTemplate instance = new VisualRowTemplate();
            // populate does the copying, so a subclass builder can fill its own fields on top of
            // it.
            populate(instance);
            return instance;
        }

        protected void populate(VisualRowTemplate instance) {
            // Inherited fields are set first, then this type's two.
            super.populate(instance);
            // Lists are passed by reference, so objects built from the same builder share them.
            instance.setOnEndOfList(this.onEndOfList);
            instance.setItems(this.items);
        }

        /**
         * Calling a with-method twice keeps the last value, and the builder is returned for
         * chaining.
         */
        public VisualRowTemplate.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public VisualRowTemplate.Builder withItems(List<VisualRowItemElement> value) {
            this.items = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so a chain stays a VisualRowTemplate.Builder.
         * For example, builder().withLaunchMode(m).withItems(list).build() still compiles.
         */
        @Override
        public VisualRowTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public VisualRowTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public VisualRowTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public VisualRowTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public VisualRowTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
