/*
 * Carries a nullable string id and a nullable list of Method entries named onDownload, on top of
 * the inherited TemplateElement fields. equals and hashCode take both fields plus the supertype's
 * result, and compareTo orders by id, then onDownload, then the supertype. Builder collects values
 * through withId and withOnDownload. At build() it copies them into a fresh instance, after the
 * supertype's populate has run. The class itself is mutable and unsynchronized.
 */
package Podcast.Touch.EpisodeRowItemsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * DownloadElement of the Podcast.Touch.EpisodeRowItemsInterface.v1_0 interface.
 */
public class DownloadElement extends TemplateElement {
    /**
     * Arrays.hashCode of a one-element array holding the class name, which is 31 plus the string's
     * hash. It is fixed at class initialization and fed into every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElement");
    private String id;
    private List<Method> onDownload;

    public static DownloadElement.Builder builder() {
        return new DownloadElement.Builder();
    }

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

    public List<Method> getOnDownload() {
        return this.onDownload;
    }

    public void setOnDownload(List<Method> onDownload) {
        this.onDownload = onDownload;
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
        if (!(other instanceof DownloadElement)) {
            return 1;
        }
        DownloadElement rhs = (DownloadElement) other;
        {
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // id is a String, so String.compareTo decides lexicographically: "a" against "b"
                // gives -1, and "ab" against "abc" gives 2 - 3 = -1 because the shorter prefix
                // sorts first.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Standard List implementations are not Comparable, so this block normally falls to
            // comparing hashCodes: lists with hashes 5 and 9 give -1. Two different lists whose
            // hashes match give 0 and pass on to the supertype.
            Object lhsValue = getOnDownload();
            Object rhsValue = rhs.getOnDownload();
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
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadElement)) {
            return false;
        }
        DownloadElement rhs = (DownloadElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getOnDownload(), rhs.getOnDownload());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over four slots. A list's hash is built from its elements' hashes, so
        // adding a Method to onDownload after the object enters a HashSet changes its hash there.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getOnDownload());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;
        protected List<Method> onDownload;

        public DownloadElement build() {
            DownloadElement instance = new DownloadElement();
            populate(instance);
            return instance;
        }

        protected void populate(DownloadElement instance) {
            super.populate(instance);
            instance.setId(this.id);
            // The list reference itself is handed over, so every object built from this builder
            // shares one list with the builder and with each other.
            instance.setOnDownload(this.onDownload);
        }

        public DownloadElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public DownloadElement.Builder withOnDownload(List<Method> value) {
            this.onDownload = value;
            return this;
        }
    }
}
