/*
 * Holds one item as a mutable set of eighteen string, number and list fields on top of
 * TemplateElement. Instances are made by the Builder: its populate fills the inherited fields
 * through the parent builder, then copies each field here through the setters. equals, hashCode
 * and compareTo each read the same eighteen fields through the getters and fold in the supertype's
 * result. A field added here therefore has to be added to all three, and to the Builder, or the
 * methods disagree. No field is required or checked, and any of them may be null.
 */
package Podcast.JumpBackInInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * JumpBackInCacheItemElement of the Podcast.JumpBackInInterface.v1_0 interface.
 */
public class JumpBackInCacheItemElement extends TemplateElement {
    /**
     * Computed once at class load as Arrays.hashCode of a one-element array, which is 31 plus the
     * name string's hash. Mixing it into hashCode makes this type's hashes differ from the
     * supertype's for the same inherited state.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.JumpBackInInterface.v1_0.JumpBackInCacheItemElement");
    private String episodeId;
    private String playDeeplink;
    /**
     * Boxed so that an unset duration stays null; compareTo sorts a null before any number.
     */
    private Long totalDurationMilliseconds;
    private String title;
    private String podcastTitle;
    private String podcastId;
    private String podcastEpisodeVariantId;
    private String image;
    /**
     * Kept as the reference handed in. equals compares lists element by element, while compareTo
     * only compares their hash codes.
     */
    private List<String> authors;
    /**
     * Boxed so the season can be absent; Integer.compareTo orders set values numerically.
     */
    private Integer seasonNumber;
    private String description;
    private String podcastImage;
    private String playbackMode;
    private List<String> availableUpsells;
    private List<String> contentTraits;
    /**
     * Dates are plain strings here, so compareTo orders them by character and not by any time
     * value.
     */
    private String availabilityDate;
    private String podcastShowVariantId;
    private String publishDate;

    /**
     * Each call returns a fresh Builder, so two builders never share field values.
     */
    public static JumpBackInCacheItemElement.Builder builder() {
        return new JumpBackInCacheItemElement.Builder();
    }

    /**
     * Null-safe equality: two nulls or the same reference are equal at once, and a null left side
     * against a non-null value is unequal. Otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each value as 31*h plus its hash, counting null as 0,
     * so the order of the arguments changes the result. Example: a single value with hash 5 gives
     * 31*1+5 = 36.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getEpisodeId() {
        return this.episodeId;
    }

    /**
     * Setters store the value as given, with no check; passing null clears the field.
     */
    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getPlayDeeplink() {
        return this.playDeeplink;
    }

    public void setPlayDeeplink(String playDeeplink) {
        this.playDeeplink = playDeeplink;
    }

    /**
     * May be null when no duration was set; callers unboxing it must handle that.
     */
    public Long getTotalDurationMilliseconds() {
        return this.totalDurationMilliseconds;
    }

    public void setTotalDurationMilliseconds(Long totalDurationMilliseconds) {
        this.totalDurationMilliseconds = totalDurationMilliseconds;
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

    public String getPodcastId() {
        return this.podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public String getPodcastEpisodeVariantId() {
        return this.podcastEpisodeVariantId;
    }

    public void setPodcastEpisodeVariantId(String podcastEpisodeVariantId) {
        this.podcastEpisodeVariantId = podcastEpisodeVariantId;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object, its
     * equals and its hashCode.
     */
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

    public List<String> getContentTraits() {
        return this.contentTraits;
    }

    public void setContentTraits(List<String> contentTraits) {
        this.contentTraits = contentTraits;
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
        // A null argument gives -1, so this object sorts before it.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Anything that is not this class or a subclass gives 1 without any field being read.
        if (!(other instanceof JumpBackInCacheItemElement)) {
            return 1;
        }
        JumpBackInCacheItemElement rhs = (JumpBackInCacheItemElement) other;
        {
            // Each block compares one field in the same shape: the same reference or two nulls
            // skip to the next field, and a single null decides at once with the null side first.
            Object lhsValue = getEpisodeId();
            Object rhsValue = rhs.getEpisodeId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Comparable values (String, Long and Integer here) use their natural ordering.
                // Anything else falls back to comparing hash codes, so a hash tie counts as equal
                // and the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Strings compare by UTF-16 code unit, so upper case sorts before lower case: "Z" (90)
            // comes before "a" (97).
            Object lhsValue = getPlayDeeplink();
            Object rhsValue = rhs.getPlayDeeplink();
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
            // Long.compareTo orders by number, so 1000 comes before 2500 whatever their digit
            // counts, unlike the string fields.
            Object lhsValue = getTotalDurationMilliseconds();
            Object rhsValue = rhs.getTotalDurationMilliseconds();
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
            // This block is reached only when episodeId, playDeeplink and the duration all tie.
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
            // Each later block runs only when every earlier field tied. podcastTitle therefore
            // matters only for items whose id, deeplink, duration and title already match.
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
            // List is not Comparable, so authors use the hash branch. ["a"] hashes to 31+97 = 128
            // and ["b"] to 31+98 = 129, giving -1. Different lists with equal hashes tie here and
            // fall through to seasonNumber.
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
            // Integer compares by number: season 2 sorts before season 10, where string fields
            // would put "10" first.
            Object lhsValue = getSeasonNumber();
            Object rhsValue = rhs.getSeasonNumber();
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
            // Uses the same hash fallback as authors. A null list is settled by the null checks
            // above, while an empty list hashes to 1, so null and empty lists order differently.
            Object lhsValue = getAvailableUpsells();
            Object rhsValue = rhs.getAvailableUpsells();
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
            // Element order changes a list's hash. ["a","b"] gives (31+97)*31+98 = 4066 and
            // ["b","a"] gives (31+98)*31+97 = 4096, so the first sorts before the second.
            Object lhsValue = getContentTraits();
            Object rhsValue = rhs.getContentTraits();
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
            // Compared as text: "9" sorts after "10" because '9' is greater than '1'.
            Object lhsValue = getAvailabilityDate();
            Object rhsValue = rhs.getAvailabilityDate();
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
            // This is the last field here; a tie on it leaves the decision to the supertype below.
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
        // All eighteen fields tied, so the supertype's ordering decides, and it receives the
        // original argument.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false. Instances of subclasses
        // pass this check.
        if (!(obj instanceof JumpBackInCacheItemElement)) {
            return false;
        }
        JumpBackInCacheItemElement rhs = (JumpBackInCacheItemElement) obj;
        // super.equals runs first, so inherited state is checked before any field here, and &&
        // stops at the first field that differs.
        return super.equals(obj)
                && internalEqualityCheck(getEpisodeId(), rhs.getEpisodeId())
                && internalEqualityCheck(getPlayDeeplink(), rhs.getPlayDeeplink())
                && internalEqualityCheck(getTotalDurationMilliseconds(), rhs.getTotalDurationMilliseconds())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getPodcastTitle(), rhs.getPodcastTitle())
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getPodcastEpisodeVariantId(), rhs.getPodcastEpisodeVariantId())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getAuthors(), rhs.getAuthors())
                && internalEqualityCheck(getSeasonNumber(), rhs.getSeasonNumber())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getPodcastImage(), rhs.getPodcastImage())
                && internalEqualityCheck(getPlaybackMode(), rhs.getPlaybackMode())
                && internalEqualityCheck(getAvailableUpsells(), rhs.getAvailableUpsells())
                && internalEqualityCheck(getContentTraits(), rhs.getContentTraits())
                && internalEqualityCheck(getAvailabilityDate(), rhs.getAvailabilityDate())
                && internalEqualityCheck(getPodcastShowVariantId(), rhs.getPodcastShowVariantId())
                && internalEqualityCheck(getPublishDate(), rhs.getPublishDate());
    }

    @Override
    public int hashCode() {
        // Combines the supertype hash, classNameHashCode and the same eighteen fields that equals
        // checks, in declaration order. Lists contribute their element-wise List hash, so objects
        // that equals accepts hash alike whenever the supertype's equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getEpisodeId(), getPlayDeeplink(), getTotalDurationMilliseconds(), getTitle(), getPodcastTitle(), getPodcastId(), getPodcastEpisodeVariantId(), getImage(), getAuthors(), getSeasonNumber(), getDescription(), getPodcastImage(), getPlaybackMode(), getAvailableUpsells(), getContentTraits(), getAvailabilityDate(), getPodcastShowVariantId(), getPublishDate());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * These mirror the element's fields and are protected, so a subclass builder can read them
         * in its own populate.
         */
        protected String episodeId;
        protected String playDeeplink;
        protected Long totalDurationMilliseconds;
        protected String title;
        protected String podcastTitle;
        protected String podcastId;
        protected String podcastEpisodeVariantId;
        protected String image;
        protected List<String> authors;
        protected Integer seasonNumber;
        protected String description;
        protected String podcastImage;
        protected String playbackMode;
        protected List<String> availableUpsells;
        protected List<String> contentTraits;
        protected String availabilityDate;
        protected String podcastShowVariantId;
        protected String publishDate;

        /**
         * Creates the instance before filling it, and checks nothing: an untouched builder yields
         * an object whose eighteen fields here are all null.
         */
        public JumpBackInCacheItemElement build() {
            JumpBackInCacheItemElement instance = new JumpBackInCacheItemElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate runs first so the inherited fields are set. Each field is then copied
         * through its setter, and list fields pass on the same list reference the builder holds.
         */
        protected void populate(JumpBackInCacheItemElement instance) {
            super.populate(instance);
            instance.setEpisodeId(this.episodeId);
            instance.setPlayDeeplink(this.playDeeplink);
            instance.setTotalDurationMilliseconds(this.totalDurationMilliseconds);
            instance.setTitle(this.title);
            instance.setPodcastTitle(this.podcastTitle);
            instance.setPodcastId(this.podcastId);
            instance.setPodcastEpisodeVariantId(this.podcastEpisodeVariantId);
            instance.setImage(this.image);
            instance.setAuthors(this.authors);
            instance.setSeasonNumber(this.seasonNumber);
            instance.setDescription(this.description);
            instance.setPodcastImage(this.podcastImage);
            instance.setPlaybackMode(this.playbackMode);
            instance.setAvailableUpsells(this.availableUpsells);
            instance.setContentTraits(this.contentTraits);
            instance.setAvailabilityDate(this.availabilityDate);
            instance.setPodcastShowVariantId(this.podcastShowVariantId);
            instance.setPublishDate(this.publishDate);
        }

        /**
         * Each with-method overwrites any earlier value and returns this builder, so calls chain:
         * builder().withEpisodeId(x).withTitle(y).build().
         */
        public JumpBackInCacheItemElement.Builder withEpisodeId(String value) {
            this.episodeId = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withPlayDeeplink(String value) {
            this.playDeeplink = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withTotalDurationMilliseconds(Long value) {
            this.totalDurationMilliseconds = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withPodcastTitle(String value) {
            this.podcastTitle = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withPodcastEpisodeVariantId(String value) {
            this.podcastEpisodeVariantId = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        /**
         * Only the reference is kept, so changes made to the list before build() are what the
         * built object receives.
         */
        public JumpBackInCacheItemElement.Builder withAuthors(List<String> value) {
            this.authors = value;
            return this;
        }

        /**
         * null is accepted and leaves the season unset in the built object.
         */
        public JumpBackInCacheItemElement.Builder withSeasonNumber(Integer value) {
            this.seasonNumber = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withPodcastImage(String value) {
            this.podcastImage = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withPlaybackMode(String value) {
            this.playbackMode = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withAvailableUpsells(List<String> value) {
            this.availableUpsells = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withContentTraits(List<String> value) {
            this.contentTraits = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withAvailabilityDate(String value) {
            this.availabilityDate = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withPodcastShowVariantId(String value) {
            this.podcastShowVariantId = value;
            return this;
        }

        public JumpBackInCacheItemElement.Builder withPublishDate(String value) {
            this.publishDate = value;
            return this;
        }
    }
}
