/*
 * Mutable holder for one media item: a media id, an image string, a boxed duration and a list of
 * Methods for item selection, on top of what TemplateElement holds. equals and hashCode combine
 * the supertype's result with these four fields, and hashCode also mixes in a constant taken from
 * the class name. compareTo is a deprecated ordering over the same fields in declaration order,
 * with the supertype breaking ties. The nested Builder gathers values and copies them into a new
 * instance through populate, which fills the supertype's fields first.
 */
package Podcast.Touch.MediaItemsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * MediaItemElement of the Podcast.Touch.MediaItemsInterface.v1_0 interface.
 */
public class MediaItemElement extends TemplateElement {
    /**
     * Computed once at class load as Arrays.hashCode of the one-element array holding the class
     * name; hashCode mixes it in.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.MediaItemsInterface.v1_0.MediaItemElement");
    private String mediaId;
    private String image;
    /**
     * Boxed, so null stands for an absent duration, separate from 0.
     */
    private Long durationMilliseconds;
    /**
     * The setter stores the list reference as given. Later changes to the caller's list show up
     * here and in equals and hashCode.
     */
    private List<Method> onItemSelected;

    public static MediaItemElement.Builder builder() {
        return new MediaItemElement.Builder();
    }

    /**
     * True when both values are null or the same reference; otherwise the result comes from
     * lhs.equals. A null lhs with a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1, and for each element multiplies by 31 and adds the element's
     * hash, counting null as 0. Example: a single null gives 31*1+0 = 31.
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

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Long getDurationMilliseconds() {
        return this.durationMilliseconds;
    }

    public void setDurationMilliseconds(Long durationMilliseconds) {
        this.durationMilliseconds = durationMilliseconds;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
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
        if (!(other instanceof MediaItemElement)) {
            return 1;
        }
        MediaItemElement rhs = (MediaItemElement) other;
        {
            // Values that are the same reference, including both null, skip to the next field.
            Object lhsValue = getMediaId();
            Object rhsValue = rhs.getMediaId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings are Comparable, so media ids compare lexicographically; for example "a1"
                // sorts before "b0".
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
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
            Object lhsValue = getDurationMilliseconds();
            Object rhsValue = rhs.getDurationMilliseconds();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Long compares numerically; for example a duration of 500 sorts before 1200.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List is not Comparable, so this branch orders by hash codes. Two unequal lists
                // with equal hashes give 0 here and leave the decision to super.compareTo.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all four fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof admits subclasses, and a null obj fails it, so equals(null) is false.
        if (!(obj instanceof MediaItemElement)) {
            return false;
        }
        MediaItemElement rhs = (MediaItemElement) obj;
        // The supertype check comes first, so TemplateElement's state must match as well.
        return super.equals(obj)
                && internalEqualityCheck(getMediaId(), rhs.getMediaId())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getDurationMilliseconds(), rhs.getDurationMilliseconds())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected());
    }

    @Override
    public int hashCode() {
        // The supertype's hash is included so that objects that are equal, which needs equal
        // supertype state, get the same hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMediaId(), getImage(), getDurationMilliseconds(), getOnItemSelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * protected lets subclass builders read these values in their own populate.
         */
        protected String mediaId;
        protected String image;
        protected Long durationMilliseconds;
        protected List<Method> onItemSelected;

        /**
         * Each call makes a new object, so one builder can be reused, or changed further, after
         * build.
         */
        public MediaItemElement build() {
            MediaItemElement instance = new MediaItemElement();
            // The onItemSelected list reference is passed as-is, so objects built from one builder
            // share that list.
            populate(instance);
            return instance;
        }

        protected void populate(MediaItemElement instance) {
            // Supertype fields are set first, then this type's four fields.
            super.populate(instance);
            instance.setMediaId(this.mediaId);
            instance.setImage(this.image);
            instance.setDurationMilliseconds(this.durationMilliseconds);
            instance.setOnItemSelected(this.onItemSelected);
        }

        public MediaItemElement.Builder withMediaId(String value) {
            this.mediaId = value;
            return this;
        }

        public MediaItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public MediaItemElement.Builder withDurationMilliseconds(Long value) {
            this.durationMilliseconds = value;
            return this;
        }

        public MediaItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }
    }
}
