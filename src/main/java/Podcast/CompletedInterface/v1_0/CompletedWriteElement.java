/*
 * Holds ten nullable values on top of WriteElement: seven strings, an author list, a season number
 * and a completed flag. It adds value-style equals and hashCode and a field-by-field ordering.
 * equals checks the supertype first and then the ten fields, while compareTo checks the ten fields
 * first and leaves the supertype to break ties. The Builder collects values and copies them into a
 * new instance through populate.
 */
package Podcast.CompletedInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * CompletedWriteElement of the Podcast.CompletedInterface.v1_0 interface.
 */
public class CompletedWriteElement extends WriteElement {
    /**
     * Arrays.hashCode of the one-element array is 31 plus the name's hash; hashCode mixes it in so
     * this type hashes apart from types with equal field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.CompletedInterface.v1_0.CompletedWriteElement");
    private String podcastId;
    private List<String> authors;
    private String image;
    private String description;
    private String podcastTitle;
    private String podcastImage;
    private String title;
    private Integer seasonNumber;
    /**
     * Stored as a Boolean, so the flag can be true, false or not set at all.
     */
    private Boolean completed;
    private String publishDate;

    public static CompletedWriteElement.Builder builder() {
        return new CompletedWriteElement.Builder();
    }

    /**
     * Two nulls count as equal here, and a null never equals a non-null.
     */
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

    public String getPodcastTitle() {
        return this.podcastTitle;
    }

    public void setPodcastTitle(String podcastTitle) {
        this.podcastTitle = podcastTitle;
    }

    public String getPodcastImage() {
        return this.podcastImage;
    }

    public void setPodcastImage(String podcastImage) {
        this.podcastImage = podcastImage;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getSeasonNumber() {
        return this.seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * Returns the boxed value; a caller that unboxes it to boolean gets a NullPointerException
     * when the flag is unset.
     */
    public Boolean isCompleted() {
        return this.completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public String getPublishDate() {
        return this.publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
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
        if (!(other instanceof CompletedWriteElement)) {
            return 1;
        }
        CompletedWriteElement rhs = (CompletedWriteElement) other;
        {
            Object lhsValue = getPodcastId();
            Object rhsValue = rhs.getPodcastId();
            // The block is skipped when both sides are the same reference or both are null.
            // Strings order by character code, so "B" sorts before "a", and the first field that
            // differs decides the result.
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
            // A List is not Comparable, so authors are ordered by hash code. For example, ["a"]
            // hashes to 31+97=128 and ["b"] to 129, which gives -1. Different lists with equal
            // hashes tie and fall through to the next field.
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
            // image is compared as a String, in the same way as podcastId.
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
            // Descriptions are compared in full: texts that share a start are ordered by their
            // first differing character, and a text that is a prefix of another sorts first.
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
            // The comparison is case-sensitive, so "abc" and "ABC" do not tie.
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
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            // title comes after podcastImage, so it only matters when all earlier fields tie.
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
            Object lhsValue = getSeasonNumber();
            Object rhsValue = rhs.getSeasonNumber();
            // Integer values compare numerically, so season 2 sorts before 10. The != check
            // compares references, so equal values held in different boxes still reach compareTo
            // and tie at 0.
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
            Object lhsValue = isCompleted();
            Object rhsValue = rhs.isCompleted();
            // Boolean ordering puts false before true.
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
            Object lhsValue = getPublishDate();
            Object rhsValue = rhs.getPublishDate();
            // publishDate is a String, so it is ordered by characters with no calendar meaning:
            // "9" sorts after "10".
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
        // The supertype's ordering decides only when all ten fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Also rejects null, since instanceof is false for it; instances of subclasses pass.
        if (!(obj instanceof CompletedWriteElement)) {
            return false;
        }
        CompletedWriteElement rhs = (CompletedWriteElement) obj;
        // Supertype equality is checked first. The ten fields then use null-safe equals, so for
        // standard List types the author lists must match element by element and in order.
        return super.equals(obj)
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getAuthors(), rhs.getAuthors())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getPodcastTitle(), rhs.getPodcastTitle())
                && internalEqualityCheck(getPodcastImage(), rhs.getPodcastImage())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSeasonNumber(), rhs.getSeasonNumber())
                && internalEqualityCheck(isCompleted(), rhs.isCompleted())
                && internalEqualityCheck(getPublishDate(), rhs.getPublishDate());
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals plus a constant class hash. Arrays.hashCode counts a
        // null as 0, so an unset field still shifts the result through its position in the chain.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastId(), getAuthors(), getImage(), getDescription(), getPodcastTitle(), getPodcastImage(), getTitle(), getSeasonNumber(), isCompleted(), getPublishDate());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        /**
         * These hold values until build copies them into a new instance.
         */
        protected String podcastId;
        protected List<String> authors;
        protected String image;
        protected String description;
        protected String podcastTitle;
        protected String podcastImage;
        protected String title;
        protected Integer seasonNumber;
        protected Boolean completed;
        protected String publishDate;

        /**
         * A builder can be reused: later with calls do not change objects already built, although
         * a list passed to withAuthors is shared by all of them.
         */
        public CompletedWriteElement build() {
            CompletedWriteElement instance = new CompletedWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(CompletedWriteElement instance) {
            // Inherited fields are set first, then the ten fields in declaration order; every
            // field is copied whether or not a with call set it.
            super.populate(instance);
            instance.setPodcastId(this.podcastId);
            instance.setAuthors(this.authors);
            instance.setImage(this.image);
            instance.setDescription(this.description);
            instance.setPodcastTitle(this.podcastTitle);
            instance.setPodcastImage(this.podcastImage);
            instance.setTitle(this.title);
            instance.setSeasonNumber(this.seasonNumber);
            instance.setCompleted(this.completed);
            instance.setPublishDate(this.publishDate);
        }

        /**
         * Each with method stores the value and returns this, so calls chain, for example
         * builder().withPodcastId("p").withSeasonNumber(2).build().
         */
        public CompletedWriteElement.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        /**
         * The list is kept by reference and is not copied.
         */
        public CompletedWriteElement.Builder withAuthors(List<String> value) {
            this.authors = value;
            return this;
        }

        public CompletedWriteElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public CompletedWriteElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public CompletedWriteElement.Builder withPodcastTitle(String value) {
            this.podcastTitle = value;
            return this;
        }

        public CompletedWriteElement.Builder withPodcastImage(String value) {
            this.podcastImage = value;
            return this;
        }

        public CompletedWriteElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public CompletedWriteElement.Builder withSeasonNumber(Integer value) {
            this.seasonNumber = value;
            return this;
        }

        public CompletedWriteElement.Builder withCompleted(Boolean value) {
            this.completed = value;
            return this;
        }

        public CompletedWriteElement.Builder withPublishDate(String value) {
            this.publishDate = value;
            return this;
        }

        /**
         * Overrides only to narrow the return type: the parent's return value is ignored and this
         * is returned, so a chain can keep calling this builder's with methods after withId.
         */
        @Override
        public CompletedWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
