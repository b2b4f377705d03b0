/*
 * Holds 24 values on top of the fields of WriteElement. Objects are made through the nested
 * Builder, whose populate sets the WriteElement fields first and then copies each field of its own
 * through the setters. equals, hashCode and compareTo all walk the same 24 getters in declaration
 * order and then defer to WriteElement. A field added here must therefore be added to all three
 * and to the Builder. Every field is a String, Long, Integer, Float or boolean.
 */
package Podcast.PlaybackMetricsInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;

/**
 * One playback metric record, written through app sync.
 */
public class PlaybackMetricWriteElement extends WriteElement {
    /**
     * Arrays.hashCode of a one-element array holding the class name, which is 31 plus that
     * String's hash. It is one of the 26 inputs to hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricWriteElement");
    /**
     * First key in compareTo, so two elements that differ here are ordered by this field alone,
     * whatever their other fields hold.
     */
    private String playbackInstanceId;
    private String podcastEpisodeVariantId;
    private String playbackSignalType;
    /**
     * A boxed Long, so it may be null. Null sorts before any number in compareTo, and in equals it
     * matches only null.
     */
    private Long playbackRequestedAtTimestampMilliseconds;
    /**
     * A boxed Integer, compared numerically.
     */
    private Integer rebufferCount;
    private Long rebufferDurationMilliseconds;
    private String audioUri;
    private Long currentProgressMilliseconds;
    private Long playbackStartOffsetMilliseconds;
    /**
     * Held as text, not as a Throwable, so it compares and hashes like any other string.
     */
    private String errorException;
    private String metricsPreset;
    private String playbackEngineType;
    private String selectionSourceSessionId;
    private String mediaId;
    private String podcastShowVariantId;
    private Long initialPlaybackStartDelayMilliseconds;
    /**
     * The one primitive field. It cannot be null, starts as false, and is boxed to Boolean
     * wherever the shared comparison code needs an Object.
     */
    private boolean isMediaDownloaded;
    private String mediaSubTitle;
    private String mediaTitle;
    private String mediaCollectionType;
    /**
     * A boxed Float, so compareTo and equals follow Float's rules. NaN equals NaN and sorts after
     * every other value, and -0.0f sorts before 0.0f and is not equal to it.
     */
    private Float currentPlaybackSpeed;
    private Long playbackStartedAtTimestampMilliseconds;
    private String mediaCollectionId;
    private String pageType;

    public static PlaybackMetricWriteElement.Builder builder() {
        return new PlaybackMetricWriteElement.Builder();
    }

    /**
     * Null-aware equality. The same reference or both null gives true, a null left side against a
     * non-null right gives false, and otherwise the left side's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * The varargs become an Object array for Arrays.hashCode, so order matters: the same values in
     * another order usually give a different hash.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getPlaybackInstanceId() {
        return this.playbackInstanceId;
    }

    public void setPlaybackInstanceId(String playbackInstanceId) {
        this.playbackInstanceId = playbackInstanceId;
    }

    public String getPodcastEpisodeVariantId() {
        return this.podcastEpisodeVariantId;
    }

    public void setPodcastEpisodeVariantId(String podcastEpisodeVariantId) {
        this.podcastEpisodeVariantId = podcastEpisodeVariantId;
    }

    public String getPlaybackSignalType() {
        return this.playbackSignalType;
    }

    public void setPlaybackSignalType(String playbackSignalType) {
        this.playbackSignalType = playbackSignalType;
    }

    public Long getPlaybackRequestedAtTimestampMilliseconds() {
        return this.playbackRequestedAtTimestampMilliseconds;
    }

    public void setPlaybackRequestedAtTimestampMilliseconds(Long playbackRequestedAtTimestampMilliseconds) {
        this.playbackRequestedAtTimestampMilliseconds = playbackRequestedAtTimestampMilliseconds;
    }

    public Integer getRebufferCount() {
        return this.rebufferCount;
    }

    public void setRebufferCount(Integer rebufferCount) {
        this.rebufferCount = rebufferCount;
    }

    public Long getRebufferDurationMilliseconds() {
        return this.rebufferDurationMilliseconds;
    }

    public void setRebufferDurationMilliseconds(Long rebufferDurationMilliseconds) {
        this.rebufferDurationMilliseconds = rebufferDurationMilliseconds;
    }

    public String getAudioUri() {
        return this.audioUri;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public Long getCurrentProgressMilliseconds() {
        return this.currentProgressMilliseconds;
    }

    public void setCurrentProgressMilliseconds(Long currentProgressMilliseconds) {
        this.currentProgressMilliseconds = currentProgressMilliseconds;
    }

    public Long getPlaybackStartOffsetMilliseconds() {
        return this.playbackStartOffsetMilliseconds;
    }

    public void setPlaybackStartOffsetMilliseconds(Long playbackStartOffsetMilliseconds) {
        this.playbackStartOffsetMilliseconds = playbackStartOffsetMilliseconds;
    }

    public String getErrorException() {
        return this.errorException;
    }

    public void setErrorException(String errorException) {
        this.errorException = errorException;
    }

    public String getMetricsPreset() {
        return this.metricsPreset;
    }

    public void setMetricsPreset(String metricsPreset) {
        this.metricsPreset = metricsPreset;
    }

    public String getPlaybackEngineType() {
        return this.playbackEngineType;
    }

    public void setPlaybackEngineType(String playbackEngineType) {
        this.playbackEngineType = playbackEngineType;
    }

    public String getSelectionSourceSessionId() {
        return this.selectionSourceSessionId;
    }

    public void setSelectionSourceSessionId(String selectionSourceSessionId) {
        this.selectionSourceSessionId = selectionSourceSessionId;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getPodcastShowVariantId() {
        return this.podcastShowVariantId;
    }

    public void setPodcastShowVariantId(String podcastShowVariantId) {
        this.podcastShowVariantId = podcastShowVariantId;
    }

    public Long getInitialPlaybackStartDelayMilliseconds() {
        return this.initialPlaybackStartDelayMilliseconds;
    }

    public void setInitialPlaybackStartDelayMilliseconds(Long initialPlaybackStartDelayMilliseconds) {
        this.initialPlaybackStartDelayMilliseconds = initialPlaybackStartDelayMilliseconds;
    }

    /**
     * The getter is "is" plus the property name isMediaDownloaded, hence the doubled prefix. It
     * returns false until set.
     */
    public boolean isIsMediaDownloaded() {
        return this.isMediaDownloaded;
    }

    /**
     * Takes a primitive, so unlike the other setters it cannot record an unknown value as null.
     */
    public void setIsMediaDownloaded(boolean isMediaDownloaded) {
        this.isMediaDownloaded = isMediaDownloaded;
    }

    public String getMediaSubTitle() {
        return this.mediaSubTitle;
    }

    public void setMediaSubTitle(String mediaSubTitle) {
        this.mediaSubTitle = mediaSubTitle;
    }

    public String getMediaTitle() {
        return this.mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public String getMediaCollectionType() {
        return this.mediaCollectionType;
    }

    public void setMediaCollectionType(String mediaCollectionType) {
        this.mediaCollectionType = mediaCollectionType;
    }

    public Float getCurrentPlaybackSpeed() {
        return this.currentPlaybackSpeed;
    }

    public void setCurrentPlaybackSpeed(Float currentPlaybackSpeed) {
        this.currentPlaybackSpeed = currentPlaybackSpeed;
    }

    public Long getPlaybackStartedAtTimestampMilliseconds() {
        return this.playbackStartedAtTimestampMilliseconds;
    }

    public void setPlaybackStartedAtTimestampMilliseconds(Long playbackStartedAtTimestampMilliseconds) {
        this.playbackStartedAtTimestampMilliseconds = playbackStartedAtTimestampMilliseconds;
    }

    public String getMediaCollectionId() {
        return this.mediaCollectionId;
    }

    public void setMediaCollectionId(String mediaCollectionId) {
        this.mediaCollectionId = mediaCollectionId;
    }

    public String getPageType() {
        return this.pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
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
        // instanceof also admits subclasses, so a subclass instance gets the field-by-field
        // comparison too.
        if (!(other instanceof PlaybackMetricWriteElement)) {
            return 1;
        }
        PlaybackMetricWriteElement rhs = (PlaybackMetricWriteElement) other;
        {
            // Each block skips its field when both sides hold the same reference, which includes
            // both being null. Every field type here is Comparable, so the hash-code fallback in
            // these blocks never runs for this class.
            Object lhsValue = getPlaybackInstanceId();
            Object rhsValue = rhs.getPlaybackInstanceId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings compare by UTF-16 code units. So "Z" sorts before "a" (90 - 97 = -7),
                // and "10" sorts before "9".
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Reached only when playbackInstanceId ties. A result of 0 here lets the next block
            // run.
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
            // Compared case-sensitively: "Pause" against "pause" gives 'P' - 'p' = -32.
            Object lhsValue = getPlaybackSignalType();
            Object rhsValue = rhs.getPlaybackSignalType();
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
            // Two distinct Long objects holding the same number pass the reference check but
            // compare as 0, so equal timestamps still fall through.
            Object lhsValue = getPlaybackRequestedAtTimestampMilliseconds();
            Object rhsValue = rhs.getPlaybackRequestedAtTimestampMilliseconds();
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
            // Integer.compareTo returns -1, 0 or 1, so 2 rebuffers against 3 gives -1.
            Object lhsValue = getRebufferCount();
            Object rhsValue = rhs.getRebufferCount();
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
            // Numeric comparison: 1500 against 900 gives 1.
            Object lhsValue = getRebufferDurationMilliseconds();
            Object rhsValue = rhs.getRebufferDurationMilliseconds();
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
            // Compared character by character with no normalization. "abc" against "ab" gives 1,
            // from the length difference.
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
        {
            // A null progress sorts before every set value: null here against 0 returns -1 at
            // once.
            Object lhsValue = getCurrentProgressMilliseconds();
            Object rhsValue = rhs.getCurrentProgressMilliseconds();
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
            // An offset of 0 against null returns 1, since only the right side is null.
            Object lhsValue = getPlaybackStartOffsetMilliseconds();
            Object rhsValue = rhs.getPlaybackStartOffsetMilliseconds();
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
            // A string that is a prefix of the other sorts first: "err" against "error" gives 3 -
            // 5 = -2.
            Object lhsValue = getErrorException();
            Object rhsValue = rhs.getErrorException();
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
            // The same string rule applies: the first differing character decides, so "b" against
            // "a" gives 1.
            Object lhsValue = getMetricsPreset();
            Object rhsValue = rhs.getMetricsPreset();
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
            // Equal strings held in different objects pass the reference check, reach compareTo
            // and give 0, so the chain goes on.
            Object lhsValue = getPlaybackEngineType();
            Object rhsValue = rhs.getPlaybackEngineType();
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
            // Compared only when every earlier field ties.
            Object lhsValue = getSelectionSourceSessionId();
            Object rhsValue = rhs.getSelectionSourceSessionId();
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
            // mediaId is the 14th key. Its place in the chain, not its meaning, sets its weight in
            // the order.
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
            // Comes right after mediaId, so it matters only for elements whose first 14 fields all
            // tie.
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
            // Compared numerically, negatives included: -1 against 0 gives -1.
            Object lhsValue = getInitialPlaybackStartDelayMilliseconds();
            Object rhsValue = rhs.getInitialPlaybackStartDelayMilliseconds();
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
            // The primitive is boxed through Boolean.valueOf, which returns the shared TRUE or
            // FALSE object. Equal flags therefore pass the reference check and are skipped.
            // Neither side can be null here, and false against true gives -1.
            Object lhsValue = isIsMediaDownloaded();
            Object rhsValue = rhs.isIsMediaDownloaded();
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
            // mediaSubTitle precedes mediaTitle in this chain, so a subtitle difference decides
            // before any title difference.
            Object lhsValue = getMediaSubTitle();
            Object rhsValue = rhs.getMediaSubTitle();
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
            // Title text is compared exactly. A space (32) sorts before any letter, so leading
            // spaces change the order.
            Object lhsValue = getMediaTitle();
            Object rhsValue = rhs.getMediaTitle();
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
            Object lhsValue = getMediaCollectionType();
            Object rhsValue = rhs.getMediaCollectionType();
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
            // Uses Float.compareTo: 1.5f against 1.0f gives 1, and NaN against any number gives 1.
            Object lhsValue = getCurrentPlaybackSpeed();
            Object rhsValue = rhs.getCurrentPlaybackSpeed();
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
            // Decides only when every field before it ties, including
            // playbackRequestedAtTimestampMilliseconds.
            Object lhsValue = getPlaybackStartedAtTimestampMilliseconds();
            Object rhsValue = rhs.getPlaybackStartedAtTimestampMilliseconds();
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
            // Comes after mediaCollectionType, with the speed and start-time fields between them.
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
            // The last field of this class; a tie here hands the decision to WriteElement.
            Object lhsValue = getPageType();
            Object rhsValue = rhs.getPageType();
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
        // Reached only when all 24 fields tie, so the result is whatever WriteElement's ordering
        // returns.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlaybackMetricWriteElement)) {
            return false;
        }
        PlaybackMetricWriteElement rhs = (PlaybackMetricWriteElement) obj;
        // Checks WriteElement's fields first, then each field here in declaration order, stopping
        // at the first mismatch. The Float field uses Float.equals, so NaN matches NaN while 0.0f
        // and -0.0f differ.
        return super.equals(obj)
                && internalEqualityCheck(getPlaybackInstanceId(), rhs.getPlaybackInstanceId())
                && internalEqualityCheck(getPodcastEpisodeVariantId(), rhs.getPodcastEpisodeVariantId())
                && internalEqualityCheck(getPlaybackSignalType(), rhs.getPlaybackSignalType())
                && internalEqualityCheck(getPlaybackRequestedAtTimestampMilliseconds(), rhs.getPlaybackRequestedAtTimestampMilliseconds())
                && internalEqualityCheck(getRebufferCount(), rhs.getRebufferCount())
                && internalEqualityCheck(getRebufferDurationMilliseconds(), rhs.getRebufferDurationMilliseconds())
                && internalEqualityCheck(getAudioUri(), rhs.getAudioUri())
                && internalEqualityCheck(getCurrentProgressMilliseconds(), rhs.getCurrentProgressMilliseconds())
                && internalEqualityCheck(getPlaybackStartOffsetMilliseconds(), rhs.getPlaybackStartOffsetMilliseconds())
                && internalEqualityCheck(getErrorException(), rhs.getErrorException())
                && internalEqualityCheck(getMetricsPreset(), rhs.getMetricsPreset())
                && internalEqualityCheck(getPlaybackEngineType(), rhs.getPlaybackEngineType())
                && internalEqualityCheck(getSelectionSourceSessionId(), rhs.getSelectionSourceSessionId())
                && internalEqualityCheck(getMediaId(), rhs.getMediaId())
                && internalEqualityCheck(getPodcastShowVariantId(), rhs.getPodcastShowVariantId())
                && internalEqualityCheck(getInitialPlaybackStartDelayMilliseconds(), rhs.getInitialPlaybackStartDelayMilliseconds())
                && internalEqualityCheck(isIsMediaDownloaded(), rhs.isIsMediaDownloaded())
                && internalEqualityCheck(getMediaSubTitle(), rhs.getMediaSubTitle())
                && internalEqualityCheck(getMediaTitle(), rhs.getMediaTitle())
                && internalEqualityCheck(getMediaCollectionType(), rhs.getMediaCollectionType())
                && internalEqualityCheck(getCurrentPlaybackSpeed(), rhs.getCurrentPlaybackSpeed())
                && internalEqualityCheck(getPlaybackStartedAtTimestampMilliseconds(), rhs.getPlaybackStartedAtTimestampMilliseconds())
                && internalEqualityCheck(getMediaCollectionId(), rhs.getMediaCollectionId())
                && internalEqualityCheck(getPageType(), rhs.getPageType());
    }

    @Override
    public int hashCode() {
        // There are 26 inputs: the supertype hash, classNameHashCode, then the 24 fields in the
        // same order as equals, and each of these fields is also compared in equals. A boxed true
        // hashes as 1231, false as 1237 and a null field as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPlaybackInstanceId(), getPodcastEpisodeVariantId(), getPlaybackSignalType(), getPlaybackRequestedAtTimestampMilliseconds(), getRebufferCount(), getRebufferDurationMilliseconds(), getAudioUri(), getCurrentProgressMilliseconds(), getPlaybackStartOffsetMilliseconds(), getErrorException(), getMetricsPreset(), getPlaybackEngineType(), getSelectionSourceSessionId(), getMediaId(), getPodcastShowVariantId(), getInitialPlaybackStartDelayMilliseconds(), isIsMediaDownloaded(), getMediaSubTitle(), getMediaTitle(), getMediaCollectionType(), getCurrentPlaybackSpeed(), getPlaybackStartedAtTimestampMilliseconds(), getMediaCollectionId(), getPageType());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        protected String playbackInstanceId;
        protected String podcastEpisodeVariantId;
        protected String playbackSignalType;
        protected Long playbackRequestedAtTimestampMilliseconds;
        protected Integer rebufferCount;
        protected Long rebufferDurationMilliseconds;
        protected String audioUri;
        protected Long currentProgressMilliseconds;
        protected Long playbackStartOffsetMilliseconds;
        protected String errorException;
        protected String metricsPreset;
        protected String playbackEngineType;
        protected String selectionSourceSessionId;
        protected String mediaId;
        protected String podcastShowVariantId;
        protected Long initialPlaybackStartDelayMilliseconds;
        /**
         * A primitive, so a builder that never calls withIsMediaDownloaded builds with false
         * rather than null.
         */
        protected boolean isMediaDownloaded;
        protected String mediaSubTitle;
        protected String mediaTitle;
        protected String mediaCollectionType;
        protected Float currentPlaybackSpeed;
        protected Long playbackStartedAtTimestampMilliseconds;
        protected String mediaCollectionId;
        protected String pageType;

        /**
         * The builder is not reset, so a second build() gives an object with the same field values
         * unless a with method ran in between.
         */
        public PlaybackMetricWriteElement build() {
            PlaybackMetricWriteElement instance = new PlaybackMetricWriteElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate runs first, so WriteElement's fields, such as the one set by withId, are
         * in place before this class's 24 setters run.
         */
        protected void populate(PlaybackMetricWriteElement instance) {
            super.populate(instance);
            instance.setPlaybackInstanceId(this.playbackInstanceId);
            instance.setPodcastEpisodeVariantId(this.podcastEpisodeVariantId);
            instance.setPlaybackSignalType(this.playbackSignalType);
            instance.setPlaybackRequestedAtTimestampMilliseconds(this.playbackRequestedAtTimestampMilliseconds);
            instance.setRebufferCount(this.rebufferCount);
            instance.setRebufferDurationMilliseconds(this.rebufferDurationMilliseconds);
            instance.setAudioUri(this.audioUri);
            instance.setCurrentProgressMilliseconds(this.currentProgressMilliseconds);
            instance.setPlaybackStartOffsetMilliseconds(this.playbackStartOffsetMilliseconds);
            instance.setErrorException(this.errorException);
            instance.setMetricsPreset(this.metricsPreset);
            instance.setPlaybackEngineType(this.playbackEngineType);
            instance.setSelectionSourceSessionId(this.selectionSourceSessionId);
            instance.setMediaId(this.mediaId);
            instance.setPodcastShowVariantId(this.podcastShowVariantId);
            instance.setInitialPlaybackStartDelayMilliseconds(this.initialPlaybackStartDelayMilliseconds);
            instance.setIsMediaDownloaded(this.isMediaDownloaded);
            instance.setMediaSubTitle(this.mediaSubTitle);
            instance.setMediaTitle(this.mediaTitle);
            instance.setMediaCollectionType(this.mediaCollectionType);
            instance.setCurrentPlaybackSpeed(this.currentPlaybackSpeed);
            instance.setPlaybackStartedAtTimestampMilliseconds(this.playbackStartedAtTimestampMilliseconds);
            instance.setMediaCollectionId(this.mediaCollectionId);
            instance.setPageType(this.pageType);
        }

        /**
         * Each with method stores one value and returns this for chaining. A later call for the
         * same field overwrites the earlier value.
         */
        public PlaybackMetricWriteElement.Builder withPlaybackInstanceId(String value) {
            this.playbackInstanceId = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withPodcastEpisodeVariantId(String value) {
            this.podcastEpisodeVariantId = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withPlaybackSignalType(String value) {
            this.playbackSignalType = value;
            return this;
        }

        /**
         * Stored as given, with no range check, so zero or negative values pass through to the
         * built object.
         */
        public PlaybackMetricWriteElement.Builder withPlaybackRequestedAtTimestampMilliseconds(Long value) {
            this.playbackRequestedAtTimestampMilliseconds = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withRebufferCount(Integer value) {
            this.rebufferCount = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withRebufferDurationMilliseconds(Long value) {
            this.rebufferDurationMilliseconds = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withAudioUri(String value) {
            this.audioUri = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withCurrentProgressMilliseconds(Long value) {
            this.currentProgressMilliseconds = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withPlaybackStartOffsetMilliseconds(Long value) {
            this.playbackStartOffsetMilliseconds = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withErrorException(String value) {
            this.errorException = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withMetricsPreset(String value) {
            this.metricsPreset = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withPlaybackEngineType(String value) {
            this.playbackEngineType = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withSelectionSourceSessionId(String value) {
            this.selectionSourceSessionId = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withMediaId(String value) {
            this.mediaId = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withPodcastShowVariantId(String value) {
            this.podcastShowVariantId = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withInitialPlaybackStartDelayMilliseconds(Long value) {
            this.initialPlaybackStartDelayMilliseconds = value;
            return this;
        }

        /**
         * Takes a primitive to match the field. Passing a null Boolean object here throws a
         * NullPointerException when it is unboxed.
         */
        public PlaybackMetricWriteElement.Builder withIsMediaDownloaded(boolean value) {
            this.isMediaDownloaded = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withMediaSubTitle(String value) {
            this.mediaSubTitle = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withMediaTitle(String value) {
            this.mediaTitle = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withMediaCollectionType(String value) {
            this.mediaCollectionType = value;
            return this;
        }

        /**
         * Kept as given with no range check, so 0, negative or NaN speeds reach the built object.
         */
        public PlaybackMetricWriteElement.Builder withCurrentPlaybackSpeed(Float value) {
            this.currentPlaybackSpeed = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withPlaybackStartedAtTimestampMilliseconds(Long value) {
            this.playbackStartedAtTimestampMilliseconds = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withMediaCollectionId(String value) {
            this.mediaCollectionId = value;
            return this;
        }

        public PlaybackMetricWriteElement.Builder withPageType(String value) {
            this.pageType = value;
            return this;
        }

        /**
         * Overrides only to narrow the return type, so withId can sit anywhere in a chain that
         * ends in build() returning this class.
         */
        @Override
        public PlaybackMetricWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
