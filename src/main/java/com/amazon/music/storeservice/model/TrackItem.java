/*
 * Holds one track's catalog data as a mutable bean of 45 nullable fields, filled through setters
 * and read through getters with no validation, defaults or copying. equals, hashCode and compareTo
 * each walk every field in the same fixed order, from title first to hasLyrics last. Two items
 * therefore match only when all 45 values match. equals and hashCode treat null as a value in its
 * own right, and hashCode also mixes in a constant taken from the class name. compareTo gives a
 * field-by-field lexicographic ordering in which a null field sorts before a set one, and it is
 * deprecated in favour of equals for equality checks.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.ParentalControls;
import com.amazon.musicensembleservice.PlaymodeEligibility;

import java.util.Arrays;
import java.util.List;

/**
 * Implementing Comparable lets items go into sorted collections and Collections.sort. compareTo
 * returns 0 only after every field has tied, so its ties line up with equals. The list fields,
 * which can tie on hash code alone, are the one place where the two may differ.
 */
public class TrackItem implements java.lang.Comparable<TrackItem> {

    /**
     * Nested model object that is held in a Comparable variable inside compareTo, so Album must
     * implement Comparable for this class to compile. Album's own equals, hashCode and compareTo
     * decide how this field takes part in them here.
     */
    private Album album;
    private String albumArtistAsin;
    private String albumArtistName;
    private Artist artist;
    private String asin;
    /**
     * Stored as the caller's list reference. The setter does not copy it, so edits made to that
     * list elsewhere change this item's equals and hashCode results.
     */
    private List<AssetQualityItem> assetQualities;
    private String assetType;
    private List<String> contentEncoding;
    private Integer discNum;
    private Integer duration;
    private String genreName;
    private String globalAsin;
    /**
     * Each Boolean flag is tri-state: null, false or true. equals treats null as different from
     * false. In compareTo null sorts first, then false before true.
     */
    private Boolean hasLyrics;
    private Boolean isFree;
    private Boolean isFreeOnDemandPlayable;
    private Boolean isInLibrary;
    private Boolean isMusicSubscription;
    private Boolean isPreorderEligible;
    private Boolean isPrime;
    private Boolean isSonicRush;
    private Boolean isSonicRushOnDemandPlayable;
    private Boolean isTwitchRadio;
    private String isrc;
    private Integer itemIndex;
    private String languagesOfPerformance;
    private String objectId;
    /**
     * Compared numerically as a Long in compareTo, so larger values sort later and an unset value
     * sorts before any set one.
     */
    private Long originalReleaseDate;
    private Boolean owned;
    private ParentalControls parentalControls;
    private String pid;
    private PlaymodeEligibility playmodeEligibility;
    /**
     * Double.equals and Double.compareTo both treat NaN as equal to itself and -0.0 as different
     * from 0.0. Equality and ordering therefore agree for this field even at those edge values.
     */
    private Double popularity;
    private String primaryArtistName;
    private Purchase purchase;
    private String requestedAsin;
    private Review reviews;
    private List<String> songWriters;
    private String spiritualCategory;
    private Long streetDate;
    private String title;
    /**
     * Kept as a String, so ordering is textual rather than numeric; compareTo places "10" before
     * "9" because '1' is below '9'.
     */
    private String trackNum;
    private TrackPurchaseOptionsData trackPurchaseOptionsData;
    private Double transformedPopularity;
    private String type;
    private VideoItem video;

    /**
     * Compares this object to the specified object. The result is {@code true} if and only if the
     * argument is not {@code null} and is a {@code TrackItem} object that contains the same values as
     * this object.
     *
     * @param obj The object to compare this {@code com.amazon.music.storeservice.model.TrackItem} against
     * @return {@code true} if the objects are equal, {@code false} otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof yields false for null, so a null argument returns false before any getter
        // runs. instanceof also accepts subclasses. The && chain stops at the first field that
        // differs, and it uses the same field order as hashCode and compareTo. Because all 45
        // fields are checked, two items with equal content but different list or nested-object
        // instances still compare equal, as long as those objects' own equals agree.
        return ((obj instanceof TrackItem)&&(internalEqualityCheck(this.getTitle(), ((TrackItem) obj).getTitle())&&internalEqualityCheck(this.getIsrc(), ((TrackItem) obj).getIsrc())&&internalEqualityCheck(this.getSpiritualCategory(), ((TrackItem) obj).getSpiritualCategory())&&internalEqualityCheck(this.getReviews(), ((TrackItem) obj).getReviews())&&internalEqualityCheck(this.getType(), ((TrackItem) obj).getType())&&internalEqualityCheck(this.getArtist(), ((TrackItem) obj).getArtist())&&internalEqualityCheck(this.getPopularity(), ((TrackItem) obj).getPopularity())&&internalEqualityCheck(this.isIsFree(), ((TrackItem) obj).isIsFree())&&internalEqualityCheck(this.getTransformedPopularity(), ((TrackItem) obj).getTransformedPopularity())&&internalEqualityCheck(this.getDuration(), ((TrackItem) obj).getDuration())&&internalEqualityCheck(this.getGlobalAsin(), ((TrackItem) obj).getGlobalAsin())&&internalEqualityCheck(this.getAlbumArtistName(), ((TrackItem) obj).getAlbumArtistName())&&internalEqualityCheck(this.getVideo(), ((TrackItem) obj).getVideo())&&internalEqualityCheck(this.getAlbum(), ((TrackItem) obj).getAlbum())&&internalEqualityCheck(this.getPrimaryArtistName(), ((TrackItem) obj).getPrimaryArtistName())&&internalEqualityCheck(this.isIsFreeOnDemandPlayable(), ((TrackItem) obj).isIsFreeOnDemandPlayable())&&internalEqualityCheck(this.getOriginalReleaseDate(), ((TrackItem) obj).getOriginalReleaseDate())&&internalEqualityCheck(this.getSongWriters(), ((TrackItem) obj).getSongWriters())&&internalEqualityCheck(this.isIsSonicRush(), ((TrackItem) obj).isIsSonicRush())&&internalEqualityCheck(this.getAssetType(), ((TrackItem) obj).getAssetType())&&internalEqualityCheck(this.getGenreName(), ((TrackItem) obj).getGenreName())&&internalEqualityCheck(this.getPlaymodeEligibility(), ((TrackItem) obj).getPlaymodeEligibility())&&internalEqualityCheck(this.getContentEncoding(), ((TrackItem) obj).getContentEncoding())&&internalEqualityCheck(this.getPid(), ((TrackItem) obj).getPid())&&internalEqualityCheck(this.isOwned(), ((TrackItem) obj).isOwned())&&internalEqualityCheck(this.getTrackPurchaseOptionsData(), ((TrackItem) obj).getTrackPurchaseOptionsData())&&internalEqualityCheck(this.getParentalControls(), ((TrackItem) obj).getParentalControls())&&internalEqualityCheck(this.getRequestedAsin(), ((TrackItem) obj).getRequestedAsin())&&internalEqualityCheck(this.isIsMusicSubscription(), ((TrackItem) obj).isIsMusicSubscription())&&internalEqualityCheck(this.getTrackNum(), ((TrackItem) obj).getTrackNum())&&internalEqualityCheck(this.isIsPreorderEligible(), ((TrackItem) obj).isIsPreorderEligible())&&internalEqualityCheck(this.isIsInLibrary(), ((TrackItem) obj).isIsInLibrary())&&internalEqualityCheck(this.getStreetDate(), ((TrackItem) obj).getStreetDate())&&internalEqualityCheck(this.getAlbumArtistAsin(), ((TrackItem) obj).getAlbumArtistAsin())&&internalEqualityCheck(this.isIsSonicRushOnDemandPlayable(), ((TrackItem) obj).isIsSonicRushOnDemandPlayable())&&internalEqualityCheck(this.getPurchase(), ((TrackItem) obj).getPurchase())&&internalEqualityCheck(this.isIsPrime(), ((TrackItem) obj).isIsPrime())&&internalEqualityCheck(this.getDiscNum(), ((TrackItem) obj).getDiscNum())&&internalEqualityCheck(this.getLanguagesOfPerformance(), ((TrackItem) obj).getLanguagesOfPerformance())&&internalEqualityCheck(this.getAssetQualities(), ((TrackItem) obj).getAssetQualities())&&internalEqualityCheck(this.isIsTwitchRadio(), ((TrackItem) obj).isIsTwitchRadio())&&internalEqualityCheck(this.getObjectId(), ((TrackItem) obj).getObjectId())&&internalEqualityCheck(this.getItemIndex(), ((TrackItem) obj).getItemIndex())&&internalEqualityCheck(this.getAsin(), ((TrackItem) obj).getAsin())&&internalEqualityCheck(this.isHasLyrics(), ((TrackItem) obj).isHasLyrics())));
    }

    /**
     * Null-tolerant equality: two nulls match, a null never matches a non-null, and otherwise the
     * left value's equals decides. For the List fields that means comparing elements in order, so
     * [a, b] and [b, a] are unequal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == null)?rhs == null:lhs.equals(rhs));
    }

    /**
     * Computed once when the class loads, by hashing a one-element array that holds the class
     * name, which gives 31 plus that string's hashCode. As the first element it adds a fixed
     * offset to every item's hash, so it never changes whether two items collide.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.TrackItem");


    /**
     * Returns a hash code value for the obj.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1, then for each element multiplies by 31 and adds that
        // element's hash, or 0 for null. With all 45 fields null the result is (31 +
        // classNameHashCode) times 31 to the 45th power, wrapped to int. Every field hashed here
        // is also checked by equals, so equal items always hash equally. Every setter can change
        // this value, so an item must not be mutated while it is a key in a HashMap or HashSet.
        return internalHashCodeCompute((classNameHashCode ), (this.getTitle() ), (this.getIsrc() ), (this.getSpiritualCategory() ), (this.getReviews() ), (this.getType() ), (this.getArtist() ), (this.getPopularity() ), (this.isIsFree() ), (this.getTransformedPopularity() ), (this.getDuration() ), (this.getGlobalAsin() ), (this.getAlbumArtistName() ), (this.getVideo() ), (this.getAlbum() ), (this.getPrimaryArtistName() ), (this.isIsFreeOnDemandPlayable() ), (this.getOriginalReleaseDate() ), (this.getSongWriters() ), (this.isIsSonicRush() ), (this.getAssetType() ), (this.getGenreName() ), (this.getPlaymodeEligibility() ), (this.getContentEncoding() ), (this.getPid() ), (this.isOwned() ), (this.getTrackPurchaseOptionsData() ), (this.getParentalControls() ), (this.getRequestedAsin() ), (this.isIsMusicSubscription() ), (this.getTrackNum() ), (this.isIsPreorderEligible() ), (this.isIsInLibrary() ), (this.getStreetDate() ), (this.getAlbumArtistAsin() ), (this.isIsSonicRushOnDemandPlayable() ), (this.getPurchase() ), (this.isIsPrime() ), (this.getDiscNum() ), (this.getLanguagesOfPerformance() ), (this.getAssetQualities() ), (this.isIsTwitchRadio() ), (this.getObjectId() ), (this.getItemIndex() ), (this.getAsin() ), (this.isHasLyrics() ));
    }

    /**
     * Varargs wraps the arguments in a new Object array on each call. The int class hash is boxed
     * to an Integer, whose hashCode is the int itself.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Getters return the stored reference itself, so changes made through a returned nested object
     * or list alter this item and its equals, hashCode and compareTo results.
     */
    public Album getAlbum() {
        return album;
    }

    public String getAlbumArtistAsin() {
        return albumArtistAsin;
    }

    public String getAlbumArtistName() {
        return albumArtistName;
    }

    public Artist getArtist() {
        return artist;
    }

    public String getAsin() {
        return asin;
    }

    /**
     * Returns the live list, not a copy, so adding or removing elements through it changes this
     * item directly.
     */
    public List<AssetQualityItem> getAssetQualities() {
        return assetQualities;
    }

    public String getAssetType() {
        return assetType;
    }

    public List<String> getContentEncoding() {
        return contentEncoding;
    }

    /**
     * May return null when unset, and unboxing it into an int, as in arithmetic or an int
     * assignment, then throws NullPointerException.
     */
    public Integer getDiscNum() {
        return discNum;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getGenreName() {
        return genreName;
    }

    public String getGlobalAsin() {
        return globalAsin;
    }

    public String getIsrc() {
        return isrc;
    }

    public Integer getItemIndex() {
        return itemIndex;
    }

    public String getLanguagesOfPerformance() {
        return languagesOfPerformance;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * Nullable Long; the same unboxing caution applies as for the Integer getters.
     */
    public Long getOriginalReleaseDate() {
        return originalReleaseDate;
    }

    public ParentalControls getParentalControls() {
        return parentalControls;
    }

    public String getPid() {
        return pid;
    }

    public PlaymodeEligibility getPlaymodeEligibility() {
        return playmodeEligibility;
    }

    /**
     * Nullable Double; NaN and -0.0 are passed through exactly as stored.
     */
    public Double getPopularity() {
        return popularity;
    }

    public String getPrimaryArtistName() {
        return primaryArtistName;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public String getRequestedAsin() {
        return requestedAsin;
    }

    public Review getReviews() {
        return reviews;
    }

    public List<String> getSongWriters() {
        return songWriters;
    }

    public String getSpiritualCategory() {
        return spiritualCategory;
    }

    public Long getStreetDate() {
        return streetDate;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackNum() {
        return trackNum;
    }

    public TrackPurchaseOptionsData getTrackPurchaseOptionsData() {
        return trackPurchaseOptionsData;
    }

    public Double getTransformedPopularity() {
        return transformedPopularity;
    }

    public String getType() {
        return type;
    }

    public VideoItem getVideo() {
        return video;
    }

    /**
     * Returns a Boolean rather than a boolean, so a test such as if (item.isHasLyrics()) throws
     * NullPointerException when the flag was never set; compare against Boolean.TRUE to treat null
     * as false.
     */
    public Boolean isHasLyrics() {
        return hasLyrics;
    }

    public Boolean isIsFree() {
        return isFree;
    }

    public Boolean isIsFreeOnDemandPlayable() {
        return isFreeOnDemandPlayable;
    }

    public Boolean isIsInLibrary() {
        return isInLibrary;
    }

    public Boolean isIsMusicSubscription() {
        return isMusicSubscription;
    }

    public Boolean isIsPreorderEligible() {
        return isPreorderEligible;
    }

    public Boolean isIsPrime() {
        return isPrime;
    }

    public Boolean isIsSonicRush() {
        return isSonicRush;
    }

    public Boolean isIsSonicRushOnDemandPlayable() {
        return isSonicRushOnDemandPlayable;
    }

    public Boolean isIsTwitchRadio() {
        return isTwitchRadio;
    }

    /**
     * Same tri-state rule as the other flags: null means unset and is neither true nor false.
     */
    public Boolean isOwned() {
        return owned;
    }

    /**
     * Setters assign directly, with no checks, and accept null, which puts the field back to its
     * unset default.
     */
    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setAlbumArtistAsin(String albumArtistAsin) {
        this.albumArtistAsin = albumArtistAsin;
    }

    public void setAlbumArtistName(String albumArtistName) {
        this.albumArtistName = albumArtistName;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    /**
     * Stores the caller's list reference as given, so later edits by the caller show up in this
     * item's equality and hash.
     */
    public void setAssetQualities(List<AssetQualityItem> assetQualities) {
        this.assetQualities = assetQualities;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setContentEncoding(List<String> contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public void setDiscNum(Integer discNum) {
        this.discNum = discNum;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setGlobalAsin(String globalAsin) {
        this.globalAsin = globalAsin;
    }

    public void setHasLyrics(Boolean hasLyrics) {
        this.hasLyrics = hasLyrics;
    }

    /**
     * Passing null is allowed and counts as a third state, different from false, in both equals
     * and compareTo.
     */
    public void setIsFree(Boolean isFree) {
        this.isFree = isFree;
    }

    public void setIsFreeOnDemandPlayable(Boolean isFreeOnDemandPlayable) {
        this.isFreeOnDemandPlayable = isFreeOnDemandPlayable;
    }

    public void setIsInLibrary(Boolean isInLibrary) {
        this.isInLibrary = isInLibrary;
    }

    public void setIsMusicSubscription(Boolean isMusicSubscription) {
        this.isMusicSubscription = isMusicSubscription;
    }

    public void setIsPreorderEligible(Boolean isPreorderEligible) {
        this.isPreorderEligible = isPreorderEligible;
    }

    public void setIsPrime(Boolean isPrime) {
        this.isPrime = isPrime;
    }

    public void setIsSonicRush(Boolean isSonicRush) {
        this.isSonicRush = isSonicRush;
    }

    public void setIsSonicRushOnDemandPlayable(Boolean isSonicRushOnDemandPlayable) {
        this.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
    }

    public void setIsTwitchRadio(Boolean isTwitchRadio) {
        this.isTwitchRadio = isTwitchRadio;
    }

    public void setIsrc(String isrc) {
        this.isrc = isrc;
    }

    public void setItemIndex(Integer itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setLanguagesOfPerformance(String languagesOfPerformance) {
        this.languagesOfPerformance = languagesOfPerformance;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setOriginalReleaseDate(Long originalReleaseDate) {
        this.originalReleaseDate = originalReleaseDate;
    }

    public void setOwned(Boolean owned) {
        this.owned = owned;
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

    public void setPopularity(Double popularity) {
        this.popularity = popularity;
    }

    public void setPrimaryArtistName(String primaryArtistName) {
        this.primaryArtistName = primaryArtistName;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public void setRequestedAsin(String requestedAsin) {
        this.requestedAsin = requestedAsin;
    }

    public void setReviews(Review reviews) {
        this.reviews = reviews;
    }

    /**
     * Keeps the passed list itself; element order matters to equals and hashCode, so reordering
     * the same names changes both.
     */
    public void setSongWriters(List<String> songWriters) {
        this.songWriters = songWriters;
    }

    public void setSpiritualCategory(String spiritualCategory) {
        this.spiritualCategory = spiritualCategory;
    }

    public void setStreetDate(Long streetDate) {
        this.streetDate = streetDate;
    }

    /**
     * Title is compareTo's first key, so changing it can move the item to a different place in any
     * sorted order. Remove the item from a sorted collection before changing this field, and
     * re-insert it afterwards.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackNum(String trackNum) {
        this.trackNum = trackNum;
    }

    public void setTrackPurchaseOptionsData(TrackPurchaseOptionsData trackPurchaseOptionsData) {
        this.trackPurchaseOptionsData = trackPurchaseOptionsData;
    }

    public void setTransformedPopularity(Double transformedPopularity) {
        this.transformedPopularity = transformedPopularity;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(VideoItem video) {
        this.video = video;
    }

    /**
     * Orders this object against another field by field; a {@code null} value sorts before a
     * non-null one. Use .equals() to compare equality.
     *
     * @deprecated Use .equals() to check equality.
     */
    @Override

    @Deprecated
    public int compareTo(@Deprecated TrackItem obj) {
        // A null argument returns -1, which ranks this item ahead of null, while a null field
        // inside the blocks below ranks behind a set one.
        if (obj == null) {
            return -1;
        }
        // Identity shortcut: comparing an item with itself returns 0 without reading any field.
        if (obj == this) {
            return 0;
        }
        {
            // Every block follows one pattern. The reference test skips the field when both sides
            // are the same object or both null. Otherwise a null side sorts first, giving -1 if
            // only lhs is null and 1 if only rhs is. A nonzero compareTo result then decides the
            // whole comparison, and a zero result falls through to the next block.
            Comparable lhs = getTitle();
            String rhs = obj.getTitle();
            // This is a reference test, not value equality; two distinct but equal strings still
            // reach compareTo, which then returns 0.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // Raw Comparable call; String.compareTo orders by UTF-16 code unit, so "Zebra"
                // sorts before "apple" because 'Z' (90) is below 'a' (97).
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Reached only when titles tied, meaning both null, the same object, or equal by
            // compareTo.
            Comparable lhs = getIsrc();
            String rhs = obj.getIsrc();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getSpiritualCategory();
            String rhs = obj.getSpiritualCategory();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Review is held in a Comparable variable, so it must implement Comparable, and its
            // own compareTo sets the order for this field.
            Comparable lhs = getReviews();
            Review rhs = obj.getReviews();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getType();
            String rhs = obj.getType();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Artist is likewise used as a Comparable, so its ordering rules apply unchanged here.
            Comparable lhs = getArtist();
            Artist rhs = obj.getArtist();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Double.compareTo orders numerically but puts -0.0 before 0.0 and NaN after every
            // other value, including positive infinity.
            Comparable lhs = getPopularity();
            Double rhs = obj.getPopularity();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Boolean.compareTo puts false before true. With all earlier fields tied, an item with
            // isFree false ranks ahead of one with true, and one with null ranks ahead of both.
            Comparable lhs = isIsFree();
            Boolean rhs = obj.isIsFree();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getTransformedPopularity();
            Double rhs = obj.getTransformedPopularity();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Integer.compareTo is numeric, so a duration of 9 ranks ahead of 120; contrast this
            // with the textual trackNum.
            Comparable lhs = getDuration();
            Integer rhs = obj.getDuration();
            // For Integer, != compares references; equal values held in distinct objects still
            // pass this test and are then settled by compareTo returning 0.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getGlobalAsin();
            String rhs = obj.getGlobalAsin();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getAlbumArtistName();
            String rhs = obj.getAlbumArtistName();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // VideoItem is also held as a Comparable, so its own compareTo decides this field's
            // order.
            Comparable lhs = getVideo();
            VideoItem rhs = obj.getVideo();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getAlbum();
            Album rhs = obj.getAlbum();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getPrimaryArtistName();
            String rhs = obj.getPrimaryArtistName();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = isIsFreeOnDemandPlayable();
            Boolean rhs = obj.isIsFreeOnDemandPlayable();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Numeric Long comparison: 100 ranks before 2000 here, whereas the same digits held as
            // text would sort the other way.
            Comparable lhs = getOriginalReleaseDate();
            Long rhs = obj.getOriginalReleaseDate();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Lists need a separate branch because List does not extend Comparable. A list type
            // that does implement Comparable uses its own compareTo; any other list falls back to
            // equals and then to hash code.
            List<String> lhs = getSongWriters();
            List<String> rhs = obj.getSongWriters();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // ArrayList and LinkedList do not implement Comparable, so lists of those types
                // take the else branch.
                if (lhs instanceof Comparable) {
                    int comparison = ((Comparable) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!lhs.equals(rhs)) {
                    // Unequal lists that are not Comparable are ordered by hash code
                    int lhsHashCode = lhs.hashCode();
                    // With Strings, ["a"] hashes to 31 + 97 = 128 and ["b"] to 129, so ["a"]
                    // returns -1 and ranks first. When two unequal lists share a hash code,
                    // neither return fires and the comparison moves on as though this field tied.
                    int rhsHashCode = rhs.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    }
                    if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            // Same Boolean ordering as isFree: null, then false, then true.
            Comparable lhs = isIsSonicRush();
            Boolean rhs = obj.isIsSonicRush();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getAssetType();
            String rhs = obj.getAssetType();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getGenreName();
            String rhs = obj.getGenreName();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // PlaymodeEligibility comes from the imported com.amazon.musicensembleservice package
            // and is used as a Comparable, so that package's compareTo sets the order.
            Comparable lhs = getPlaymodeEligibility();
            PlaymodeEligibility rhs = obj.getPlaymodeEligibility();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            List<String> lhs = getContentEncoding();
            List<String> rhs = obj.getContentEncoding();
            // Lists equal by content but held as different instances pass this test, then pass
            // equals in the else branch and fall through to the next field.
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                if (lhs instanceof Comparable) {
                    int comparison = ((Comparable) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!lhs.equals(rhs)) {
                    // A standard list's hash depends on element order, so [x, y] and [y, x] are
                    // unequal and may hash differently, which gives them a definite but arbitrary
                    // ranking.
                    int lhsHashCode = lhs.hashCode();
                    int rhsHashCode = rhs.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    }
                    if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            Comparable lhs = getPid();
            String rhs = obj.getPid();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Ownership flag ordered as null, then false, then true, like the other flags.
            Comparable lhs = isOwned();
            Boolean rhs = obj.isOwned();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // TrackPurchaseOptionsData must be Comparable for this assignment to compile; its
            // compareTo ranks the nested purchase data.
            Comparable lhs = getTrackPurchaseOptionsData();
            TrackPurchaseOptionsData rhs = obj.getTrackPurchaseOptionsData();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // ParentalControls from the imported package is also used as a Comparable, so its
            // compareTo decides this field.
            Comparable lhs = getParentalControls();
            ParentalControls rhs = obj.getParentalControls();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getRequestedAsin();
            String rhs = obj.getRequestedAsin();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = isIsMusicSubscription();
            Boolean rhs = obj.isIsMusicSubscription();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Compared as text, not as a number, so "10" sorts before "2" because '1' is below
            // '2'; numeric-looking values do not sort numerically here.
            Comparable lhs = getTrackNum();
            String rhs = obj.getTrackNum();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = isIsPreorderEligible();
            Boolean rhs = obj.isIsPreorderEligible();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = isIsInLibrary();
            Boolean rhs = obj.isIsInLibrary();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Numeric Long ordering, with null placed first as for every other field.
            Comparable lhs = getStreetDate();
            Long rhs = obj.getStreetDate();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getAlbumArtistAsin();
            String rhs = obj.getAlbumArtistAsin();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = isIsSonicRushOnDemandPlayable();
            Boolean rhs = obj.isIsSonicRushOnDemandPlayable();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Purchase is used as a Comparable; its own ordering applies only once all the earlier
            // fields have tied.
            Comparable lhs = getPurchase();
            Purchase rhs = obj.getPurchase();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = isIsPrime();
            Boolean rhs = obj.isIsPrime();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Integer, so ordering is numeric: disc 2 ranks before disc 10, unlike the String
            // trackNum.
            Comparable lhs = getDiscNum();
            Integer rhs = obj.getDiscNum();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getLanguagesOfPerformance();
            String rhs = obj.getLanguagesOfPerformance();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Same list branch as songWriters. Here equals and hashCode come from
            // AssetQualityItem, so that type's equals and hashCode decide whether two lists tie
            // and how they rank.
            List<AssetQualityItem> lhs = getAssetQualities();
            List<AssetQualityItem> rhs = obj.getAssetQualities();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                if (lhs instanceof Comparable) {
                    int comparison = ((Comparable) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                } else if (!lhs.equals(rhs)) {
                    int lhsHashCode = lhs.hashCode();
                    int rhsHashCode = rhs.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    }
                    if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            // One of the late tie-breakers; it matters only when every field above has tied.
            Comparable lhs = isIsTwitchRadio();
            Boolean rhs = obj.isIsTwitchRadio();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            Comparable lhs = getObjectId();
            String rhs = obj.getObjectId();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Numeric Integer order; reached only after 42 earlier fields have tied.
            Comparable lhs = getItemIndex();
            Integer rhs = obj.getItemIndex();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // asin is the 44th key, so it orders two items only when all 43 earlier fields have
            // tied.
            Comparable lhs = getAsin();
            String rhs = obj.getAsin();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        {
            // Last field checked; a tie here falls through to the final return 0.
            Comparable lhs = isHasLyrics();
            Boolean rhs = obj.isHasLyrics();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            }
        }
        // Reached only when every field tied. This matches what equals reports, except where an
        // unequal pair of lists shared a hash code and was passed over as a tie.
        return 0;
    }

}
