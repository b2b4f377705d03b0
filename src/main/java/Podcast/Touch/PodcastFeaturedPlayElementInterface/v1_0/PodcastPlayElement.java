/*
 * Holds a play element: a list of method calls run on selection and a collection id, on top of the
 * fields kept by TemplateElement. Values are set through plain setters or through the Builder,
 * whose populate fills the parent's fields first and then these two. equals, hashCode and
 * compareTo each check these two fields and combine the result with the parent's version, so all
 * three must change together when a field is added.
 */
package Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PodcastPlayElement of the Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0 interface.
 */
public class PodcastPlayElement extends TemplateElement {
    /**
     * Arrays.hashCode wraps the single name string, so this equals 31 plus the string's hash.
     * Mixing it into hashCode makes the hash depend on the class as well as on the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastPlayElement");
    private List<Method> onPlaySelected;
    private String collectionId;

    public static PodcastPlayElement.Builder builder() {
        return new PodcastPlayElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality: two nulls are equal, and a null and a non-null are not.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnPlaySelected() {
        // Returns the stored list itself, so changes made through it alter this object and its
        // hashCode.
        return this.onPlaySelected;
    }

    public void setOnPlaySelected(List<Method> onPlaySelected) {
        this.onPlaySelected = onPlaySelected;
    }

    public String getCollectionId() {
        return this.collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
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
        if (!(other instanceof PodcastPlayElement)) {
            return 1;
        }
        PodcastPlayElement rhs = (PodcastPlayElement) other;
        {
            Object lhsValue = getOnPlaySelected();
            Object rhsValue = rhs.getOnPlaySelected();
            // When both sides are the same reference, including both null, this field ties and the
            // next one decides.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List is not Comparable, so this field is ordered by hash code. Two different
                // lists with matching hash codes give 0 here, and the collection id decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getCollectionId();
            Object rhsValue = rhs.getCollectionId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings compare lexicographically; for example, "a1" sorts before "b1".
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when both fields tie, so the parent's fields break the tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PodcastPlayElement)) {
            return false;
        }
        PodcastPlayElement rhs = (PodcastPlayElement) obj;
        // The instanceof check above has already returned false for null and for unrelated types;
        // super.equals runs before the field checks.
        return super.equals(obj)
                && internalEqualityCheck(getOnPlaySelected(), rhs.getOnPlaySelected())
                && internalEqualityCheck(getCollectionId(), rhs.getCollectionId());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnPlaySelected(), getCollectionId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected List<Method> onPlaySelected;
        protected String collectionId;

        public PodcastPlayElement build() {
            PodcastPlayElement instance = new PodcastPlayElement();
            // Hands over the builder's current references without copying them, so objects built
            // from one builder share the same list.
            populate(instance);
            return instance;
        }

        protected void populate(PodcastPlayElement instance) {
            // Parent fields are set first, then this class's two.
            super.populate(instance);
            instance.setOnPlaySelected(this.onPlaySelected);
            instance.setCollectionId(this.collectionId);
        }

        public PodcastPlayElement.Builder withOnPlaySelected(List<Method> value) {
            this.onPlaySelected = value;
            return this;
        }

        public PodcastPlayElement.Builder withCollectionId(String value) {
            this.collectionId = value;
            return this;
        }
    }
}
