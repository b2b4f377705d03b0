/*
 * Holds a template element's collection id and its list of play-selection methods, on top of the
 * fields inherited from TemplateElement. Instances are filled through setters or through Builder,
 * whose populate lets the superclass builder fill its part first. equals and hashCode both combine
 * the superclass result with the same two fields, so objects that are equal also hash alike.
 * compareTo orders on those two fields in declaration order and only then defers to
 * TemplateElement.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import java.util.List;
import ZalleDor.v1_0.Method;
import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * PodcastPlayElement of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class PodcastPlayElement extends TemplateElement {
    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the name's String hashCode. It is
     * computed once and mixed into every hashCode so that the class itself feeds the hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.PodcastPlayElement");
    private String collectionId;
    private List<Method> onPlaySelected;

    public static PodcastPlayElement.Builder builder() {
        return new PodcastPlayElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality: two nulls are equal, null never equals a non-null value, and
        // otherwise the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode mixes by position with 31 and counts null as 0; for (a, b) the result is
        // 31 * (31 + hash(a)) + hash(b).
        return Arrays.hashCode(objects);
    }

    public String getCollectionId() {
        return this.collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public List<Method> getOnPlaySelected() {
        return this.onPlaySelected;
    }

    public void setOnPlaySelected(List<Method> onPlaySelected) {
        this.onPlaySelected = onPlaySelected;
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
            Object lhsValue = getCollectionId();
            Object rhsValue = rhs.getCollectionId();
            // Identical references, including both null, skip straight to the next field. Example:
            // collectionId "a" against "b" uses String.compareTo and returns -1.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings compare in natural order. Values that are not Comparable are ordered by
                // hashCode, so two unequal values with the same hash give 0 here and fall through
                // to the next field.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnPlaySelected();
            Object rhsValue = rhs.getOnPlaySelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A method list is compared by its own compareTo only if its class implements
                // Comparable; otherwise hash 5 against hash 9 gives Integer.compare(5, 9) = -1.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Ties on both fields defer to TemplateElement's ordering.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // This is instanceof, not a class comparison, so a subclass instance can pass the check; a
        // null obj fails it.
        if (!(obj instanceof PodcastPlayElement)) {
            return false;
        }
        PodcastPlayElement rhs = (PodcastPlayElement) obj;
        // The superclass check runs first and short-circuits before the field comparisons.
        return super.equals(obj)
                && internalEqualityCheck(getCollectionId(), rhs.getCollectionId())
                && internalEqualityCheck(getOnPlaySelected(), rhs.getOnPlaySelected());
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, plus the superclass hash and the class constant, so
        // equal objects hash alike.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getCollectionId(), getOnPlaySelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String collectionId;
        protected List<Method> onPlaySelected;

        public PodcastPlayElement build() {
            PodcastPlayElement instance = new PodcastPlayElement();
            // populate fills the inherited fields through the superclass builder before this
            // class's two fields.
            populate(instance);
            return instance;
        }

        protected void populate(PodcastPlayElement instance) {
            super.populate(instance);
            instance.setCollectionId(this.collectionId);
            instance.setOnPlaySelected(this.onPlaySelected);
        }

        /**
         * Returns this builder so calls chain; a later call overwrites the earlier value.
         */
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
