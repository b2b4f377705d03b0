/*
 * Holds eleven nullable values on top of WriteElement, among them an author list, a season number
 * and two millisecond counts, and gives them equality, hashing and a field-by-field ordering.
 * Values come in either through the setters or through the Builder, whose populate copies the
 * inherited values first and then the eleven fields declared here. equals, hashCode and compareTo
 * all read the fields through the getters. All three also defer to WriteElement for the inherited
 * part: equals and hashCode start with it, and compareTo ends with it. Lists and other values are
 * stored by reference, and nothing is copied or checked on the way in.
 */
package Podcast.BookmarkInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * BookmarkWriteElement of the Podcast.BookmarkInterface.v1_0 interface.
 */
public class BookmarkWriteElement extends WriteElement {
    /**
     * Arrays.hashCode over a single String, that is, 31 plus the String's hash. Adding it to
     * hashCode ties the result to this type's name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.BookmarkInterface.v1_0.BookmarkWriteElement");
    /**
     * All fields are boxed or reference types that default to null, and nothing in this class
     * requires any of them to be set.
     */
    private String podcastId;
    /**
     * Set and returned by reference, so later changes to the list passed in show up in this
     * object, including in equals, hashCode and compareTo results.
     */
    private List<String> authors;
    private Integer seasonNumber;
    private String image;
    private String description;
    private String podcastImage;
    private String title;
    private String podcastTitle;
    /**
     * Both millisecond values are Long, so they are compared numerically, unlike publishDate,
     * which is compared as text.
     */
    private Long totalDurationMilliseconds;
    private String publishDate;
    private Long progressMilliSeconds;

    public static BookmarkWriteElement.Builder builder() {
        // Each call returns a new Builder, so nothing is shared between builders.
        return new BookmarkWriteElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Equality that accepts nulls: two nulls match, a null never matches a value, and
        // otherwise the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode treats null entries as 0, so unset fields still take part in the hash.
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

    public Integer getSeasonNumber() {
        return this.seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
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

    public String getPodcastTitle() {
        return this.podcastTitle;
    }

    public void setPodcastTitle(String podcastTitle) {
        this.podcastTitle = podcastTitle;
    }

    public Long getTotalDurationMilliseconds() {
        return this.totalDurationMilliseconds;
    }

    public void setTotalDurationMilliseconds(Long totalDurationMilliseconds) {
        this.totalDurationMilliseconds = totalDurationMilliseconds;
    }

    public String getPublishDate() {
        return this.publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public Long getProgressMilliSeconds() {
        return this.progressMilliSeconds;
    }

    /**
     * Any Long, including a negative one, is stored as given.
     */
    public void setProgressMilliSeconds(Long progressMilliSeconds) {
        this.progressMilliSeconds = progressMilliSeconds;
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
        if (!(other instanceof BookmarkWriteElement)) {
            return 1;
        }
        BookmarkWriteElement rhs = (BookmarkWriteElement) other;
        {
            // podcastId is compared first and decides the order whenever it differs. For example,
            // "a" against "b" returns a negative number, and no later field is looked at.
            Object lhsValue = getPodcastId();
            Object rhsValue = rhs.getPodcastId();
            // Reference equality, including both values being null, skips straight to the next
            // field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings, Integers and Longs all take the Comparable branch. The hash-code
                // fallback is reached only for values whose class does not implement Comparable.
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
                // Unless the list class implements Comparable, authors are ordered by hash code.
                // The sign then follows the hashes, not the names, and unequal lists with equal
                // hashes tie here.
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
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // seasonNumber uses Integer.compareTo, so 2 sorts before 10.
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
                // Strings such as image compare with String.compareTo, char by char, so "B" sorts
                // before "a" because uppercase letters have lower char values.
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
                // description is compared in full, so two long texts that differ only near the end
                // are still ordered by that difference.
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
            Object lhsValue = getTotalDurationMilliseconds();
            Object rhsValue = rhs.getTotalDurationMilliseconds();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Long.compareTo orders durations numerically: 5000 against 12000 gives a negative
                // result.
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
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // publishDate is a String, so it is ordered as text: "10" sorts before "9" because
                // '1' is less than '9'.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getProgressMilliSeconds();
            Object rhsValue = rhs.getProgressMilliSeconds();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // progressMilliSeconds is the last field checked here; if it ties too, the
                // supertype settles the order.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all eleven fields tie or hold the same references; the inherited
        // values then decide.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // A subclass instance can pass this instanceof test, and the checks below then compare it
        // only on the fields known here and in the supertype.
        if (!(obj instanceof BookmarkWriteElement)) {
            return false;
        }
        BookmarkWriteElement rhs = (BookmarkWriteElement) obj;
        // super.equals runs first, and the && chain stops at the first mismatch. Every field goes
        // through internalEqualityCheck, so two nulls count as equal.
        return super.equals(obj)
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getAuthors(), rhs.getAuthors())
                && internalEqualityCheck(getSeasonNumber(), rhs.getSeasonNumber())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getPodcastImage(), rhs.getPodcastImage())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getPodcastTitle(), rhs.getPodcastTitle())
                && internalEqualityCheck(getTotalDurationMilliseconds(), rhs.getTotalDurationMilliseconds())
                && internalEqualityCheck(getPublishDate(), rhs.getPublishDate())
                && internalEqualityCheck(getProgressMilliSeconds(), rhs.getProgressMilliSeconds());
    }

    @Override
    public int hashCode() {
        // Thirteen values: the supertype's hash, the type-name hash and the same eleven fields
        // that equals compares. Objects equal here therefore get equal hashes, as long as
        // WriteElement's equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastId(), getAuthors(), getSeasonNumber(), getImage(), getDescription(), getPodcastImage(), getTitle(), getPodcastTitle(), getTotalDurationMilliseconds(), getPublishDate(), getProgressMilliSeconds());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        /**
         * Protected, so subclass builders, including ones in other packages, can read and set
         * these values.
         */
        protected String podcastId;
        protected List<String> authors;
        protected Integer seasonNumber;
        protected String image;
        protected String description;
        protected String podcastImage;
        protected String title;
        protected String podcastTitle;
        protected Long totalDurationMilliseconds;
        protected String publishDate;
        protected Long progressMilliSeconds;

        public BookmarkWriteElement build() {
            // Every call creates a fresh instance, so one builder can produce several elements;
            // they all share any list set through withAuthors.
            BookmarkWriteElement instance = new BookmarkWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(BookmarkWriteElement instance) {
            // Copies the inherited builder values first; the fields below are then set through the
            // same setters that callers use.
            super.populate(instance);
            instance.setPodcastId(this.podcastId);
            instance.setAuthors(this.authors);
            instance.setSeasonNumber(this.seasonNumber);
            instance.setImage(this.image);
            instance.setDescription(this.description);
            instance.setPodcastImage(this.podcastImage);
            instance.setTitle(this.title);
            instance.setPodcastTitle(this.podcastTitle);
            instance.setTotalDurationMilliseconds(this.totalDurationMilliseconds);
            instance.setPublishDate(this.publishDate);
            instance.setProgressMilliSeconds(this.progressMilliSeconds);
        }

        public BookmarkWriteElement.Builder withPodcastId(String value) {
            // Each with-method overwrites any earlier value, and passing null returns the field to
            // unset.
            this.podcastId = value;
            return this;
        }

        public BookmarkWriteElement.Builder withAuthors(List<String> value) {
            // The list reference itself is kept and later handed to every element this builder
            // builds.
            this.authors = value;
            return this;
        }

        public BookmarkWriteElement.Builder withSeasonNumber(Integer value) {
            this.seasonNumber = value;
            return this;
        }

        public BookmarkWriteElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public BookmarkWriteElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public BookmarkWriteElement.Builder withPodcastImage(String value) {
            this.podcastImage = value;
            return this;
        }

        public BookmarkWriteElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public BookmarkWriteElement.Builder withPodcastTitle(String value) {
            this.podcastTitle = value;
            return this;
        }

        /**
         * Takes a Long, so null is allowed and leaves the duration unset on the built element.
         */
        public BookmarkWriteElement.Builder withTotalDurationMilliseconds(Long value) {
            this.totalDurationMilliseconds = value;
            return this;
        }

        public BookmarkWriteElement.Builder withPublishDate(String value) {
            this.publishDate = value;
            return this;
        }

        public BookmarkWriteElement.Builder withProgressMilliSeconds(Long value) {
            this.progressMilliSeconds = value;
            return this;
        }

        @Override
        public BookmarkWriteElement.Builder withId(String value) {
            // Overridden only to narrow the return type, so a chain can continue after withId with
            // this builder's other with-methods.
            super.withId(value);
            return this;
        }
    }
}
