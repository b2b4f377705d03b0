/*
 * Holds a podcast id and one EpisodeRowItemElement on top of what WriteCacheElement carries, with
 * equals, hashCode and compareTo that work from field values. Instances come either from the
 * Builder or from the deserializer. The Builder lets the supertype builder fill its fields first,
 * then copies its own fields in through the setters. The deserializer starts from the no-argument
 * constructor and calls one setter per JSON field. The setters leave the object mutable, so a
 * value used as a hash key must not change afterwards, or its hashCode no longer matches where it
 * is stored.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v3_0;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import SOACacheInterface.v1_0.WriteCacheElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * FeaturedItemWriteCacheElement of the Podcast.Touch.PodcastDetailTemplateInterface.v3_0 interface.
 */
public class FeaturedItemWriteCacheElement extends WriteCacheElement {
    /**
     * Arrays.hashCode over this one-element array gives 31 plus the name's string hash; hashCode()
     * folds it in alongside the inherited hash and the two field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement");
    private String podcastId;
    private EpisodeRowItemElement item;

    public static FeaturedItemWriteCacheElement.Builder builder() {
        return new FeaturedItemWriteCacheElement.Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, otherwise the left
     * value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Combines values as 31*h + element hash, starting from 1, with null adding 0; for example (a,
     * null) gives 31*(31 + a.hashCode()).
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getPodcastId() {
        return this.podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public EpisodeRowItemElement getItem() {
        return this.item;
    }

    public void setItem(EpisodeRowItemElement item) {
        this.item = item;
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
        if (!(other instanceof FeaturedItemWriteCacheElement)) {
            return 1;
        }
        FeaturedItemWriteCacheElement rhs = (FeaturedItemWriteCacheElement) other;
        {
            Object lhsValue = getPodcastId();
            Object rhsValue = rhs.getPodcastId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // podcastId is a String, so this is the lexicographic comparison: "a1" against
                // "b1" gives 'a' - 'b' = -1 and the method returns at once.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getItem();
            Object rhsValue = rhs.getItem();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // If the item object is not Comparable, only the two hash codes are compared, so
                // different items with equal hash codes count as tied and the next step decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when both own fields tie or are both null; the same argument then goes to
        // the supertype's ordering.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FeaturedItemWriteCacheElement)) {
            return false;
        }
        FeaturedItemWriteCacheElement rhs = (FeaturedItemWriteCacheElement) obj;
        // The inherited fields are checked first, then podcastId and item, each through the
        // null-safe check, so two objects with both fields null are equal when their inherited
        // parts match.
        return super.equals(obj)
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getItem(), rhs.getItem());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals plus the class-name hash, so objects that are equal also
        // hash the same.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastId(), getItem());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteCacheElement.Builder {
        protected String podcastId;
        protected EpisodeRowItemElement item;

        public FeaturedItemWriteCacheElement build() {
            FeaturedItemWriteCacheElement instance = new FeaturedItemWriteCacheElement();
            // populate stores the builder's item reference itself, so every object built from one
            // builder shares the same EpisodeRowItemElement.
            populate(instance);
            return instance;
        }

        protected void populate(FeaturedItemWriteCacheElement instance) {
            // Supertype fields go in first, then this type's fields.
            super.populate(instance);
            instance.setPodcastId(this.podcastId);
            instance.setItem(this.item);
        }

        public FeaturedItemWriteCacheElement.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        public FeaturedItemWriteCacheElement.Builder withItem(EpisodeRowItemElement value) {
            this.item = value;
            return this;
        }

        @Override
        public FeaturedItemWriteCacheElement.Builder withOnInvalidated(List<Method> value) {
            super.withOnInvalidated(value);
            return this;
        }
    }
}
