/*
 * Holds bookmark metadata as nine mutable fields layered on WriteElement, filled either through
 * setters or through the nested Builder. equals, hashCode and compareTo each walk the same nine
 * fields in declaration order and then defer to the supertype, so a new field must be added to all
 * three as well as to populate and a with-method. The Builder keeps its own field references and
 * writes them into a new instance only in build, so one builder can produce several elements. No
 * field is validated and any may be null.
 */
package Podcast.BookmarkInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * BookmarkMetadataWriteElement of the Podcast.BookmarkInterface.v1_0 interface.
 */
public class BookmarkMetadataWriteElement extends WriteElement {
    /**
     * Mixes the class name into hashCode so that this type's hash differs from a supertype hash
     * built on the same state.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.BookmarkInterface.v1_0.BookmarkMetadataWriteElement");
    private List<String> authors;
    private String podcastId;
    private String podcastTitle;
    private String title;
    private String image;
    private String podcastImage;
    private String publishDate;
    private String description;
    /**
     * Boxed so that an unset season stays null and sorts first in compareTo.
     */
    private Integer seasonNumber;

    /**
     * Each call returns a new, empty Builder.
     */
    public static BookmarkMetadataWriteElement.Builder builder() {
        return new BookmarkMetadataWriteElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls match; null never matches a value.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode counts null entries as 0, so unset fields still give a stable hash.
        return Arrays.hashCode(objects);
    }

    public List<String> getAuthors() {
        return this.authors;
    }

    public void setAuthors(List<String> authors) {
        // Stores the caller's list itself, not a copy; changing that list afterwards changes this
        // element's equals, hashCode and ordering.
        this.authors = authors;
    }

    public String getPodcastId() {
        return this.podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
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

    public String getPublishDate() {
        return this.publishDate;
    }

    public void setPublishDate(String publishDate) {
        // Kept as plain text, so compareTo orders it character by character.
        this.publishDate = publishDate;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSeasonNumber() {
        return this.seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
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
        if (!(other instanceof BookmarkMetadataWriteElement)) {
            return 1;
        }
        // The cast cannot fail because the instanceof check above has already passed.
        BookmarkMetadataWriteElement rhs = (BookmarkMetadataWriteElement) other;
        {
            // Authors are compared first, so they outweigh every later field in the ordering.
            Object lhsValue = getAuthors();
            Object rhsValue = rhs.getAuthors();
            // The same reference, including both values being null, counts as a tie and moves on
            // to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // List does not extend Comparable, so unless the list object itself implements it,
                // authors are ordered by hash code; two different lists with equal hash codes tie
                // here and the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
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
                // Strings compare by UTF-16 code unit, so "Beta" sorts before "alpha" because 'B'
                // is 66 and 'a' is 97.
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
            Object lhsValue = getPublishDate();
            Object rhsValue = rhs.getPublishDate();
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
        {
            // Season is the last field of this class to be checked.
            Object lhsValue = getSeasonNumber();
            Object rhsValue = rhs.getSeasonNumber();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Integer compares numerically, so season 2 against season 10 returns -1.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Only when all nine fields tie does the supertype's ordering decide.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof BookmarkMetadataWriteElement)) {
            return false;
        }
        BookmarkMetadataWriteElement rhs = (BookmarkMetadataWriteElement) obj;
        // super.equals runs first and short-circuits the field checks when the supertype state
        // differs.
        return super.equals(obj)
                && internalEqualityCheck(getAuthors(), rhs.getAuthors())
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getPodcastTitle(), rhs.getPodcastTitle())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getPodcastImage(), rhs.getPodcastImage())
                && internalEqualityCheck(getPublishDate(), rhs.getPublishDate())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getSeasonNumber(), rhs.getSeasonNumber());
    }

    @Override
    public int hashCode() {
        // Folds the supertype hash, the class-name hash and the nine fields together, covering the
        // same fields equals compares, so equal elements get equal hashes.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getAuthors(), getPodcastId(), getPodcastTitle(), getTitle(), getImage(), getPodcastImage(), getPublishDate(), getDescription(), getSeasonNumber());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        /**
         * Builder-side values stay null until a with-method sets them, and build reads them only
         * through populate.
         */
        protected List<String> authors;
        protected String podcastId;
        protected String podcastTitle;
        protected String title;
        protected String image;
        protected String podcastImage;
        protected String publishDate;
        protected String description;
        protected Integer seasonNumber;

        /**
         * Each call makes a new instance, so later changes to the builder leave earlier results
         * alone, except for mutable values shared by reference such as the authors list.
         */
        public BookmarkMetadataWriteElement build() {
            BookmarkMetadataWriteElement instance = new BookmarkMetadataWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(BookmarkMetadataWriteElement instance) {
            // Lets WriteElement.Builder copy its own fields into the instance before this class's
            // nine are set.
            super.populate(instance);
            // Values pass by reference, so the built element and the builder share the same
            // authors list.
            instance.setAuthors(this.authors);
            instance.setPodcastId(this.podcastId);
            instance.setPodcastTitle(this.podcastTitle);
            instance.setTitle(this.title);
            instance.setImage(this.image);
            instance.setPodcastImage(this.podcastImage);
            instance.setPublishDate(this.publishDate);
            instance.setDescription(this.description);
            instance.setSeasonNumber(this.seasonNumber);
        }

        /**
         * Each with-method records one value and returns this builder for chaining; calling the
         * same one twice keeps the last value.
         */
        public BookmarkMetadataWriteElement.Builder withAuthors(List<String> value) {
            this.authors = value;
            return this;
        }

        public BookmarkMetadataWriteElement.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        public BookmarkMetadataWriteElement.Builder withPodcastTitle(String value) {
            this.podcastTitle = value;
            return this;
        }

        public BookmarkMetadataWriteElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public BookmarkMetadataWriteElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public BookmarkMetadataWriteElement.Builder withPodcastImage(String value) {
            this.podcastImage = value;
            return this;
        }

        public BookmarkMetadataWriteElement.Builder withPublishDate(String value) {
            this.publishDate = value;
            return this;
        }

        public BookmarkMetadataWriteElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        /**
         * Null is accepted and leaves the season unset.
         */
        public BookmarkMetadataWriteElement.Builder withSeasonNumber(Integer value) {
            this.seasonNumber = value;
            return this;
        }

        /**
         * Re-declared to narrow the return type, so withId can sit mid-chain before this class's
         * with-methods without a cast.
         */
        @Override
        public BookmarkMetadataWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
