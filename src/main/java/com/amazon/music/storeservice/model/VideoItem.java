/*
 * Holds the data for one video entry as nullable fields with plain getters and setters, and gives
 * it value semantics over all eighteen fields. equals and hashCode read the same getters in the
 * same order through the two private static helpers, so items whose fields match also hash alike,
 * provided the field types keep their own equals and hashCode consistent. compareTo orders items
 * field by field in declaration order. It puts null before non-null and returns at the first field
 * that differs. Setters store what they are given without checks or copies, so any combination of
 * values, including all null, is a valid item.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.ParentalControls;

import java.util.Arrays;
import java.util.List;

public class VideoItem implements Comparable<VideoItem> {
    /**
     * Seed mixed into every hash, computed once at class load. Arrays.hashCode over a one-element
     * array holding the class name gives 31 plus that string's hash. Because it always comes
     * first, an item with every field null still hashes to a value derived from the class name
     * rather than a bare constant.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.VideoItem");

    /**
     * Album, artist and parentalControls are ordered through their own compareTo and matched
     * through their own equals and hashCode.
     */
    private Album album;
    private String title;
    private String type;
    /**
     * The Boolean flags have three states: null means unset and sorts before false, which sorts
     * before true.
     */
    private Boolean isFree;
    private String requestedAsin;
    private Artist artist;
    /**
     * Stored as text, so compareTo orders it lexicographically and "10" sorts before "9".
     */
    private String trackNum;
    private Boolean isFreeOnDemandPlayable;
    private ParentalControls parentalControls;
    private Boolean isMusicSubscription;
    private Boolean isInLibrary;
    /**
     * Boxed so it can be unset; non-null values order numerically in compareTo.
     */
    private Integer duration;
    private Boolean isPrime;
    private Boolean isSonicRush;
    private String assetType;
    /**
     * Held by reference exactly as passed to setAssetQualities. It is the one field without a
     * guaranteed natural ordering, which is why compareTo has a separate branch for it.
     */
    private List<AssetQualityItem> assetQualities;
    private String asin;
    /**
     * Last key in compareTo, consulted only when every earlier field ties.
     */
    private Integer itemIndex;

    /**
     * Null-tolerant equality. It is true for the same reference, including both null, and false
     * when only lhs is null. Otherwise it defers to lhs.equals, which settles the case where rhs
     * alone is null.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Varargs let hashCode pass the seed and every field in one call. Arrays.hashCode folds them
     * as 31*h plus each element's hash, counting null as 0, so reordering the arguments changes
     * the result.
     */
    private static int internalHashCodeCompute(final Object ... inputs) {
        return Arrays.hashCode(inputs);
    }

    /**
     * Walks the fields in declaration order. Each step skips pairs that are the same reference or
     * both null, ranks a null value first, and otherwise uses the field's own compareTo, returning
     * only a nonzero result. A null argument yields -1, so this item ranks ahead of it. Example:
     * two items with no album and titles "A" and "B" return a negative value at the title step.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final VideoItem other) {
        // A null other counts as greater, so the call returns instead of throwing.
        if (other == null) {
            return -1;
        }
        // Same instance means every field ties, so the field walk is skipped.
        if (other == this) {
            return 0;
        }

        // Compare field1: album
        Album album1 = getAlbum();
        Album album2 = other.getAlbum();
        // Reference inequality also passes for distinct but equal Album objects; their compareTo
        // then returns 0 and the walk moves on to title.
        if (album1 != album2) {
            if (album1 == null) {
                return -1;
            } else if (album2 == null) {
                return 1;
            } else {
                int c = album1.compareTo(album2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field2: title
        String title1 = getTitle();
        String title2 = other.getTitle();
        if (title1 != title2) {
            if (title1 == null) {
                return -1;
            } else if (title2 == null) {
                return 1;
            } else {
                // String.compareTo is case-sensitive over UTF-16 code units, so "Zebra" sorts
                // before "apple".
                int c = title1.compareTo(title2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field3: type
        String type1 = getType();
        String type2 = other.getType();
        if (type1 != type2) {
            if (type1 == null) {
                return -1;
            } else if (type2 == null) {
                return 1;
            } else {
                int c = type1.compareTo(type2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field4: isFree
        Boolean isFree1 = isIsFree();
        Boolean isFree2 = other.isIsFree();
        // Distinct Boolean objects with the same value pass this check, then compare as 0.
        // Otherwise Boolean.compareTo puts false before true.
        if (isFree1 != isFree2) {
            if (isFree1 == null) {
                return -1;
            } else if (isFree2 == null) {
                return 1;
            } else {
                int c = isFree1.compareTo(isFree2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field5: requestedAsin
        String requestedAsin1 = getRequestedAsin();
        String requestedAsin2 = other.getRequestedAsin();
        if (requestedAsin1 != requestedAsin2) {
            if (requestedAsin1 == null) {
                return -1;
            } else if (requestedAsin2 == null) {
                return 1;
            } else {
                int c = requestedAsin1.compareTo(requestedAsin2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field6: artist
        Artist artist1 = getArtist();
        Artist artist2 = other.getArtist();
        if (artist1 != artist2) {
            if (artist1 == null) {
                return -1;
            } else if (artist2 == null) {
                return 1;
            } else {
                int c = artist1.compareTo(artist2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field7: trackNum
        String trackNum1 = getTrackNum();
        String trackNum2 = other.getTrackNum();
        if (trackNum1 != trackNum2) {
            if (trackNum1 == null) {
                return -1;
            } else if (trackNum2 == null) {
                return 1;
            } else {
                int c = trackNum1.compareTo(trackNum2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field8: isFreeOnDemandPlayable
        Boolean isFreeOnDemandPlayable1 = isIsFreeOnDemandPlayable();
        Boolean isFreeOnDemandPlayable2 = other.isIsFreeOnDemandPlayable();
        if (isFreeOnDemandPlayable1 != isFreeOnDemandPlayable2) {
            if (isFreeOnDemandPlayable1 == null) {
                return -1;
            } else if (isFreeOnDemandPlayable2 == null) {
                return 1;
            } else {
                int c = isFreeOnDemandPlayable1.compareTo(isFreeOnDemandPlayable2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field9: parentalControls
        ParentalControls parentalControls1 = getParentalControls();
        ParentalControls parentalControls2 = other.getParentalControls();
        if (parentalControls1 != parentalControls2) {
            if (parentalControls1 == null) {
                return -1;
            } else if (parentalControls2 == null) {
                return 1;
            } else {
                int c = parentalControls1.compareTo(parentalControls2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field10: isMusicSubscription
        Boolean isMusicSubscription1 = isIsMusicSubscription();
        Boolean isMusicSubscription2 = other.isIsMusicSubscription();
        if (isMusicSubscription1 != isMusicSubscription2) {
            if (isMusicSubscription1 == null) {
                return -1;
            } else if (isMusicSubscription2 == null) {
                return 1;
            } else {
                int c = isMusicSubscription1.compareTo(isMusicSubscription2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field11: isInLibrary
        Boolean isInLibrary1 = isIsInLibrary();
        Boolean isInLibrary2 = other.isIsInLibrary();
        if (isInLibrary1 != isInLibrary2) {
            if (isInLibrary1 == null) {
                return -1;
            } else if (isInLibrary2 == null) {
                return 1;
            } else {
                int c = isInLibrary1.compareTo(isInLibrary2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field12: duration
        Integer duration1 = getDuration();
        Integer duration2 = other.getDuration();
        // Equal boxed Integers can be separate objects, so this check may pass and compareTo then
        // returns 0. Example: durations 90 and 215 give a negative result.
        if (duration1 != duration2) {
            if (duration1 == null) {
                return -1;
            } else if (duration2 == null) {
                return 1;
            } else {
                int c = duration1.compareTo(duration2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field13: isPrime
        Boolean isPrime1 = isIsPrime();
        Boolean isPrime2 = other.isIsPrime();
        if (isPrime1 != isPrime2) {
            if (isPrime1 == null) {
                return -1;
            } else if (isPrime2 == null) {
                return 1;
            } else {
                int c = isPrime1.compareTo(isPrime2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field14: isSonicRush
        Boolean isSonicRush1 = isIsSonicRush();
        Boolean isSonicRush2 = other.isIsSonicRush();
        if (isSonicRush1 != isSonicRush2) {
            if (isSonicRush1 == null) {
                return -1;
            } else if (isSonicRush2 == null) {
                return 1;
            } else {
                int c = isSonicRush1.compareTo(isSonicRush2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field15: assetType
        String assetType1 = getAssetType();
        String assetType2 = other.getAssetType();
        if (assetType1 != assetType2) {
            if (assetType1 == null) {
                return -1;
            } else if (assetType2 == null) {
                return 1;
            } else {
                int c = assetType1.compareTo(assetType2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field16: assetQualities
        List<AssetQualityItem> assetQualities1 = getAssetQualities();
        List<AssetQualityItem> assetQualities2 = other.getAssetQualities();
        if (assetQualities1 != assetQualities2) {
            if (assetQualities1 == null) {
                return -1;
            } else if (assetQualities2 == null) {
                return 1;
            } else {
                // Lists are usually not Comparable, so this branch runs only for a list type that
                // is. The unchecked cast assumes its compareTo accepts another list.
                if (assetQualities1 instanceof Comparable) {
                    int c = ((Comparable<List<AssetQualityItem>>)assetQualities1).compareTo(assetQualities2);
                    if (c != 0) {
                        return c;
                    }
                } else if (!assetQualities1.equals(assetQualities2)) {
                    int hashCode1 = assetQualities1.hashCode();
                    int hashCode2 = assetQualities2.hashCode();
                    if (hashCode1 < hashCode2) {
                        return -1;
                    } else if (hashCode1 > hashCode2) {
                        return 1;
                    }
                }
            }
        }

        // Compare field17: asin
        String asin1 = getAsin();
        String asin2 = other.getAsin();
        if (asin1 != asin2) {
            if (asin1 == null) {
                return -1;
            } else if (asin2 == null) {
                return 1;
            } else {
                int c = asin1.compareTo(asin2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Compare field18: itemIndex
        Integer itemIndex1 = getItemIndex();
        Integer itemIndex2 = other.getItemIndex();
        if (itemIndex1 != itemIndex2) {
            if (itemIndex1 == null) {
                return -1;
            } else if (itemIndex2 == null) {
                return 1;
            } else {
                int c = itemIndex1.compareTo(itemIndex2);
                if (c != 0) {
                    return c;
                }
            }
        }

        // Every field tied, counting both-null pairs as ties.
        return 0;
    }

    /**
     * Accepts any VideoItem, including subclass instances, and compares every field with the
     * null-tolerant helper. Null or another type gives false. The && chain stops at the first
     * mismatch and uses the same field order as compareTo.
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof VideoItem)) {
            return false;
        }
        VideoItem that = (VideoItem) other;
        return (internalEqualityCheck(this.getAlbum(), that.getAlbum()))
        	&& (internalEqualityCheck(this.getTitle(), that.getTitle()))
        	&& (internalEqualityCheck(this.getType(), that.getType()))
        	&& (internalEqualityCheck(this.isIsFree(), that.isIsFree()))
        	&& (internalEqualityCheck(this.getRequestedAsin(), that.getRequestedAsin()))
        	&& (internalEqualityCheck(this.getArtist(), that.getArtist()))
        	&& (internalEqualityCheck(this.getTrackNum(), that.getTrackNum()))
        	&& (internalEqualityCheck(this.isIsFreeOnDemandPlayable(), that.isIsFreeOnDemandPlayable()))
        	&& (internalEqualityCheck(this.getParentalControls(), that.getParentalControls()))
        	&& (internalEqualityCheck(this.isIsMusicSubscription(), that.isIsMusicSubscription()))
        	&& (internalEqualityCheck(this.isIsInLibrary(), that.isIsInLibrary()))
        	&& (internalEqualityCheck(this.getDuration(), that.getDuration()))
        	&& (internalEqualityCheck(this.isIsPrime(), that.isIsPrime()))
        	&& (internalEqualityCheck(this.isIsSonicRush(), that.isIsSonicRush()))
        	&& (internalEqualityCheck(this.getAssetType(), that.getAssetType()))
        	&& (internalEqualityCheck(this.getAssetQualities(), that.getAssetQualities()))
        	&& (internalEqualityCheck(this.getAsin(), that.getAsin()))
        	&& (internalEqualityCheck(this.getItemIndex(), that.getItemIndex()));
    }

    /**
     * @return the value as set by {@link #setAlbum(Album)}.
     */
    public Album getAlbum() {
        return this.album;
    }

    /**
     * @return the value as set by {@link #setArtist(Artist)}.
     */
    public Artist getArtist() {
        return this.artist;
    }

    /**
     * @return the value as set by {@link #setAsin(String)}.
     */
    public String getAsin() {
        return this.asin;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through it alter this item's
     * equals, hashCode and ordering.
     */
    public List<AssetQualityItem> getAssetQualities() {
        return this.assetQualities;
    }

    /**
     * @return the value as set by {@link #setAssetType(String)}.
     */
    public String getAssetType() {
        return this.assetType;
    }

    /**
     * @return the value as set by {@link #setDuration(Integer)}.
     */
    public Integer getDuration() {
        return this.duration;
    }

    /**
     * @return the value as set by {@link #setItemIndex(Integer)}.
     */
    public Integer getItemIndex() {
        return this.itemIndex;
    }

    /**
     * @return the value as set by {@link #setParentalControls(ParentalControls)}.
     */
    public ParentalControls getParentalControls() {
        return this.parentalControls;
    }

    /**
     * @return the value as set by {@link #setRequestedAsin(String)}.
     */
    public String getRequestedAsin() {
        return this.requestedAsin;
    }

    /**
     * @return the value as set by {@link #setTitle(String)}.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * @return the value as set by {@link #setTrackNum(String)}.
     */
    public String getTrackNum() {
        return this.trackNum;
    }

    /**
     * @return the value as set by {@link #setType(String)}.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Hashes the class-name seed followed by the same eighteen getters that equals compares, in
     * the same order. Fields are mutable, so changing one after the item goes into a HashSet or
     * becomes a HashMap key changes its hash, and the collection can no longer find it.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode, this.getAlbum(), this.getTitle(), this.getType(), this.isIsFree(), this.getRequestedAsin(), this.getArtist(), this.getTrackNum(), this.isIsFreeOnDemandPlayable(), this.getParentalControls(), this.isIsMusicSubscription(), this.isIsInLibrary(), this.getDuration(), this.isIsPrime(), this.isIsSonicRush(), this.getAssetType(), this.getAssetQualities(), this.getAsin(), this.getItemIndex());
    }

    /**
     * @return the value as set by {@link #setIsFree(Boolean)}.
     */
    public Boolean isIsFree() {
        return this.isFree;
    }

    /**
     * @return the value as set by {@link #setIsFreeOnDemandPlayable(Boolean)}.
     */
    public Boolean isIsFreeOnDemandPlayable() {
        return this.isFreeOnDemandPlayable;
    }

    /**
     * @return the value as set by {@link #setIsInLibrary(Boolean)}.
     */
    public Boolean isIsInLibrary() {
        return this.isInLibrary;
    }

    /**
     * @return the value as set by {@link #setIsMusicSubscription(Boolean)}.
     */
    public Boolean isIsMusicSubscription() {
        return this.isMusicSubscription;
    }

    /**
     * @return the value as set by {@link #setIsPrime(Boolean)}.
     */
    public Boolean isIsPrime() {
        return this.isPrime;
    }

    /**
     * @return the value as set by {@link #setIsSonicRush(Boolean)}.
     */
    public Boolean isIsSonicRush() {
        return this.isSonicRush;
    }

    /**
     * @param value
     *        nullable
     */
    public void setAlbum(final Album value) {
        // Setters assign without checks. Passing null clears the field and makes it sort first in
        // compareTo.
        this.album = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setArtist(final Artist value) {
        this.artist = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setAsin(final String value) {
        this.asin = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setAssetQualities(final List<AssetQualityItem> value) {
        // Keeps the caller's list reference, so any later change the caller makes to that list
        // shows through this item.
        this.assetQualities = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setAssetType(final String value) {
        this.assetType = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setDuration(final Integer value) {
        this.duration = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setIsFree(final Boolean value) {
        this.isFree = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setIsFreeOnDemandPlayable(final Boolean value) {
        this.isFreeOnDemandPlayable = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setIsInLibrary(final Boolean value) {
        this.isInLibrary = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setIsMusicSubscription(final Boolean value) {
        this.isMusicSubscription = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setIsPrime(final Boolean value) {
        this.isPrime = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setIsSonicRush(final Boolean value) {
        this.isSonicRush = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setItemIndex(final Integer value) {
        // In compareTo this is the final tie-breaker, and a null index sorts before any number.
        this.itemIndex = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setParentalControls(final ParentalControls value) {
        this.parentalControls = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setRequestedAsin(final String value) {
        this.requestedAsin = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setTitle(final String value) {
        this.title = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setTrackNum(final String value) {
        // Any string is accepted and never parsed as a number, so ordering on this field stays
        // textual.
        this.trackNum = value;
    }

    /**
     * @param value
     *        nullable
     */
    public void setType(final String value) {
        this.type = value;
    }
}
