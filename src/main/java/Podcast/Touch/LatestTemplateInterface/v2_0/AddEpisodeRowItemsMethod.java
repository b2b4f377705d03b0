/*
 * Value type for a Method that carries three lists on top of the inherited queue and forced: two
 * lists of Method calls (onEndOfList and onViewed) and one list of EpisodeRowItemElement items.
 * Builder collects the values, and populate copies them onto a new instance through the setters.
 * equals, hashCode and compareTo all look at the three lists first and then defer to Method, so
 * the same fields decide both equality and hash. Lists are held by reference and never copied, so
 * a caller that changes a list after setting it changes this object too.
 */
package Podcast.Touch.LatestTemplateInterface.v2_0;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * AddEpisodeRowItemsMethod of the Podcast.Touch.LatestTemplateInterface.v2_0 interface.
 */
public class AddEpisodeRowItemsMethod extends Method {
    /**
     * Hash of the class name, mixed into hashCode so this type's hash tends to differ from that of
     * a plain Method with the same inherited fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.LatestTemplateInterface.v2_0.AddEpisodeRowItemsMethod");
    private List<Method> onEndOfList;
    private List<Method> onViewed;
    private List<EpisodeRowItemElement> items;

    public static AddEpisodeRowItemsMethod.Builder builder() {
        return new AddEpisodeRowItemsMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    /**
     * Stores the given list itself. Passing null leaves the field unset, and equals and compareTo
     * treat that null as a value of its own.
     */
    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
    }

    public List<Method> getOnViewed() {
        return this.onViewed;
    }

    public void setOnViewed(List<Method> onViewed) {
        this.onViewed = onViewed;
    }

    public List<EpisodeRowItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<EpisodeRowItemElement> items) {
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
        if (!(other instanceof AddEpisodeRowItemsMethod)) {
            return 1;
        }
        AddEpisodeRowItemsMethod rhs = (AddEpisodeRowItemsMethod) other;
        {
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
            // The same reference, which includes both being null, counts as equal here and moves
            // on to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A list that does not implement Comparable is ordered by hashCode, so lists with
                // equal content compare as 0 and the next field decides. For example, onEndOfList
                // null here and non-null in rhs returns -1 before any other field is looked at.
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
        // The inherited ordering decides only when all three lists tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddEpisodeRowItemsMethod)) {
            return false;
        }
        AddEpisodeRowItemsMethod rhs = (AddEpisodeRowItemsMethod) obj;
        // internalEqualityCheck treats two nulls as equal and a null against a non-null as
        // unequal; otherwise List.equals compares the elements in order.
        return super.equals(obj)
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getItems(), rhs.getItems());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode counts a null list as 0, so unset fields still hash, which matches
        // equals treating two nulls as equal.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnEndOfList(), getOnViewed(), getItems());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Held until build. populate hands these same list references to each instance built, so
         * two builds from one Builder share their lists.
         */
        protected List<Method> onEndOfList;
        protected List<Method> onViewed;
        protected List<EpisodeRowItemElement> items;

        public AddEpisodeRowItemsMethod build() {
            AddEpisodeRowItemsMethod instance = new AddEpisodeRowItemsMethod();
            populate(instance);
            return instance;
        }

        /**
         * super.populate runs first to set queue and forced; then the three lists are copied over
         * by reference.
         */
        protected void populate(AddEpisodeRowItemsMethod instance) {
            super.populate(instance);
            instance.setOnEndOfList(this.onEndOfList);
            instance.setOnViewed(this.onViewed);
            instance.setItems(this.items);
        }

        public AddEpisodeRowItemsMethod.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public AddEpisodeRowItemsMethod.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public AddEpisodeRowItemsMethod.Builder withItems(List<EpisodeRowItemElement> value) {
            this.items = value;
            return this;
        }

        @Override
        public AddEpisodeRowItemsMethod.Builder withQueue(Queue value) {
            // Overridden only to narrow the return type, which keeps chains like
            // builder().withItems(list).withQueue(q).build() on this Builder.
            super.withQueue(value);
            return this;
        }

        @Override
        public AddEpisodeRowItemsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
