/*
 * Holds a media id and a list of methods for a play element, on top of the TemplateElement fields
 * it inherits. equals, hashCode and compareTo each combine these two fields with the supertype's
 * result. The nested Builder collects values and sets them on a new instance through populate.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import java.util.List;
import ZalleDor.v1_0.Method;
import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * EpisodePlayElement of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class EpisodePlayElement extends TemplateElement {
    /**
     * This is Arrays.hashCode of one string, that is 31 plus the name's hashCode; it is mixed into
     * hashCode to shift this type's hash away from a supertype object with the same inherited
     * state.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodePlayElement");
    private String mediaId;
    private List<Method> onPlaySelected;

    public static EpisodePlayElement.Builder builder() {
        return new EpisodePlayElement.Builder();
    }

    /**
     * True when both are the same reference, including both null, or when lhs.equals(rhs).
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode counts null elements as 0, so unset fields are allowed.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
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
        if (!(other instanceof EpisodePlayElement)) {
            return 1;
        }
        EpisodePlayElement rhs = (EpisodePlayElement) other;
        {
            Object lhsValue = getMediaId();
            Object rhsValue = rhs.getMediaId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings compare lexicographically, so "a" against "b" gives a negative result. A
                // value that is not Comparable is ordered by hash code, so two such values with
                // equal hashes tie and the comparison moves on.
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
                // A list that is not Comparable is ordered by hashCode; for example, hashes 31 and
                // 62 give -1.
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
        if (!(obj instanceof EpisodePlayElement)) {
            return false;
        }
        EpisodePlayElement rhs = (EpisodePlayElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getMediaId(), rhs.getMediaId())
                && internalEqualityCheck(getOnPlaySelected(), rhs.getOnPlaySelected());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals plus the class-name hash, keeping it in line with equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMediaId(), getOnPlaySelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String mediaId;
        protected List<Method> onPlaySelected;

        public EpisodePlayElement build() {
            EpisodePlayElement instance = new EpisodePlayElement();
            populate(instance);
            return instance;
        }

        /**
         * Supertype fields are set first, then this type's. The list reference is passed on as is,
         * so instances built from one builder share that list.
         */
        protected void populate(EpisodePlayElement instance) {
            super.populate(instance);
            instance.setMediaId(this.mediaId);
            instance.setOnPlaySelected(this.onPlaySelected);
        }

        /**
         * Returns this for chaining; calling it again replaces the earlier value.
         */
        public EpisodePlayElement.Builder withOnPlaySelected(List<Method> value) {
            this.onPlaySelected = value;
            return this;
        }

        public EpisodePlayElement.Builder withMediaId(String value) {
            this.mediaId = value;
            return this;
        }
    }
}
