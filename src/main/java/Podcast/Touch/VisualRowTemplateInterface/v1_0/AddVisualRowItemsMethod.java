/*
 * A Method carrying a list of row items and two lists of follow-up Methods, alongside the queue
 * and forced values that setQueue and setForced fill from Method. equals, hashCode and compareTo
 * each check the three own fields in the order onEndOfList, onViewed, items, then pass to Method
 * for the inherited state. Builder collects the values, and each build makes a fresh instance
 * whose inherited fields Method.Builder sets before these three.
 */
package Podcast.Touch.VisualRowTemplateInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * AddVisualRowItemsMethod of the Podcast.Touch.VisualRowTemplateInterface.v1_0 interface.
 */
public class AddVisualRowItemsMethod extends Method {
    /**
     * Equals 31 plus the class name's String hash (Arrays.hashCode of one element), folded into
     * hashCode so the type itself counts toward the result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.VisualRowTemplateInterface.v1_0.AddVisualRowItemsMethod");
    private List<Method> onEndOfList;
    private List<Method> onViewed;
    private List<VisualRowItemElement> items;

    public static AddVisualRowItemsMethod.Builder builder() {
        return new AddVisualRowItemsMethod.Builder();
    }

    /**
     * Two nulls count as equal; a null and a non-null do not.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Folds the values as 31 * acc + hash from a start of 1, with null as 0; hashCode passes five
     * values, so each position carries its own weight in the result.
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

    public List<VisualRowItemElement> getItems() {
        return this.items;
    }

    /**
     * Keeps the caller's list itself, not a copy, so repeated build() calls on one builder hand
     * the same list to every instance.
     */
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
        if (!(other instanceof AddVisualRowItemsMethod)) {
            return 1;
        }
        AddVisualRowItemsMethod rhs = (AddVisualRowItemsMethod) other;
        {
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
            if (lhsValue != rhsValue) {
                // A null list sorts before any non-null list, e.g. a null onEndOfList against an
                // empty one gives -1.
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Lists take the hash-code branch unless their implementation is Comparable, which
                // ArrayList is not, so unequal lists with equal hashes tie here and fall through.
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
        // With all three fields tied, Method's compareTo settles the order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddVisualRowItemsMethod)) {
            return false;
        }
        AddVisualRowItemsMethod rhs = (AddVisualRowItemsMethod) obj;
        // Method's state is checked first; an instance of a subclass of this type also passes the
        // instanceof check above.
        return super.equals(obj)
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getItems(), rhs.getItems());
    }

    @Override
    public int hashCode() {
        // Covers the same fields equals compares, so equal objects give equal hashes as long as
        // Method's hashCode agrees with its own equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnEndOfList(), getOnViewed(), getItems());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected List<Method> onEndOfList;
        protected List<Method> onViewed;
        protected List<VisualRowItemElement> items;

        public AddVisualRowItemsMethod build() {
            AddVisualRowItemsMethod instance = new AddVisualRowItemsMethod();
            populate(instance);
            return instance;
        }

        /**
         * Inherited fields are set through Method.Builder first, then the three lists, each as the
         * same reference this builder holds.
         */
        protected void populate(AddVisualRowItemsMethod instance) {
            super.populate(instance);
            instance.setOnEndOfList(this.onEndOfList);
            instance.setOnViewed(this.onViewed);
            instance.setItems(this.items);
        }

        public AddVisualRowItemsMethod.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public AddVisualRowItemsMethod.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public AddVisualRowItemsMethod.Builder withItems(List<VisualRowItemElement> value) {
            this.items = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so a chain such as
         * withQueue(q).withItems(list) still compiles.
         */
        @Override
        public AddVisualRowItemsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        /**
         * Same narrowing as withQueue, keeping the chain typed as this builder.
         */
        @Override
        public AddVisualRowItemsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
