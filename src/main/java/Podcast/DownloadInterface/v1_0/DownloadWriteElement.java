package Podcast.DownloadInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * DownloadWriteElement of the Podcast.DownloadInterface.v1_0 interface.
 */
public class DownloadWriteElement extends WriteElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.DownloadInterface.v1_0.DownloadWriteElement");
    private String podcastId;
    private String image;
    private String podcastImage;
    private String podcastTitle;
    private String title;
    private String description;

    public static DownloadWriteElement.Builder builder() {
        return new DownloadWriteElement.Builder();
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

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPodcastImage() {
        return this.podcastImage;
    }

    public void setPodcastImage(String podcastImage) {
        this.podcastImage = podcastImage;
    }

    public String getPodcastTitle() {
        return this.podcastTitle;
    }

    public void setPodcastTitle(String podcastTitle) {
        this.podcastTitle = podcastTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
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
        if (!(other instanceof DownloadWriteElement)) {
            return 1;
        }
        DownloadWriteElement rhs = (DownloadWriteElement) other;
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
            Object lhsValue = getPodcastImage();
            Object rhsValue = rhs.getPodcastImage();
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
            Object lhsValue = getPodcastTitle();
            Object rhsValue = rhs.getPodcastTitle();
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
        if (!(obj instanceof DownloadWriteElement)) {
            return false;
        }
        DownloadWriteElement rhs = (DownloadWriteElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getPodcastImage(), rhs.getPodcastImage())
                && internalEqualityCheck(getPodcastTitle(), rhs.getPodcastTitle())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getDescription(), rhs.getDescription());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastId(), getImage(), getPodcastImage(), getPodcastTitle(), getTitle(), getDescription());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        protected String podcastId;
        protected String image;
        protected String podcastImage;
        protected String podcastTitle;
        protected String title;
        protected String description;

        public DownloadWriteElement build() {
            DownloadWriteElement instance = new DownloadWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(DownloadWriteElement instance) {
            super.populate(instance);
            instance.setPodcastId(this.podcastId);
            instance.setImage(this.image);
            instance.setPodcastImage(this.podcastImage);
            instance.setPodcastTitle(this.podcastTitle);
            instance.setTitle(this.title);
            instance.setDescription(this.description);
        }

        public DownloadWriteElement.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        public DownloadWriteElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public DownloadWriteElement.Builder withPodcastImage(String value) {
            this.podcastImage = value;
            return this;
        }

        public DownloadWriteElement.Builder withPodcastTitle(String value) {
            this.podcastTitle = value;
            return this;
        }

        public DownloadWriteElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public DownloadWriteElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        @Override
        public DownloadWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
