/*
 * Holds the descriptive and playback attributes of one track as a mutable bean that extends Hint,
 * filled through setters and read back through getters. Its equals, hashCode and compareTo each
 * walk the same fixed sequence of twenty-six fields, from playmodeEligibility to popularity, and
 * each combines that walk with the matching Hint method. compareTo checks the fields in that
 * sequence and ranks a null field before a set one. It stops at the first difference and defers to
 * Hint only when every field ties. Besides the instance fields, the only state is a per-class hash
 * constant that hashCode folds in.
 */
package com.amazon.layout.music.model;

import com.amazon.musicensembleservice.ParentalControls;
import com.amazon.musicensembleservice.PlaymodeEligibility;

import java.util.Arrays;
import java.util.List;

/**
 * Every attribute is a reference or boxed type, so any of them may be null, and null is a real
 * state: equals treats two nulls as equal, and compareTo ranks a null field before any non-null
 * value.
 */
public class TrackHint extends Hint {
    /**
     * Computed once when the class loads, by hashing a one-element array that holds the class name
     * string, which gives 31 plus that string's hashCode; hashCode mixes it in right after Hint's
     * hash.
     */
    private static final int classNameHashCode
            = internalHashCodeCompute("com.amazon.layout.music.model.TrackHint");
    private String albumArtImageUrl;
    private String albumArtistAsin;
    private String albumArtistName;
    private String albumAsin;
    private String albumName;
    private String artistAsin;
    private String artistName;
    private String asin;
    private String assetType;
    /**
     * Held by reference exactly as passed to setContentEncoding; equals and hashCode go through
     * List.equals and List.hashCode, so they depend on the elements and their order.
     */
    private List<String> contentEncoding;
    private Integer discNumber;
    private Integer duration;
    private String genreName;
    private Boolean isMusicSubscription;
    private Boolean isPrime;
    private Boolean isRecommended;
    private Boolean isSonicRush;
    private Boolean isSonicRushOnDemandPlayable;
    private String languagesOfPerformance;
    private ParentalControls parentalControls;
    private String pid;
    private PlaymodeEligibility playmodeEligibility;
    /**
     * Compared with Double.compareTo and Double.equals, under which NaN matches NaN and 0.0
     * differs from -0.0.
     */
    private Double popularity;
    private String recentlyPlayedEntityType;
    private String title;
    private Integer trackNumber;
    
    /**
     * Null-safe equality: the reference test makes two nulls, or the same object, equal. A null
     * lhs against a non-null rhs is unequal, and in every other case the result is whatever
     * lhs.equals(rhs) returns.
     */
    private static boolean internalEqualityCheck(final Object lhs,
            final Object rhs) {
        return lhs == rhs ? true : (lhs == null ? false : lhs.equals(rhs));
    }
    
    /**
     * Varargs wrapper over Arrays.hashCode: the result starts at 1 and becomes 31 * result +
     * element hash for each argument in turn, with null counting as 0, so argument order changes
     * the result; e.g. (1, null) gives 31 * (31 * 1 + 1) + 0 = 992.
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }
    
    /**
     * After the null, identity and type checks, orders field by field in the same sequence used by
     * equals and hashCode, then by Hint's own compareTo. A null argument gives -1, so this
     * instance sorts before null; the same instance gives 0. The unchecked warning comes from the
     * raw Comparable cast in the contentEncoding step.
     */
    @Override
    @SuppressWarnings("unchecked")
    @Deprecated
    public int compareTo(@Deprecated Hint o) {
        if (o == null) {
            return -1;
        }

        if (o == this) {
            return 0;
        }

        // Only the argument's type is tested here: a TrackHint compared with a Hint of another
        // type returns 1, while the reverse call's result depends on that other type's compareTo.
        if (!(o instanceof TrackHint)) {
            return 1;
        }

        TrackHint other = (TrackHint) o;

        {
            // Every block follows one pattern. The != test is a reference check, so identical
            // references, including both null, skip straight to the next field. A null on this
            // side returns -1 and a null on the other side returns 1. Otherwise the field's own
            // compareTo decides, and only a non-zero result ends the walk. Two distinct but equal
            // boxed values, e.g. two Integer 300 objects, reach compareTo, get 0 and move on.
            PlaymodeEligibility lhs = this.getPlaymodeEligibility();
            PlaymodeEligibility rhs = other.getPlaymodeEligibility();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            // Second key: String.compareTo orders by UTF-16 code unit, not alphabetically by case,
            // so "B" sorts before "a" (66 < 97).
            String lhs = this.getAsin();
            String rhs = other.getAsin();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getArtistName();
            String rhs = other.getArtistName();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getRecentlyPlayedEntityType();
            String rhs = other.getRecentlyPlayedEntityType();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getTitle();
            String rhs = other.getTitle();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getAlbumArtImageUrl();
            String rhs = other.getAlbumArtImageUrl();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            // Boolean.compareTo puts false before true, so when all earlier keys tie, a track
            // whose isIsPrime() is false sorts ahead of one where it is true.
            Boolean lhs = this.isIsPrime();
            Boolean rhs = other.isIsPrime();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getGenreName();
            String rhs = other.getGenreName();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            // Numeric order on the boxed value: a duration of 180 sorts before 240, and null sorts
            // before both.
            Integer lhs = this.getDuration();
            Integer rhs = other.getDuration();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            Boolean lhs = this.isIsSonicRush();
            Boolean rhs = other.isIsSonicRush();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getAlbumArtistName();
            String rhs = other.getAlbumArtistName();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            // The order here comes from ParentalControls' own compareTo, just as the first key
            // used PlaymodeEligibility's.
            ParentalControls lhs = this.getParentalControls();
            ParentalControls rhs = other.getParentalControls();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            Boolean lhs = this.isIsRecommended();
            Boolean rhs = other.isIsRecommended();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            Integer lhs = this.getTrackNumber();
            Integer rhs = other.getTrackNumber();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getPid();
            String rhs = other.getPid();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            Boolean lhs = this.isIsSonicRushOnDemandPlayable();
            Boolean rhs = other.isIsSonicRushOnDemandPlayable();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getAssetType();
            String rhs = other.getAssetType();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getLanguagesOfPerformance();
            String rhs = other.getLanguagesOfPerformance();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getAlbumName();
            String rhs = other.getAlbumName();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            // List has no natural order. A list that also implements Comparable uses that order;
            // otherwise two unequal lists are ranked by hashCode. If two unequal lists have the
            // same hash, the step counts as a tie and the walk moves on.
            List<String> lhs = this.getContentEncoding();
            List<String> rhs = other.getContentEncoding();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else if (lhs instanceof Comparable) {
                    int ret = ((Comparable) lhs).compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!lhs.equals(rhs)) {
                    // Hash order, not element order: ["a"] hashes to 31 + 97 = 128 and ["b"] to 31
                    // + 98 = 129, so a track with ["a"] returns -1 against one with ["b"].
                    int lhsHashCode = lhs.hashCode();
                    int rhsHashCode = rhs.hashCode();

                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    } else if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            String lhs = this.getArtistAsin();
            String rhs = other.getArtistAsin();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            Boolean lhs = this.isIsMusicSubscription();
            Boolean rhs = other.isIsMusicSubscription();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getAlbumAsin();
            String rhs = other.getAlbumAsin();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            Integer lhs = this.getDiscNumber();
            Integer rhs = other.getDiscNumber();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            String lhs = this.getAlbumArtistAsin();
            String rhs = other.getAlbumArtistAsin();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        {
            // Double.compareTo ranks NaN above every other value and -0.0 below 0.0, so this last
            // key is a total order even for NaN.
            Double lhs = this.getPopularity();
            Double rhs = other.getPopularity();

            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    int ret = lhs.compareTo(rhs);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }
        // Reached only when all twenty-six keys tie, whether through a shared reference, both
        // being null or compareTo returning 0; Hint's compareTo then decides.
        return super.compareTo(o);
    }
    
    /**
     * instanceof is false for null and for any non-TrackHint, so those return false without
     * calling Hint's equals; subclasses of TrackHint pass the test. For a TrackHint, Hint's equals
     * runs first and then each field goes through internalEqualityCheck in the compareTo sequence,
     * with && stopping at the first mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TrackHint)
        return super.equals(obj) &&internalEqualityCheck(getPlaymodeEligibility(), ((TrackHint)obj).getPlaymodeEligibility()) &&internalEqualityCheck(getAsin(), ((TrackHint)obj).getAsin())	 &&	internalEqualityCheck(getArtistName(), ((TrackHint)obj).getArtistName())	 &&	internalEqualityCheck(getRecentlyPlayedEntityType(), ((TrackHint)obj).getRecentlyPlayedEntityType())	 &&	internalEqualityCheck(getTitle(), ((TrackHint)obj).getTitle())	 &&	internalEqualityCheck(getAlbumArtImageUrl(), ((TrackHint)obj).getAlbumArtImageUrl())	 &&	internalEqualityCheck(isIsPrime(), ((TrackHint)obj).isIsPrime())	 &&	internalEqualityCheck(getGenreName(), ((TrackHint)obj).getGenreName())	 &&	internalEqualityCheck(getDuration(), ((TrackHint)obj).getDuration())	 &&	internalEqualityCheck(isIsSonicRush(), ((TrackHint)obj).isIsSonicRush())	 &&	internalEqualityCheck(getAlbumArtistName(), ((TrackHint)obj).getAlbumArtistName())	 &&	internalEqualityCheck(getParentalControls(), ((TrackHint)obj).getParentalControls())	 &&	internalEqualityCheck(isIsRecommended(), ((TrackHint)obj).isIsRecommended())	 &&	internalEqualityCheck(getTrackNumber(), ((TrackHint)obj).getTrackNumber())	 &&	internalEqualityCheck(getPid(), ((TrackHint)obj).getPid())	 &&	internalEqualityCheck(isIsSonicRushOnDemandPlayable(), ((TrackHint)obj).isIsSonicRushOnDemandPlayable())	 &&	internalEqualityCheck(getAssetType(), ((TrackHint)obj).getAssetType())	 &&	internalEqualityCheck(getLanguagesOfPerformance(), ((TrackHint)obj).getLanguagesOfPerformance())	 &&	internalEqualityCheck(getAlbumName(), ((TrackHint)obj).getAlbumName())	 &&	internalEqualityCheck(getContentEncoding(), ((TrackHint)obj).getContentEncoding())	 &&	internalEqualityCheck(getArtistAsin(), ((TrackHint)obj).getArtistAsin())	 &&	internalEqualityCheck(isIsMusicSubscription(), ((TrackHint)obj).isIsMusicSubscription())	 &&	internalEqualityCheck(getAlbumAsin(), ((TrackHint)obj).getAlbumAsin())	 &&	internalEqualityCheck(getDiscNumber(), ((TrackHint)obj).getDiscNumber())	 &&	internalEqualityCheck(getAlbumArtistAsin(), ((TrackHint)obj).getAlbumArtistAsin())	 &&	internalEqualityCheck(getPopularity(), ((TrackHint)obj).getPopularity());
        return false;
    }
    
    public String getAlbumArtImageUrl() {
        return this.albumArtImageUrl;
    }
    
    public String getAlbumArtistAsin() {
        return this.albumArtistAsin;
    }
    
    public String getAlbumArtistName() {
        return this.albumArtistName;
    }
    
    public String getAlbumAsin() {
        return this.albumAsin;
    }
    
    public String getAlbumName() {
        return this.albumName;
    }
    
    public String getArtistAsin() {
        return this.artistAsin;
    }
    
    public String getArtistName() {
        return this.artistName;
    }
    
    public String getAsin() {
        return this.asin;
    }
    
    public String getAssetType() {
        return this.assetType;
    }
    
    /**
     * Returns the stored list itself, so changes made through it alter this object's equality,
     * hash and ordering.
     */
    public List<String> getContentEncoding() {
        return this.contentEncoding;
    }
    
    public Integer getDiscNumber() {
        return this.discNumber;
    }
    
    public Integer getDuration() {
        return this.duration;
    }
    
    public String getGenreName() {
        return this.genreName;
    }
    
    public String getLanguagesOfPerformance() {
        return this.languagesOfPerformance;
    }
    
    public ParentalControls getParentalControls() {
        return this.parentalControls;
    }
    
    public String getPid() {
        return this.pid;
    }
    
    public PlaymodeEligibility getPlaymodeEligibility() {
        return this.playmodeEligibility;
    }
    
    public Double getPopularity() {
        return this.popularity;
    }
    
    public String getRecentlyPlayedEntityType() {
        return this.recentlyPlayedEntityType;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public Integer getTrackNumber() {
        return this.trackNumber;
    }
    
    /**
     * Feeds Hint's hash, the class constant and then every field, in the same sequence as equals,
     * into internalHashCodeCompute. Objects whose fields all match therefore hash alike whenever
     * their Hint hashes match. Reordering the arguments would change every computed hash value.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPlaymodeEligibility(), getAsin(), getArtistName(), getRecentlyPlayedEntityType(), getTitle(), getAlbumArtImageUrl(), isIsPrime(), getGenreName(), getDuration(), isIsSonicRush(), getAlbumArtistName(), getParentalControls(), isIsRecommended(), getTrackNumber(), getPid(), isIsSonicRushOnDemandPlayable(), getAssetType(), getLanguagesOfPerformance(), getAlbumName(), getContentEncoding(), getArtistAsin(), isIsMusicSubscription(), getAlbumAsin(), getDiscNumber(), getAlbumArtistAsin(), getPopularity());
    }
    
    /**
     * The Boolean getters return the boxed value, which may be null; unboxing an unset one
     * straight into a boolean throws NullPointerException.
     */
    public Boolean isIsMusicSubscription() {
        return this.isMusicSubscription;
    }
    
    public Boolean isIsPrime() {
        return this.isPrime;
    }
    
    public Boolean isIsRecommended() {
        return this.isRecommended;
    }
    
    public Boolean isIsSonicRush() {
        return this.isSonicRush;
    }
    
    public Boolean isIsSonicRushOnDemandPlayable() {
        return this.isSonicRushOnDemandPlayable;
    }
    
    /**
     * Setters store values without checks. equals, hashCode and compareTo all read these fields,
     * so changing one on an object already used as a HashMap key or held in a TreeSet leaves it
     * filed in the wrong place.
     */
    public void setAlbumArtImageUrl(String albumArtImageUrl) {
        this.albumArtImageUrl = albumArtImageUrl;
    }
    
    public void setAlbumArtistAsin(String albumArtistAsin) {
        this.albumArtistAsin = albumArtistAsin;
    }
    
    public void setAlbumArtistName(String albumArtistName) {
        this.albumArtistName = albumArtistName;
    }
    
    public void setAlbumAsin(String albumAsin) {
        this.albumAsin = albumAsin;
    }
    
    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
    
    public void setArtistAsin(String artistAsin) {
        this.artistAsin = artistAsin;
    }
    
    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
    
    public void setAsin(String asin) {
        this.asin = asin;
    }
    
    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }
    
    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up in this object's equality, hash and order.
     */
    public void setContentEncoding(List<String> contentEncoding) {
        this.contentEncoding = contentEncoding;
    }
    
    public void setDiscNumber(Integer discNumber) {
        this.discNumber = discNumber;
    }
    
    public void setDuration(Integer duration) {
        this.duration = duration;
    }
    
    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }
    
    /**
     * null is accepted and kept as a third state distinct from false: equals tells it apart, and
     * compareTo ranks it before both false and true.
     */
    public void setIsMusicSubscription(Boolean isMusicSubscription) {
        this.isMusicSubscription = isMusicSubscription;
    }
    
    public void setIsPrime(Boolean isPrime) {
        this.isPrime = isPrime;
    }
    
    public void setIsRecommended(Boolean isRecommended) {
        this.isRecommended = isRecommended;
    }
    
    public void setIsSonicRush(Boolean isSonicRush) {
        this.isSonicRush = isSonicRush;
    }
    
    public void setIsSonicRushOnDemandPlayable(Boolean isSonicRushOnDemandPlayable) {
        this.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
    }
    
    public void setLanguagesOfPerformance(String languagesOfPerformance) {
        this.languagesOfPerformance = languagesOfPerformance;
    }
    
    public void setParentalControls(ParentalControls parentalControls) {
        this.parentalControls = parentalControls;
    }
    
    public void setPid(String pid) {
        this.pid = pid;
    }
    
    public void setPlaymodeEligibility(PlaymodeEligibility playmodeEligibility) {
        this.playmodeEligibility = playmodeEligibility;
    }
    
    /**
     * NaN and -0.0 are stored as given, and equals and compareTo handle them by Double's rules,
     * not by ==.
     */
    public void setPopularity(Double popularity) {
        this.popularity = popularity;
    }
    
    public void setRecentlyPlayedEntityType(String recentlyPlayedEntityType) {
        this.recentlyPlayedEntityType = recentlyPlayedEntityType;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Track number is the fourteenth ordering key, after isRecommended and before pid; it compares
     * numerically, so 2 sorts before 10, unlike the string keys where "10" precedes "2".
     */
    public void setTrackNumber(Integer trackNumber) {
        this.trackNumber = trackNumber;
    }
    
}
