/*
 * Holds eighteen nullable values on top of what WriteElement carries: show and episode
 * identifiers, variant ids, titles, images, a description, a season number, authors, a duration,
 * traits, upsells, two dates, an explicit flag, a playback mode and an audio URI. Values are set
 * through plain setters or the nested Builder, whose populate lets WriteElement.Builder fill the
 * inherited fields first. equals, hashCode and compareTo all combine the supertype's result with
 * these fields in declaration order. A new field therefore has to be added to all three methods
 * and to the builder.
 */
package Podcast.DownloadInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * DownloadWriteElement of the Podcast.DownloadInterface.v1_0 interface.
 */
public class DownloadWriteElement extends WriteElement {
    /**
     * Puts the class name into the hash next to the inherited hash and the eighteen field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.DownloadInterface.v1_0.DownloadWriteElement");
    private String podcastId;
    private String image;
    private String podcastImage;
    private String podcastTitle;
    private String title;
    private String description;
    /**
     * Boxed, so null means unset; compareTo orders it numerically and puts null before any number.
     */
    private Integer seasonNumber;
    /**
     * Held by reference; the same list object passes through the setter, the getter and the
     * builder.
     */
    private List<String> authors;
    /**
     * Boxed Long with no unit conversion anywhere here; compareTo orders it numerically, and null
     * comes before every value.
     */
    private Long durationMilliseconds;
    private List<String> contentTraits;
    private List<String> availableUpsells;
    /**
     * Kept as text, so its ordering in compareTo is character order rather than calendar order.
     */
    private String publishDate;
    /**
     * Three states, null, false and true, which compareTo orders in that sequence.
     */
    private Boolean explicit;
    private String playbackMode;
    private String availabilityDate;
    private String podcastShowVariantId;
    private String podcastEpisodeVariantId;
    private String audioUri;

    /**
     * Each call returns a new builder, so settings on one builder never reach another.
     */
    public static DownloadWriteElement.Builder builder() {
        return new DownloadWriteElement.Builder();
    }

    /**
     * Two nulls match, null against a value does not, and otherwise the left value's equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts from 1 and folds each value as 31 * h + its hash, with 0 for null.
     * For two values a and b the result is 31 * (31 + hash(a)) + hash(b).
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

    public Integer getSeasonNumber() {
        return this.seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * Returns the held list itself, so adding to it changes this object's equals and hashCode
     * results.
     */
    public List<String> getAuthors() {
        return this.authors;
    }

    /**
     * Stores the given list itself, so the caller's later changes to it show through this object.
     */
    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }

    public Long getDurationMilliseconds() {
        return this.durationMilliseconds;
    }

    /**
     * No range check: a negative or zero duration is stored as given.
     */
    public void setDurationMilliseconds(Long durationMilliseconds) {
        this.durationMilliseconds = durationMilliseconds;
    }

    public List<String> getContentTraits() {
        return this.contentTraits;
    }

    public void setContentTraits(List<String> contentTraits) {
        this.contentTraits = contentTraits;
    }

    public List<String> getAvailableUpsells() {
        return this.availableUpsells;
    }

    public void setAvailableUpsells(List<String> availableUpsells) {
        this.availableUpsells = availableUpsells;
    }

    public String getPublishDate() {
        return this.publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * Returns the boxed value, which can be null; unboxing it into a boolean without a null check
     * would throw NullPointerException.
     */
    public Boolean isExplicit() {
        return this.explicit;
    }

    public void setExplicit(Boolean explicit) {
        this.explicit = explicit;
    }

    public String getPlaybackMode() {
        return this.playbackMode;
    }

    public void setPlaybackMode(String playbackMode) {
        this.playbackMode = playbackMode;
    }

    public String getAvailabilityDate() {
        return this.availabilityDate;
    }

    public void setAvailabilityDate(String availabilityDate) {
        this.availabilityDate = availabilityDate;
    }

    public String getPodcastShowVariantId() {
        return this.podcastShowVariantId;
    }

    public void setPodcastShowVariantId(String podcastShowVariantId) {
        this.podcastShowVariantId = podcastShowVariantId;
    }

    public String getPodcastEpisodeVariantId() {
        return this.podcastEpisodeVariantId;
    }

    public void setPodcastEpisodeVariantId(String podcastEpisodeVariantId) {
        this.podcastEpisodeVariantId = podcastEpisodeVariantId;
    }

    public String getAudioUri() {
        return this.audioUri;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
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
        // Fields are compared in the order below and the first difference decides; the supertype's
        // fields only break ties once all of these match or tie.
        DownloadWriteElement rhs = (DownloadWriteElement) other;
        {
            Object lhsValue = getPodcastId();
            Object rhsValue = rhs.getPodcastId();
            // Identical references, both null included, skip the block. Otherwise a null side
            // sorts first, so a null podcastId against "p1" returns -1.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings use String.compareTo, which orders by UTF-16 code units: "Zeta" sorts
                // before "alpha" because 'Z' is 90 and 'a' is 97.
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
            // Two distinct String objects with the same text pass this reference check but then
            // compare to 0, so the method moves on to the next field.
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
            // Case still matters: "Show" against "show" compares 'S' (83) with 's' (115) and
            // returns a negative number.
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
                // Integer compares numerically, so season 2 sorts before season 10, whereas the
                // same digits as strings would put "10" first.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // List is not Comparable in the JDK, so authors are ordered by hash code: ["a"] hashes
            // to 31+97=128 and ["b"] to 31+98=129, giving -1.
            Object lhsValue = getAuthors();
            Object rhsValue = rhs.getAuthors();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Different author lists that share a hash code give 0 here, and the comparison
                // moves on to durationMilliseconds.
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
                // Long compares numerically, so 90000 against 120000 returns -1.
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
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // As with authors, order follows List.hashCode, which depends on element order:
                // ["x","y"] hashes to 4802 and ["y","x"] to 4832, so the first sorts first.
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
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // An empty list hashes to 1, so [] sorts before ["a"] at 128, while null sorts
                // before both.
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
                // Text order, not date order: "9" sorts after "10" because '9' is greater than
                // '1'.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = isExplicit();
            Object rhsValue = rhs.isExplicit();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Boolean.compareTo puts false before true, and the null check above has already
                // placed an unset flag before both.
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
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Compared as text, the same way as publishDate.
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
                // The variant ids are compared as text and are reached only when every earlier
                // field matched or tied.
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
            Object lhsValue = getAudioUri();
            Object rhsValue = rhs.getAudioUri();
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
        // Reached only when all eighteen fields match or tie; WriteElement's comparison then
        // decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails this instanceof test, so equals(null) is false.
        if (!(obj instanceof DownloadWriteElement)) {
            return false;
        }
        DownloadWriteElement rhs = (DownloadWriteElement) obj;
        // super.equals runs first, and the && chain stops at the first field that differs; list
        // fields match when List.equals finds the same elements in the same order.
        return super.equals(obj)
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getPodcastImage(), rhs.getPodcastImage())
                && internalEqualityCheck(getPodcastTitle(), rhs.getPodcastTitle())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getSeasonNumber(), rhs.getSeasonNumber())
                && internalEqualityCheck(getAuthors(), rhs.getAuthors())
                && internalEqualityCheck(getDurationMilliseconds(), rhs.getDurationMilliseconds())
                && internalEqualityCheck(getContentTraits(), rhs.getContentTraits())
                && internalEqualityCheck(getAvailableUpsells(), rhs.getAvailableUpsells())
                && internalEqualityCheck(getPublishDate(), rhs.getPublishDate())
                && internalEqualityCheck(isExplicit(), rhs.isExplicit())
                && internalEqualityCheck(getPlaybackMode(), rhs.getPlaybackMode())
                && internalEqualityCheck(getAvailabilityDate(), rhs.getAvailabilityDate())
                && internalEqualityCheck(getPodcastShowVariantId(), rhs.getPodcastShowVariantId())
                && internalEqualityCheck(getPodcastEpisodeVariantId(), rhs.getPodcastEpisodeVariantId())
                && internalEqualityCheck(getAudioUri(), rhs.getAudioUri());
    }

    @Override
    public int hashCode() {
        // Uses the same eighteen fields as equals, in declaration order, so equal objects hash
        // alike as long as WriteElement's equals and hashCode agree as well. Changing a list field
        // after the object is stored in a hash-based collection changes this value.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastId(), getImage(), getPodcastImage(), getPodcastTitle(), getTitle(), getDescription(), getSeasonNumber(), getAuthors(), getDurationMilliseconds(), getContentTraits(), getAvailableUpsells(), getPublishDate(), isExplicit(), getPlaybackMode(), getAvailabilityDate(), getPodcastShowVariantId(), getPodcastEpisodeVariantId(), getAudioUri());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        /**
         * Builder-side copies of each field, held until build; being protected, they are visible
         * to subclass builders in their own populate.
         */
        protected String podcastId;
        protected String image;
        protected String podcastImage;
        protected String podcastTitle;
        protected String title;
        protected String description;
        protected Integer seasonNumber;
        protected List<String> authors;
        protected Long durationMilliseconds;
        protected List<String> contentTraits;
        protected List<String> availableUpsells;
        protected String publishDate;
        protected Boolean explicit;
        protected String playbackMode;
        protected String availabilityDate;
        protected String podcastShowVariantId;
        protected String podcastEpisodeVariantId;
        protected String audioUri;

        /**
         * Each call makes a fresh instance, but list fields are handed over by reference, so two
         * builds from one builder share the same list objects.
         */
        public DownloadWriteElement build() {
            DownloadWriteElement instance = new DownloadWriteElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate comes first so WriteElement.Builder sets the inherited fields before this
         * type's eighteen values are copied in.
         */
        protected void populate(DownloadWriteElement instance) {
            super.populate(instance);
            instance.setPodcastId(this.podcastId);
            instance.setImage(this.image);
            instance.setPodcastImage(this.podcastImage);
            instance.setPodcastTitle(this.podcastTitle);
            instance.setTitle(this.title);
            instance.setDescription(this.description);
            instance.setSeasonNumber(this.seasonNumber);
            instance.setAuthors(this.authors);
            instance.setDurationMilliseconds(this.durationMilliseconds);
            instance.setContentTraits(this.contentTraits);
            instance.setAvailableUpsells(this.availableUpsells);
            instance.setPublishDate(this.publishDate);
            instance.setExplicit(this.explicit);
            instance.setPlaybackMode(this.playbackMode);
            instance.setAvailabilityDate(this.availabilityDate);
            instance.setPodcastShowVariantId(this.podcastShowVariantId);
            instance.setPodcastEpisodeVariantId(this.podcastEpisodeVariantId);
            instance.setAudioUri(this.audioUri);
        }

        /**
         * Each with-method stores its value and returns this builder for chaining; calling it
         * again for the same field overwrites the earlier value.
         */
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

        public DownloadWriteElement.Builder withSeasonNumber(Integer value) {
            this.seasonNumber = value;
            return this;
        }

        /**
         * Keeps the given list itself, so changing that list later also changes what built objects
         * hold.
         */
        public DownloadWriteElement.Builder withAuthors(List<String> value) {
            this.authors = value;
            return this;
        }

        public DownloadWriteElement.Builder withDurationMilliseconds(Long value) {
            this.durationMilliseconds = value;
            return this;
        }

        public DownloadWriteElement.Builder withContentTraits(List<String> value) {
            this.contentTraits = value;
            return this;
        }

        public DownloadWriteElement.Builder withAvailableUpsells(List<String> value) {
            this.availableUpsells = value;
            return this;
        }

        public DownloadWriteElement.Builder withPublishDate(String value) {
            this.publishDate = value;
            return this;
        }

        /**
         * Passing null leaves the flag unset, which equals and compareTo treat as distinct from
         * false.
         */
        public DownloadWriteElement.Builder withExplicit(Boolean value) {
            this.explicit = value;
            return this;
        }

        public DownloadWriteElement.Builder withPlaybackMode(String value) {
            this.playbackMode = value;
            return this;
        }

        public DownloadWriteElement.Builder withAvailabilityDate(String value) {
            this.availabilityDate = value;
            return this;
        }

        public DownloadWriteElement.Builder withPodcastShowVariantId(String value) {
            this.podcastShowVariantId = value;
            return this;
        }

        public DownloadWriteElement.Builder withPodcastEpisodeVariantId(String value) {
            this.podcastEpisodeVariantId = value;
            return this;
        }

        public DownloadWriteElement.Builder withAudioUri(String value) {
            this.audioUri = value;
            return this;
        }

        /**
         * Narrows the return type, so a chain such as builder().withId("x").withTitle("t") still
         * reaches this builder's methods after withId.
         */
        @Override
        public DownloadWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
