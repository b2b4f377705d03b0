/*
 * Models a Method that carries a list of VerticalItemElement entries plus two callback lists,
 * onEndOfList and onViewed. Its fields are plain properties behind setters, filled directly or
 * through a Builder whose populate fills the Method fields first. equals, hashCode and compareTo
 * combine these three fields with the Method result. The Builder also overrides withQueue and
 * withForced, which store their values in Method's builder, only so those calls return this
 * builder type.
 */
package Podcast.Touch.VerticalGridTemplateInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * AddVerticalItemsMethod of the Podcast.Touch.VerticalGridTemplateInterface.v1_0 interface.
 */
public class AddVerticalItemsMethod extends Method {
    /**
     * Computed once from the qualified class name and mixed into hashCode to separate this type
     * from others with equal field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.VerticalGridTemplateInterface.v1_0.AddVerticalItemsMethod");
    private List<Method> onEndOfList;
    private List<Method> onViewed;
    private List<VerticalItemElement> items;

    public static AddVerticalItemsMethod.Builder builder() {
        return new AddVerticalItemsMethod.Builder();
    }

    /**
     * Two nulls are equal, a null and a non-null are not, and otherwise the left value's equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode of the varargs array: null entries add 0 and argument order matters.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
    }

    public List<Method> getOnViewed() {
        return this.onViewed;
    }

    public void setOnViewed(List<Method> onViewed) {
        this.onViewed = onViewed;
    }

    public List<VerticalItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<VerticalItemElement> items) {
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
        // Fields compare in the order onEndOfList, onViewed, items, and the first non-zero result
        // ends the comparison.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof AddVerticalItemsMethod)) {
            return 1;
        }
        AddVerticalItemsMethod rhs = (AddVerticalItemsMethod) other;
        {
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
            // Identity check first, so the same list or two nulls go straight to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Lists are not Comparable, so they are ordered by hashCode. Example: two empty
                // onEndOfList lists both hash to 1 under the List contract, giving 0 here, so
                // onViewed decides next.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnViewed();
            Object rhsValue = rhs.getOnViewed();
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
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // When all three fields tie, Method's ordering of its own fields decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(obj instanceof AddVerticalItemsMethod)) {
            return false;
        }
        AddVerticalItemsMethod rhs = (AddVerticalItemsMethod) obj;
        // Method's equals runs first and short-circuits before the three lists are compared.
        return super.equals(obj)
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getItems(), rhs.getItems());
    }

    @Override
    public int hashCode() {
        // Hashes the array of super.hashCode(), classNameHashCode and the three lists, so equal
        // objects under equals get equal hashes as long as Method's hashCode agrees with its
        // equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnEndOfList(), getOnViewed(), getItems());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Builder-side values, left null unless a with-method sets them, copied into the instance
         * only in populate.
         */
        protected List<Method> onEndOfList;
        protected List<Method> onViewed;
        protected List<VerticalItemElement> items;

        public AddVerticalItemsMethod build() {
            // A new instance each call, so the builder stays reusable after build.
            AddVerticalItemsMethod instance = new AddVerticalItemsMethod();
            populate(instance);
            return instance;
        }

        protected void populate(AddVerticalItemsMethod instance) {
            // Inherited Method fields first, then this type's three lists, each passed by
            // reference.
            super.populate(instance);
            instance.setOnEndOfList(this.onEndOfList);
            instance.setOnViewed(this.onViewed);
            instance.setItems(this.items);
        }

        /**
         * Returns the same builder for chaining; a second call replaces the stored list.
         */
        public AddVerticalItemsMethod.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public AddVerticalItemsMethod.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public AddVerticalItemsMethod.Builder withItems(List<VerticalItemElement> value) {
            this.items = value;
            return this;
        }

        @Override
        public AddVerticalItemsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public AddVerticalItemsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
