/*
 * Holds seventeen nullable values on top of the WriteElement fields: mostly strings, plus three
 * string lists, an Integer, a Long and a Boolean. It has plain getters and setters and a chained
 * Builder. equals and hashCode combine the supertype's result with these fields, compareTo falls
 * back to the supertype once they all tie, and all three walk the fields in the same order. A new
 * field therefore has to be added to each of them and to the Builder's field, populate and
 * with-method. Setters and the Builder store what they are given, with no checks or copies.
 */
package Podcast.SaveInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * SaveWriteElement of the Podcast.SaveInterface.v1_0 interface.
 */
public class SaveWriteElement extends WriteElement {
    /**
     * Computed once at class load as Arrays.hashCode of the one-element array holding the class
     * name, which is 31 plus that string's hash; hashCode mixes it in so the type name feeds every
     * hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.SaveInterface.v1_0.SaveWriteElement");
    private String podcastId;
    private String title;
    /**
     * setAuthors keeps the list it is given, so later changes made through the caller's reference
     * show up here and in equals and hashCode.
     */
    private List<String> authors;
    private String image;
    private String description;
    private String podcastImage;
    private String podcastTitle;
    /**
     * Boxed, so an unset season is null and sorts before any number in compareTo.
     */
    private Integer seasonNumber;
    /**
     * Boxed like seasonNumber; null means unset and sorts before 0.
     */
    private Long totalDurationMilliseconds;
    /**
     * Has three states, null, false and true, which compareTo orders in that sequence.
     */
    private Boolean saved;
    private String publishDate;
    private String playbackMode;
    private List<String> availableUpsells;
    private String availabilityDate;
    private List<String> contentTraits;
    private String podcastEpisodeVariantId;
    private String podcastShowVariantId;

    /**
     * Returns a fresh Builder on each call, so values set on one builder never show up in another.
     */
    public static SaveWriteElement.Builder builder() {
        return new SaveWriteElement.Builder();
    }

    /**
     * Null-safe: two nulls match, a null and a non-null do not, and otherwise lhs.equals decides,
     * which for lists means equal elements in the same order.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode in argument order: start at 1, then for each value multiply by 31 and add
     * its hash, with a null adding 0.
     */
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

    public Integer getSeasonNumber() {
        return this.seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public Long getTotalDurationMilliseconds() {
        return this.totalDurationMilliseconds;
    }

    public void setTotalDurationMilliseconds(Long totalDurationMilliseconds) {
        this.totalDurationMilliseconds = totalDurationMilliseconds;
    }

    /**
     * Named isSaved, not getSaved, yet it returns a Boolean that is null when unset; unboxing that
     * into a boolean throws NullPointerException.
     */
    public Boolean isSaved() {
        return this.saved;
    }

    public void setSaved(Boolean saved) {
        this.saved = saved;
    }

    public String getPublishDate() {
        return this.publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPlaybackMode() {
        return this.playbackMode;
    }

    public void setPlaybackMode(String playbackMode) {
        this.playbackMode = playbackMode;
    }

    public List<String> getAvailableUpsells() {
        return this.availableUpsells;
    }

    public void setAvailableUpsells(List<String> availableUpsells) {
        this.availableUpsells = availableUpsells;
    }

    public String getAvailabilityDate() {
        return this.availabilityDate;
    }

    public void setAvailabilityDate(String availabilityDate) {
        this.availabilityDate = availabilityDate;
    }

    public List<String> getContentTraits() {
        return this.contentTraits;
    }

    public void setContentTraits(List<String> contentTraits) {
        this.contentTraits = contentTraits;
    }

    public String getPodcastEpisodeVariantId() {
        return this.podcastEpisodeVariantId;
    }

    public void setPodcastEpisodeVariantId(String podcastEpisodeVariantId) {
        this.podcastEpisodeVariantId = podcastEpisodeVariantId;
    }

    public String getPodcastShowVariantId() {
        return this.podcastShowVariantId;
    }

    public void setPodcastShowVariantId(String podcastShowVariantId) {
        this.podcastShowVariantId = podcastShowVariantId;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // Guards run before any field is read: null first, then the same object, which returns 0
        // at once, then the type.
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
            // The first and strongest key: a null podcastId sorts before any non-null one, and the
            // same reference or two nulls ties and moves on to the next block. Strings use
            // String.compareTo, which is case-sensitive by UTF-16 code unit, so "B" (66) sorts
            // before "a" (97).
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Both values come from the same getter, so a Comparable value is compared against
                // its own type; the hash-code branch serves the values that are not Comparable.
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
            // Reached only when podcastId ties; the title then decides in the same string order.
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
            // Lists such as ArrayList do not implement Comparable, so author lists are ordered by
            // List.hashCode. ["a"] hashes to 31 * 1 + 97 = 128 and ["b"] to 129, so ["a"] comes
            // first, and an empty list, with hash 1, precedes both. Lists with equal hashes tie
            // and move on to image.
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
            // The next tie-breaker, in string order.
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
            // description, podcastImage and podcastTitle are compared like the other strings; only
            // the position of a block sets its priority, so moving a block changes the order.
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
            Object lhsValue = getSeasonNumber();
            Object rhsValue = rhs.getSeasonNumber();
            // Integers compare by value, so season 2 sorts before season 10, the reverse of
            // comparing the strings "2" and "10".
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
            // Compared numerically as a Long once both sides are set.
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
            Object lhsValue = isSaved();
            Object rhsValue = rhs.isSaved();
            // Boolean.compareTo puts false before true, and the null check above has already put
            // an unset flag before both.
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
            // Compared as text, not as a parsed value: "9" sorts after "10" because '9' is greater
            // than '1'.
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
            Object lhsValue = getPlaybackMode();
            Object rhsValue = rhs.getPlaybackMode();
            // Plain string order, like the other text fields.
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
            Object lhsValue = getAvailableUpsells();
            Object rhsValue = rhs.getAvailableUpsells();
            // Ordered by List hash code, like authors; equal hashes tie and move on.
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
            Object lhsValue = getAvailabilityDate();
            Object rhsValue = rhs.getAvailabilityDate();
            // Text order, like publishDate.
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
            Object lhsValue = getContentTraits();
            Object rhsValue = rhs.getContentTraits();
            // Hash-code order, like the other two lists.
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
            Object lhsValue = getPodcastEpisodeVariantId();
            Object rhsValue = rhs.getPodcastEpisodeVariantId();
            // The two variant ids come last among this type's fields, episode before show.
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
            // A tie here leaves the decision to the supertype's compareTo below.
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
        // instanceof also rejects null; the supertype check runs first, and the chain stops at the
        // first field that differs.
        if (!(obj instanceof SaveWriteElement)) {
            return false;
        }
        SaveWriteElement rhs = (SaveWriteElement) obj;
        // Covers the same fields as compareTo and hashCode; lists must hold equal elements in the
        // same order, so ["a","b"] and ["b","a"] are unequal.
        return super.equals(obj)
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getAuthors(), rhs.getAuthors())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getPodcastImage(), rhs.getPodcastImage())
                && internalEqualityCheck(getPodcastTitle(), rhs.getPodcastTitle())
                && internalEqualityCheck(getSeasonNumber(), rhs.getSeasonNumber())
                && internalEqualityCheck(getTotalDurationMilliseconds(), rhs.getTotalDurationMilliseconds())
                && internalEqualityCheck(isSaved(), rhs.isSaved())
                && internalEqualityCheck(getPublishDate(), rhs.getPublishDate())
                && internalEqualityCheck(getPlaybackMode(), rhs.getPlaybackMode())
                && internalEqualityCheck(getAvailableUpsells(), rhs.getAvailableUpsells())
                && internalEqualityCheck(getAvailabilityDate(), rhs.getAvailabilityDate())
                && internalEqualityCheck(getContentTraits(), rhs.getContentTraits())
                && internalEqualityCheck(getPodcastEpisodeVariantId(), rhs.getPodcastEpisodeVariantId())
                && internalEqualityCheck(getPodcastShowVariantId(), rhs.getPodcastShowVariantId());
    }

    @Override
    public int hashCode() {
        // The supertype hash and the class-name hash come first, then the fields in the same order
        // as equals. A null field adds 0, the same as a value whose hash is 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastId(), getTitle(), getAuthors(), getImage(), getDescription(), getPodcastImage(), getPodcastTitle(), getSeasonNumber(), getTotalDurationMilliseconds(), isSaved(), getPublishDate(), getPlaybackMode(), getAvailableUpsells(), getAvailabilityDate(), getContentTraits(), getPodcastEpisodeVariantId(), getPodcastShowVariantId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        /**
         * Builder-side values for each field, protected so a subclass builder's populate can read
         * them.
         */
        protected String podcastId;
        protected String title;
        protected List<String> authors;
        protected String image;
        protected String description;
        protected String podcastImage;
        protected String podcastTitle;
        protected Integer seasonNumber;
        protected Long totalDurationMilliseconds;
        protected Boolean saved;
        protected String publishDate;
        protected String playbackMode;
        protected List<String> availableUpsells;
        protected String availabilityDate;
        protected List<String> contentTraits;
        protected String podcastEpisodeVariantId;
        protected String podcastShowVariantId;

        /**
         * Makes a new instance per call and copies the current values into it, so with-calls made
         * after build() do not alter objects already built.
         */
        public SaveWriteElement build() {
            SaveWriteElement instance = new SaveWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(SaveWriteElement instance) {
            // The supertype's populate runs first to fill the inherited fields, then every field
            // here is copied, unset ones as null.
            super.populate(instance);
            instance.setPodcastId(this.podcastId);
            instance.setTitle(this.title);
            instance.setAuthors(this.authors);
            instance.setImage(this.image);
            instance.setDescription(this.description);
            instance.setPodcastImage(this.podcastImage);
            instance.setPodcastTitle(this.podcastTitle);
            instance.setSeasonNumber(this.seasonNumber);
            instance.setTotalDurationMilliseconds(this.totalDurationMilliseconds);
            instance.setSaved(this.saved);
            instance.setPublishDate(this.publishDate);
            instance.setPlaybackMode(this.playbackMode);
            instance.setAvailableUpsells(this.availableUpsells);
            instance.setAvailabilityDate(this.availabilityDate);
            instance.setContentTraits(this.contentTraits);
            instance.setPodcastEpisodeVariantId(this.podcastEpisodeVariantId);
            instance.setPodcastShowVariantId(this.podcastShowVariantId);
        }

        /**
         * Each with-method stores one value and returns this builder for chaining; passing null
         * clears a value set earlier.
         */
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

        public SaveWriteElement.Builder withPodcastImage(String value) {
            this.podcastImage = value;
            return this;
        }

        public SaveWriteElement.Builder withPodcastTitle(String value) {
            this.podcastTitle = value;
            return this;
        }

        /**
         * Boxed, so withSeasonNumber(null) leaves the season unset rather than 0.
         */
        public SaveWriteElement.Builder withSeasonNumber(Integer value) {
            this.seasonNumber = value;
            return this;
        }

        public SaveWriteElement.Builder withTotalDurationMilliseconds(Long value) {
            this.totalDurationMilliseconds = value;
            return this;
        }

        /**
         * Takes a Boolean, so null leaves saved unset rather than false.
         */
        public SaveWriteElement.Builder withSaved(Boolean value) {
            this.saved = value;
            return this;
        }

        public SaveWriteElement.Builder withPublishDate(String value) {
            this.publishDate = value;
            return this;
        }

        public SaveWriteElement.Builder withPlaybackMode(String value) {
            this.playbackMode = value;
            return this;
        }

        public SaveWriteElement.Builder withAvailableUpsells(List<String> value) {
            this.availableUpsells = value;
            return this;
        }

        public SaveWriteElement.Builder withAvailabilityDate(String value) {
            this.availabilityDate = value;
            return this;
        }

        public SaveWriteElement.Builder withContentTraits(List<String> value) {
            this.contentTraits = value;
            return this;
        }

        public SaveWriteElement.Builder withPodcastEpisodeVariantId(String value) {
            this.podcastEpisodeVariantId = value;
            return this;
        }

        public SaveWriteElement.Builder withPodcastShowVariantId(String value) {
            this.podcastShowVariantId = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type. The value goes to the supertype builder, and
         * returning SaveWriteElement.Builder keeps this type's with-methods in reach, as in
         * builder().withId(x).withTitle(y).
         */
        @Override
        public SaveWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
