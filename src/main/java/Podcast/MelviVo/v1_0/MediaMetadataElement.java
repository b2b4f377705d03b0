/*
 * Holds the metadata of one media item on top of the inherited PlaybackElement state: eight
 * strings, a Long duration and two lists of Method, each nullable and set through plain setters.
 * equals, hashCode and compareTo each combine the supertype's result with the same eleven fields,
 * so all three agree on which fields matter. The nested Builder gathers values in its own fields
 * and copies them into a fresh instance through the same setters, after the supertype builder has
 * filled the inherited ones.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * MediaMetadataElement of the Podcast.MelviVo.v1_0 interface.
 */
public class MediaMetadataElement extends PlaybackElement {
    /**
     * Equals Arrays.hashCode of a one-element array, that is 31 plus the hash of the class name
     * string; it is computed once per class and adds the same term to every instance's hash, so it
     * never changes which objects are equal.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.MediaMetadataElement");
    private String podcastDeeplink;
    private String mediaId;
    private Long durationSeconds;
    private String title;
    private String artwork;
    private String subtitle;
    /**
     * The setter and the builder store the caller's list itself, not a copy; editing that list
     * later changes this object's equals, hashCode and compareTo results, so an instance kept in a
     * hash-based collection must not have its lists edited.
     */
    private List<Method> onAdditionalMetadataRequired;
    private List<Method> onTranscriptsRequired;
    private String mediaCollectionId;
    private String logo;
    private String description;

    /**
     * Each call returns a new builder with this class's fields unset.
     */
    public static MediaMetadataElement.Builder builder() {
        return new MediaMetadataElement.Builder();
    }

    /**
     * Null-safe equality: two nulls match through the reference check, a null against a non-null
     * value is false, and otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Varargs wrapper over Arrays.hashCode, which counts each null element as 0, so unset fields
     * still give a stable hash.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getPodcastDeeplink() {
        return this.podcastDeeplink;
    }

    /**
     * Setters accept any value, null included, without checks, and the change shows at once in
     * equals, hashCode and compareTo.
     */
    public void setPodcastDeeplink(String podcastDeeplink) {
        this.podcastDeeplink = podcastDeeplink;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Long getDurationSeconds() {
        return this.durationSeconds;
    }

    /**
     * No range check: null, zero and negative durations are all stored as given.
     */
    public void setDurationSeconds(Long durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtwork() {
        return this.artwork;
    }

    public void setArtwork(String artwork) {
        this.artwork = artwork;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<Method> getOnAdditionalMetadataRequired() {
        return this.onAdditionalMetadataRequired;
    }

    public void setOnAdditionalMetadataRequired(List<Method> onAdditionalMetadataRequired) {
        this.onAdditionalMetadataRequired = onAdditionalMetadataRequired;
    }

    public List<Method> getOnTranscriptsRequired() {
        return this.onTranscriptsRequired;
    }

    public void setOnTranscriptsRequired(List<Method> onTranscriptsRequired) {
        this.onTranscriptsRequired = onTranscriptsRequired;
    }

    public String getMediaCollectionId() {
        return this.mediaCollectionId;
    }

    public void setMediaCollectionId(String mediaCollectionId) {
        this.mediaCollectionId = mediaCollectionId;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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
        // Comparing an object with itself returns 0 at once, without reading any field.
        if (other == this) {
            return 0;
        }
        if (!(other instanceof MediaMetadataElement)) {
            return 1;
        }
        // From here both sides are MediaMetadataElement, so each block below compares the same
        // getter on both sides and returns at the first field that differs.
        MediaMetadataElement rhs = (MediaMetadataElement) other;
        {
            Object lhsValue = getPodcastDeeplink();
            Object rhsValue = rhs.getPodcastDeeplink();
            // Identical references, two nulls included, go straight to the next field; otherwise a
            // null value sorts before any non-null one.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings compare lexicographically and the Long numerically, so with equal
                // earlier fields a podcastDeeplink of "A" against "B" returns a negative value;
                // values that are not Comparable fall back to comparing hash codes.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getMediaId();
            Object rhsValue = rhs.getMediaId();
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
            Object lhsValue = getDurationSeconds();
            Object rhsValue = rhs.getDurationSeconds();
            // Two durations of 30 may be distinct Long objects, so they pass this reference check;
            // compareTo then returns 0 and the next field decides.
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
            Object lhsValue = getArtwork();
            Object rhsValue = rhs.getArtwork();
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
            Object lhsValue = getSubtitle();
            Object rhsValue = rhs.getSubtitle();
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
            // A List that does not implement Comparable is ordered by hashCode here, so two
            // different lists whose hashes match count as a tie and the next field decides.
            Object lhsValue = getOnAdditionalMetadataRequired();
            Object rhsValue = rhs.getOnAdditionalMetadataRequired();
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
            Object lhsValue = getOnTranscriptsRequired();
            Object rhsValue = rhs.getOnTranscriptsRequired();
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
            Object lhsValue = getMediaCollectionId();
            Object rhsValue = rhs.getMediaCollectionId();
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
            Object lhsValue = getLogo();
            Object rhsValue = rhs.getLogo();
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
        // Reached only when all eleven fields tie; the inherited ordering then decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, and an instance of any subclass of MediaMetadataElement
        // passes this check.
        if (!(obj instanceof MediaMetadataElement)) {
            return false;
        }
        MediaMetadataElement rhs = (MediaMetadataElement) obj;
        // The supertype comparison runs first, and the field checks follow in declaration order,
        // stopping at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getPodcastDeeplink(), rhs.getPodcastDeeplink())
                && internalEqualityCheck(getMediaId(), rhs.getMediaId())
                && internalEqualityCheck(getDurationSeconds(), rhs.getDurationSeconds())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getArtwork(), rhs.getArtwork())
                && internalEqualityCheck(getSubtitle(), rhs.getSubtitle())
                && internalEqualityCheck(getOnAdditionalMetadataRequired(), rhs.getOnAdditionalMetadataRequired())
                && internalEqualityCheck(getOnTranscriptsRequired(), rhs.getOnTranscriptsRequired())
                && internalEqualityCheck(getMediaCollectionId(), rhs.getMediaCollectionId())
                && internalEqualityCheck(getLogo(), rhs.getLogo())
                && internalEqualityCheck(getDescription(), rhs.getDescription());
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields as equals, plus the supertype hash and the class constant,
        // so objects that are equal here hash alike as long as the supertype's equals and hashCode
        // agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastDeeplink(), getMediaId(), getDurationSeconds(), getTitle(), getArtwork(), getSubtitle(), getOnAdditionalMetadataRequired(), getOnTranscriptsRequired(), getMediaCollectionId(), getLogo(), getDescription());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends PlaybackElement.Builder {
        /**
         * Protected so builders derived from this one can read or set them directly; each stays
         * null until its with method is called.
         */
        protected String podcastDeeplink;
        protected String mediaId;
        protected Long durationSeconds;
        protected String title;
        protected String artwork;
        protected String subtitle;
        protected List<Method> onAdditionalMetadataRequired;
        protected List<Method> onTranscriptsRequired;
        protected String mediaCollectionId;
        protected String logo;
        protected String description;

        /**
         * Each call builds a new instance, so the builder can be reused and later changes to it do
         * not reach earlier results, apart from the two list fields, whose list objects are shared
         * with every instance built.
         */
        public MediaMetadataElement build() {
            MediaMetadataElement instance = new MediaMetadataElement();
            populate(instance);
            return instance;
        }

        /**
         * The supertype populate runs first to fill the inherited fields, then this class's fields
         * are copied; a subclass builder can override this and call it to reuse both steps.
         */
        protected void populate(MediaMetadataElement instance) {
            super.populate(instance);
            instance.setPodcastDeeplink(this.podcastDeeplink);
            instance.setMediaId(this.mediaId);
            instance.setDurationSeconds(this.durationSeconds);
            instance.setTitle(this.title);
            instance.setArtwork(this.artwork);
            instance.setSubtitle(this.subtitle);
            instance.setOnAdditionalMetadataRequired(this.onAdditionalMetadataRequired);
            instance.setOnTranscriptsRequired(this.onTranscriptsRequired);
            instance.setMediaCollectionId(this.mediaCollectionId);
            instance.setLogo(this.logo);
            instance.setDescription(this.description);
        }

        /**
         * Each with method stores its value, null included, and returns this builder for chaining;
         * calling one twice keeps the last value.
         */
        public MediaMetadataElement.Builder withPodcastDeeplink(String value) {
            this.podcastDeeplink = value;
            return this;
        }

        public MediaMetadataElement.Builder withMediaId(String value) {
            this.mediaId = value;
            return this;
        }

        public MediaMetadataElement.Builder withDurationSeconds(Long value) {
            this.durationSeconds = value;
            return this;
        }

        public MediaMetadataElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public MediaMetadataElement.Builder withArtwork(String value) {
            this.artwork = value;
            return this;
        }

        public MediaMetadataElement.Builder withSubtitle(String value) {
            this.subtitle = value;
            return this;
        }

        public MediaMetadataElement.Builder withOnAdditionalMetadataRequired(List<Method> value) {
            this.onAdditionalMetadataRequired = value;
            return this;
        }

        public MediaMetadataElement.Builder withOnTranscriptsRequired(List<Method> value) {
            this.onTranscriptsRequired = value;
            return this;
        }

        public MediaMetadataElement.Builder withMediaCollectionId(String value) {
            this.mediaCollectionId = value;
            return this;
        }

        public MediaMetadataElement.Builder withLogo(String value) {
            this.logo = value;
            return this;
        }

        public MediaMetadataElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }
    }
}
