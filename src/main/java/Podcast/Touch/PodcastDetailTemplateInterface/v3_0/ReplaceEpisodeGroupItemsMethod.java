/*
 * Holds the data of one ReplaceEpisodeGroupItemsMethod call: a list of EpisodeGroupItemElement
 * items and two lists of Method, onEndOfList and onViewed, on top of what Method already carries.
 * Instances are made either through Builder, which sets the supertype fields before these three,
 * or field by field through the setters, as the deserializer does. equals, hashCode and compareTo
 * each look at these three fields and also defer to the supertype, so both levels must match for
 * two objects to count as equal.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v3_0;

import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.EpisodeGroupItemElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * ReplaceEpisodeGroupItemsMethod of the Podcast.Touch.PodcastDetailTemplateInterface.v3_0 interface.
 */
public class ReplaceEpisodeGroupItemsMethod extends Method {
    /**
     * Hash of the fully qualified class name, computed once and mixed into hashCode so the type
     * itself adds to the hash, not only the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ReplaceEpisodeGroupItemsMethod");
    /**
     * Stored by reference: the setter and the builder keep the caller's list, so later changes to
     * that list change this object's equals and hashCode.
     */
    private List<EpisodeGroupItemElement> items;
    private List<Method> onEndOfList;
    private List<Method> onViewed;

    public static ReplaceEpisodeGroupItemsMethod.Builder builder() {
        return new ReplaceEpisodeGroupItemsMethod.Builder();
    }

    /**
     * Two nulls are equal, and a null against a non-null is not; otherwise the left value's equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode counts null entries as 0, so unset fields still give a stable hash.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<EpisodeGroupItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<EpisodeGroupItemElement> items) {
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
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof ReplaceEpisodeGroupItemsMethod)) {
            return 1;
        }
        ReplaceEpisodeGroupItemsMethod rhs = (ReplaceEpisodeGroupItemsMethod) other;
        {
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
            // The same reference, both null included, ties on this field, and the next field is
            // tried.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A list reaches compareTo only if its runtime class is Comparable; otherwise
                // lists are ordered by hashCode, so two different lists with equal hash codes tie
                // here and the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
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
        // All three fields tied, so the supertype's ordering decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and other types before the cast. super.equals is checked first,
        // so the inherited fields must match too.
        if (!(obj instanceof ReplaceEpisodeGroupItemsMethod)) {
            return false;
        }
        ReplaceEpisodeGroupItemsMethod rhs = (ReplaceEpisodeGroupItemsMethod) obj;
        return super.equals(obj)
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed());
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, plus the supertype's hash, so objects equal on these
        // fields also agree on this part of the hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getItems(), getOnEndOfList(), getOnViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Holds values until build(); each starts as null.
         */
        protected List<EpisodeGroupItemElement> items;
        protected List<Method> onEndOfList;
        protected List<Method> onViewed;

        public ReplaceEpisodeGroupItemsMethod build() {
            ReplaceEpisodeGroupItemsMethod instance = new ReplaceEpisodeGroupItemsMethod();
            // populate fills the new object, so a subclass builder can reuse it on its own
            // instance.
            populate(instance);
            return instance;
        }

        protected void populate(ReplaceEpisodeGroupItemsMethod instance) {
            // Inherited fields are set first through Method.Builder, then this type's three.
            super.populate(instance);
            instance.setItems(this.items);
            instance.setOnEndOfList(this.onEndOfList);
            instance.setOnViewed(this.onViewed);
        }

        public ReplaceEpisodeGroupItemsMethod.Builder withItems(List<EpisodeGroupItemElement> value) {
            this.items = value;
            return this;
        }

        public ReplaceEpisodeGroupItemsMethod.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public ReplaceEpisodeGroupItemsMethod.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        @Override
        public ReplaceEpisodeGroupItemsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public ReplaceEpisodeGroupItemsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
