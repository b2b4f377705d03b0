/*
 * Carries the metadata of a saved podcast item: three string lists, twelve String fields and one
 * Integer season number, on top of the inherited WriteElement state, which includes its id. Values
 * come in through the Builder, whose populate sets the supertype's fields first and then every
 * field here, or through the setters. equals, hashCode and compareTo all cover the same fifteen
 * fields in declaration order and then defer to WriteElement. A field added here must therefore be
 * added to each of them and to the Builder.
 */
package Podcast.SaveInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * SaveMetadataWriteElement of the Podcast.SaveInterface.v1_0 interface.
 */
public class SaveMetadataWriteElement extends WriteElement {
    /**
     * The class name's hash is mixed into hashCode, so another type with equal field values is
     * less likely to hash the same.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.SaveInterface.v1_0.SaveMetadataWriteElement");
    /**
     * The lists are kept by reference: the setter and the builder store the caller's list, so
     * later changes to that list show up in this object's equals, hashCode and compareTo.
     */
    private List<String> authors;
    private List<String> contentTraits;
    private List<String> availableUpsells;
    private String podcastId;
    private String podcastTitle;
    private String title;
    private String image;
    private String podcastImage;
    /**
     * Held as text, so compareTo orders it character by character rather than as a date; for
     * example "9" sorts after "10" because '9' is greater than '1'.
     */
    private String publishDate;
    private String description;
    /**
     * Boxed so that null can mean unset. compareTo orders it numerically, so 2 comes before 10,
     * unlike the String fields.
     */
    private Integer seasonNumber;
    private String playbackMode;
    /**
     * Also plain text, so it follows the same character-by-character ordering as publishDate.
     */
    private String availabilityDate;
    private String podcastShowVariantId;
    private String podcastEpisodeVariantId;

    public static SaveMetadataWriteElement.Builder builder() {
        return new SaveMetadataWriteElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality: two nulls match, and otherwise the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode counts a null element as 0, so unset fields still hash consistently.
        return Arrays.hashCode(objects);
    }

    public List<String> getAuthors() {
        // Returns the stored list itself, so a caller that modifies it also changes this element.
        return this.authors;
    }

    public void setAuthors(List<String> authors) {
        // Stores the list without copying; passing null clears it.
        this.authors = authors;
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
        this.publishDate = publishDate;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getSeasonNumber() {
        // Returns null when the number was never set, and unboxing that null to int throws
        // NullPointerException.
        return this.seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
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

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // A null argument gives -1, so null sorts after this object.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Other types give 1 and sort before this object; only the same type, or a subclass,
        // reaches the field comparisons.
        if (!(other instanceof SaveMetadataWriteElement)) {
            return 1;
        }
        SaveMetadataWriteElement rhs = (SaveMetadataWriteElement) other;
        {
            Object lhsValue = getAuthors();
            Object rhsValue = rhs.getAuthors();
            // Identical references, including both being null, count as a tie for this field;
            // otherwise a null sorts first.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Standard List implementations do not implement Comparable, so the authors lists
                // are normally ordered by List.hashCode. Lists with equal contents, such as two
                // lists holding only "a", hash alike and tie, and the next field decides.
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
                // Ordered by hash code like authors; two different lists that happen to share a
                // hash tie here instead of deciding the order.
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
                // Also ordered by hash. An empty list hashes to 1, while a list holding only "a"
                // hashes to 31 + 97 = 128, so the empty list sorts first.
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
                // String order compares UTF-16 code units, so it is case-sensitive: "B" sorts
                // before "a" because 66 - 97 = -31.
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
                // The result is the difference of the first differing characters, so "Ab" against
                // "Ac" gives -1 rather than a fixed sign value.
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
                // When one string is a prefix of the other, the shorter one sorts first: "Pod"
                // against "Podcast" gives 3 - 7 = -4.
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
                // Compared as text, like the other String fields.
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
                // Compared as text, like the other String fields.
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
                // Compared as text, so the textual order described at the field declaration
                // applies.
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
                // Compared as text, and the whole description is scanned up to the first
                // difference.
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
                // Integer.compareTo returns -1, 0 or 1, so season 2 against season 10 gives -1.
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
                // Compared as text, so differences in case alone change the order.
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
                // Compared as text rather than as a date, like publishDate.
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
                // Compared as text, like podcastId.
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
                // The last field of this type; a tie here hands the decision to WriteElement.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all fifteen fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(obj instanceof SaveMetadataWriteElement)) {
            return false;
        }
        SaveMetadataWriteElement rhs = (SaveMetadataWriteElement) obj;
        // super.equals runs first. The lists use List.equals, which compares elements in order, so
        // a list of "a" then "b" differs from "b" then "a".
        return super.equals(obj)
                && internalEqualityCheck(getAuthors(), rhs.getAuthors())
                && internalEqualityCheck(getContentTraits(), rhs.getContentTraits())
                && internalEqualityCheck(getAvailableUpsells(), rhs.getAvailableUpsells())
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getPodcastTitle(), rhs.getPodcastTitle())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getPodcastImage(), rhs.getPodcastImage())
                && internalEqualityCheck(getPublishDate(), rhs.getPublishDate())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getSeasonNumber(), rhs.getSeasonNumber())
                && internalEqualityCheck(getPlaybackMode(), rhs.getPlaybackMode())
                && internalEqualityCheck(getAvailabilityDate(), rhs.getAvailabilityDate())
                && internalEqualityCheck(getPodcastShowVariantId(), rhs.getPodcastShowVariantId())
                && internalEqualityCheck(getPodcastEpisodeVariantId(), rhs.getPodcastEpisodeVariantId());
    }

    @Override
    public int hashCode() {
        // Starts with the supertype's hash and the class-name hash, then hashes the same fields
        // that equals compares; null fields contribute 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getAuthors(), getContentTraits(), getAvailableUpsells(), getPodcastId(), getPodcastTitle(), getTitle(), getImage(), getPodcastImage(), getPublishDate(), getDescription(), getSeasonNumber(), getPlaybackMode(), getAvailabilityDate(), getPodcastShowVariantId(), getPodcastEpisodeVariantId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        /**
         * Builder fields start as null, and any field left unset reaches the built object as null.
         */
        protected List<String> authors;
        protected List<String> contentTraits;
        protected List<String> availableUpsells;
        protected String podcastId;
        protected String podcastTitle;
        protected String title;
        protected String image;
        protected String podcastImage;
        protected String publishDate;
        protected String description;
        protected Integer seasonNumber;
        protected String playbackMode;
        protected String availabilityDate;
        protected String podcastShowVariantId;
        protected String podcastEpisodeVariantId;

        /**
         * Can be called repeatedly. Each call creates a new instance, but list fields stay shared
         * references to the builder's lists.
         */
        public SaveMetadataWriteElement build() {
            SaveMetadataWriteElement instance = new SaveMetadataWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(SaveMetadataWriteElement instance) {
            // The supertype's populate runs first, setting inherited fields such as the id before
            // this type's fields.
            super.populate(instance);
            instance.setAuthors(this.authors);
            instance.setContentTraits(this.contentTraits);
            instance.setAvailableUpsells(this.availableUpsells);
            instance.setPodcastId(this.podcastId);
            instance.setPodcastTitle(this.podcastTitle);
            instance.setTitle(this.title);
            instance.setImage(this.image);
            instance.setPodcastImage(this.podcastImage);
            instance.setPublishDate(this.publishDate);
            instance.setDescription(this.description);
            // Passed through as an Integer, so a null stays null; no default season is filled in.
            instance.setSeasonNumber(this.seasonNumber);
            instance.setPlaybackMode(this.playbackMode);
            instance.setAvailabilityDate(this.availabilityDate);
            instance.setPodcastShowVariantId(this.podcastShowVariantId);
            instance.setPodcastEpisodeVariantId(this.podcastEpisodeVariantId);
        }

        public SaveMetadataWriteElement.Builder withAuthors(List<String> value) {
            // Stores the caller's list as it is, without a copy.
            this.authors = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withContentTraits(List<String> value) {
            this.contentTraits = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withAvailableUpsells(List<String> value) {
            this.availableUpsells = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withPodcastTitle(String value) {
            this.podcastTitle = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withPodcastImage(String value) {
            this.podcastImage = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withPublishDate(String value) {
            this.publishDate = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withSeasonNumber(Integer value) {
            // No range check is made, so negative values and null are kept as given.
            this.seasonNumber = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withPlaybackMode(String value) {
            this.playbackMode = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withAvailabilityDate(String value) {
            this.availabilityDate = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withPodcastShowVariantId(String value) {
            this.podcastShowVariantId = value;
            return this;
        }

        public SaveMetadataWriteElement.Builder withPodcastEpisodeVariantId(String value) {
            this.podcastEpisodeVariantId = value;
            return this;
        }

        @Override
        public SaveMetadataWriteElement.Builder withId(String value) {
            // Overridden to return this subtype's Builder, so a chain can go on to the
            // with-methods above after withId.
            super.withId(value);
            return this;
        }
    }
}
