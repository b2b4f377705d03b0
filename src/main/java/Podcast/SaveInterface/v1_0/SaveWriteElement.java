package Podcast.SaveInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * SaveWriteElement of the Podcast.SaveInterface.v1_0 interface.
 */
public class SaveWriteElement extends WriteElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.SaveInterface.v1_0.SaveWriteElement");
    private String podcastId;
    private String title;
    private List<String> authors;
    private String image;
    private String description;

    public static SaveWriteElement.Builder builder() {
        return new SaveWriteElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getPodcastId() {
        return this.podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getAuthors() {
        return this.authors;
    }

    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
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
        if (!(other instanceof SaveWriteElement)) {
            return 1;
        }
        SaveWriteElement rhs = (SaveWriteElement) other;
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
            Object lhsValue = getAuthors();
            Object rhsValue = rhs.getAuthors();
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
            Object lhsValue = getDescription();
            Object rhsValue = rhs.getDescription();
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
        if (!(obj instanceof SaveWriteElement)) {
            return false;
        }
        SaveWriteElement rhs = (SaveWriteElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getAuthors(), rhs.getAuthors())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getDescription(), rhs.getDescription());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastId(), getTitle(), getAuthors(), getImage(), getDescription());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        protected String podcastId;
        protected String title;
        protected List<String> authors;
        protected String image;
        protected String description;

        public SaveWriteElement build() {
            SaveWriteElement instance = new SaveWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(SaveWriteElement instance) {
            super.populate(instance);
            instance.setPodcastId(this.podcastId);
            instance.setTitle(this.title);
            instance.setAuthors(this.authors);
            instance.setImage(this.image);
            instance.setDescription(this.description);
        }

        public SaveWriteElement.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        public SaveWriteElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public SaveWriteElement.Builder withAuthors(List<String> value) {
            this.authors = value;
            return this;
        }

        public SaveWriteElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public SaveWriteElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        @Override
        public SaveWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
