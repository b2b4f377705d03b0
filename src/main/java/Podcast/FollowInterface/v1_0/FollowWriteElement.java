package Podcast.FollowInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * FollowWriteElement of the Podcast.FollowInterface.v1_0 interface.
 */
public class FollowWriteElement extends TemplateElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowInterface.v1_0.FollowWriteElement");
    private String id;
    private String title;
    private String podcastShowVariantId;
    private String publisher;

    public static FollowWriteElement.Builder builder() {
        return new FollowWriteElement.Builder();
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

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPodcastShowVariantId() {
        return this.podcastShowVariantId;
    }

    public void setPodcastShowVariantId(String podcastShowVariantId) {
        this.podcastShowVariantId = podcastShowVariantId;
    }

    public String getPublisher() {
        return this.publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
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
        if (!(other instanceof FollowWriteElement)) {
            return 1;
        }
        FollowWriteElement rhs = (FollowWriteElement) other;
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
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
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
            Object lhsValue = getPodcastShowVariantId();
            Object rhsValue = rhs.getPodcastShowVariantId();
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
            Object lhsValue = getPublisher();
            Object rhsValue = rhs.getPublisher();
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
        if (!(obj instanceof FollowWriteElement)) {
            return false;
        }
        FollowWriteElement rhs = (FollowWriteElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getPodcastShowVariantId(), rhs.getPodcastShowVariantId())
                && internalEqualityCheck(getPublisher(), rhs.getPublisher());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getTitle(), getPodcastShowVariantId(), getPublisher());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;
        protected String title;
        protected String podcastShowVariantId;
        protected String publisher;

        public FollowWriteElement build() {
            FollowWriteElement instance = new FollowWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(FollowWriteElement instance) {
            super.populate(instance);
            instance.setId(this.id);
            instance.setTitle(this.title);
            instance.setPodcastShowVariantId(this.podcastShowVariantId);
            instance.setPublisher(this.publisher);
        }

        public FollowWriteElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public FollowWriteElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public FollowWriteElement.Builder withPodcastShowVariantId(String value) {
            this.podcastShowVariantId = value;
            return this;
        }

        public FollowWriteElement.Builder withPublisher(String value) {
            this.publisher = value;
            return this;
        }
    }
}
