/*
 * A Method that carries a list of episode row items plus two lists of follow-up Methods, on top of
 * the queue and forced settings it inherits. Setters and the builder keep the caller's list
 * object, not a copy, so later changes to that list show through. equals and hashCode compare the
 * lists with List.equals and List.hashCode, which go element by element in order. compareTo uses
 * the same field order but falls back to hash codes for lists that are not Comparable.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * ReplaceEpisodeRowItemsMethod of the Podcast.Touch.PodcastDetailTemplateInterface.v2_0 interface.
 */
public class ReplaceEpisodeRowItemsMethod extends Method {
    /**
     * Arrays.hashCode of the class name alone; mixing it into hashCode adds a term specific to
     * this type.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ReplaceEpisodeRowItemsMethod");
    /**
     * Stored by reference; getItems returns this same list object.
     */
    private List<EpisodeRowItemElement> items;
    private List<Method> onEndOfList;
    private List<Method> onViewed;

    public static ReplaceEpisodeRowItemsMethod.Builder builder() {
        return new ReplaceEpisodeRowItemsMethod.Builder();
    }

    /**
     * True for the same reference or for both null; a null lhs with a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode treats null as 0 and depends on argument order.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<EpisodeRowItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<EpisodeRowItemElement> items) {
        this.items = items;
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

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // this object sorts before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Any other SOAObject type sorts before this one.
        if (!(other instanceof ReplaceEpisodeRowItemsMethod)) {
            return 1;
        }
        ReplaceEpisodeRowItemsMethod rhs = (ReplaceEpisodeRowItemsMethod) other;
        {
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
            // The same list object, or null on both sides, ties and goes on to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Standard lists such as ArrayList are not Comparable, so they are ordered by hash
                // code: [a] and [b] compare by their hashes, not by content, and two different
                // lists with equal hashes tie.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Same rule for the end-of-list handlers: null first, then by hash code.
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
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
            // Last own field; the onViewed handlers are compared the same way.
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
        // Only a full tie on the three lists hands the decision to Method's ordering.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Also false for null; a subclass instance passes and is then compared on these fields.
        if (!(obj instanceof ReplaceEpisodeRowItemsMethod)) {
            return false;
        }
        ReplaceEpisodeRowItemsMethod rhs = (ReplaceEpisodeRowItemsMethod) obj;
        // Inherited state is checked first, then each list by List.equals.
        return super.equals(obj)
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed());
    }

    @Override
    public int hashCode() {
        // Same fields as equals, so equal objects share a hash code.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getItems(), getOnEndOfList(), getOnViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected List<EpisodeRowItemElement> items;
        protected List<Method> onEndOfList;
        protected List<Method> onViewed;

        /**
         * Each build makes a new object, but the lists themselves are shared with the builder and
         * with any earlier build.
         */
        public ReplaceEpisodeRowItemsMethod build() {
            ReplaceEpisodeRowItemsMethod instance = new ReplaceEpisodeRowItemsMethod();
            populate(instance);
            return instance;
        }

        protected void populate(ReplaceEpisodeRowItemsMethod instance) {
            // Inherited queue and forced are copied before this type's three lists.
            super.populate(instance);
            instance.setItems(this.items);
            instance.setOnEndOfList(this.onEndOfList);
            instance.setOnViewed(this.onViewed);
        }

        /**
         * Keeps the given list by reference; a later call replaces it.
         */
        public ReplaceEpisodeRowItemsMethod.Builder withItems(List<EpisodeRowItemElement> value) {
            this.items = value;
            return this;
        }

        public ReplaceEpisodeRowItemsMethod.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public ReplaceEpisodeRowItemsMethod.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so a chain such as
         * withQueue(q).withItems(list) still reaches this builder's methods.
         */
        @Override
        public ReplaceEpisodeRowItemsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        /**
         * Same narrowing for forced, so chaining stays on this builder type.
         */
        @Override
        public ReplaceEpisodeRowItemsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
