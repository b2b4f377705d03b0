/*
 * Holds a single id string on top of what TemplateElement carries, with equals, hashCode and
 * compareTo that check this id and then defer to the supertype. The Builder sets the id after
 * letting the TemplateElement builder fill the inherited fields. The deserializer instead creates
 * an empty instance and calls setId. Because setId makes the object mutable, changing the id of an
 * object already held in a hash set or used as a map key leaves it filed under its old hash.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v3_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * FeaturedPinnedElement of the Podcast.Touch.PodcastDetailTemplateInterface.v3_0 interface.
 */
public class FeaturedPinnedElement extends TemplateElement {
    /**
     * Arrays.hashCode of this one-name array is 31 plus the name's string hash; hashCode folds it
     * in together with the id.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedPinnedElement");
    private String id;

    public static FeaturedPinnedElement.Builder builder() {
        return new FeaturedPinnedElement.Builder();
    }

    /**
     * Two nulls match, a null and a non-null do not, otherwise the value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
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
        if (!(other instanceof FeaturedPinnedElement)) {
            return 1;
        }
        FeaturedPinnedElement rhs = (FeaturedPinnedElement) other;
        {
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            // The same String object, or two nulls, skips straight to the supertype's ordering.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // id is a String, so this is the lexicographic comparison: "a1" against "b1" gives
                // 'a' - 'b' = -1, and "ab" against "abc" gives the length difference -1.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when the ids are equal or both null; the supertype's ordering then decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FeaturedPinnedElement)) {
            return false;
        }
        FeaturedPinnedElement rhs = (FeaturedPinnedElement) obj;
        // The id is compared only after TemplateElement's equals agrees.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId());
    }

    @Override
    public int hashCode() {
        // Same inputs as equals plus the class-name hash; a null id adds 0 in the last step,
        // giving 31*(31*(31 + super hash) + class hash).
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;

        public FeaturedPinnedElement build() {
            FeaturedPinnedElement instance = new FeaturedPinnedElement();
            // super.populate sets the TemplateElement fields first, then the id; an id never set
            // stays null.
            populate(instance);
            return instance;
        }

        protected void populate(FeaturedPinnedElement instance) {
            super.populate(instance);
            instance.setId(this.id);
        }

        public FeaturedPinnedElement.Builder withId(String value) {
            this.id = value;
            return this;
        }
    }
}
