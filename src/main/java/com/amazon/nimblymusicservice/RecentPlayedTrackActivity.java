/*
 * Holds one recently played track as a mutable bean of thirty-five properties: mostly strings,
 * plus a Date timestamp and nested ParentalControls and ContentInfo objects. Each property has a
 * plain getter and setter with no validation, so any of them may be null. equals, hashCode and
 * compareTo all visit the same thirty-five properties in the same fixed order. equals and hashCode
 * are built on two private static helpers at the end of the class. A property added or removed
 * must be added to or removed from all three methods; otherwise equal records could hash
 * differently, or records that differ could compare as equal.
 */
package com.amazon.nimblymusicservice;

import java.util.Arrays;
import java.util.Date;

/**
 * The natural ordering compares properties one at a time and stops at the first that differs. The
 * sequence of checks inside compareTo, not the order in which fields are declared, therefore sets
 * sort priority.
 */
public class RecentPlayedTrackActivity implements
        Comparable<RecentPlayedTrackActivity> {

    /**
     * Computed once, when the class loads. Arrays.hashCode of a one-element array is 31 plus that
     * element's hash, so this value depends only on the fixed class-name text. It is then mixed in
     * as the first element of every instance hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.nimblymusicservice.RecentPlayedTrackActivity");

    // Getters and setters.

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The value is stored as given, including null or empty text. A null displayName makes the
     * record sort before every record that has one, whatever its other properties hold.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Flags like this one are held as String, not boolean. Equality and ordering on them are
     * therefore exact, case-sensitive text comparisons: "true" and "TRUE" count as different
     * values.
     */
    private String isUploaded;

    public String getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }

    private String imageFull;

    public String getImageFull() {
        return imageFull;
    }

    public void setImageFull(String imageFull) {
        this.imageFull = imageFull;
    }

    private String isInLibrary;

    public String getIsInLibrary() {
        return isInLibrary;
    }

    public void setIsInLibrary(String isInLibrary) {
        this.isInLibrary = isInLibrary;
    }

    private String albumAsin;

    public String getAlbumAsin() {
        return albumAsin;
    }

    public void setAlbumAsin(String albumAsin) {
        this.albumAsin = albumAsin;
    }

    private String hasLyrics;

    public String getHasLyrics() {
        return hasLyrics;
    }

    public void setHasLyrics(String hasLyrics) {
        this.hasLyrics = hasLyrics;
    }

    /**
     * This is the only Date property. The setter stores the caller's Date object itself and the
     * getter hands the same object back. Mutating that Date later changes this record's equals,
     * hashCode and compareTo results.
     */
    private Date timestamp;

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * This nested object takes part through its own equals and hashCode. In compareTo it is cast
     * to Comparable, so a non-null value must implement Comparable for a comparison that reaches
     * it to run.
     */
    private ParentalControls parentalControls;

    public ParentalControls getParentalControls() {
        return parentalControls;
    }

    public void setParentalControls(ParentalControls parentalControls) {
        this.parentalControls = parentalControls;
    }

    private String isMerlockExcluded;

    public String getIsMerlockExcluded() {
        return isMerlockExcluded;
    }

    public void setIsMerlockExcluded(String isMerlockExcluded) {
        this.isMerlockExcluded = isMerlockExcluded;
    }

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private String isAtmosAvailable;

    public String getIsAtmosAvailable() {
        return isAtmosAvailable;
    }

    public void setIsAtmosAvailable(String isAtmosAvailable) {
        this.isAtmosAvailable = isAtmosAvailable;
    }

    private String isSonicRush;

    public String getIsSonicRush() {
        return isSonicRush;
    }

    public void setIsSonicRush(String isSonicRush) {
        this.isSonicRush = isSonicRush;
    }

    private String isRA360Available;

    public String getIsRA360Available() {
        return isRA360Available;
    }

    public void setIsRA360Available(String isRA360Available) {
        this.isRA360Available = isRA360Available;
    }

    private String isFreeOnDemandPlayable;

    public String getIsFreeOnDemandPlayable() {
        return isFreeOnDemandPlayable;
    }

    public void setIsFreeOnDemandPlayable(String isFreeOnDemandPlayable) {
        this.isFreeOnDemandPlayable = isFreeOnDemandPlayable;
    }

    private String asin;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    private String libraryStatus;

    public String getLibraryStatus() {
        return libraryStatus;
    }

    public void setLibraryStatus(String libraryStatus) {
        this.libraryStatus = libraryStatus;
    }

    private String isPrime;

    public String getIsPrime() {
        return isPrime;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    private String musicTerritory;

    public String getMusicTerritory() {
        return musicTerritory;
    }

    public void setMusicTerritory(String musicTerritory) {
        this.musicTerritory = musicTerritory;
    }

    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    private String marketplaceId;

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    private String isHdAvailable;

    public String getIsHdAvailable() {
        return isHdAvailable;
    }

    public void setIsHdAvailable(String isHdAvailable) {
        this.isHdAvailable = isHdAvailable;
    }

    private String isInstantImport;

    public String getIsInstantImport() {
        return isInstantImport;
    }

    public void setIsInstantImport(String isInstantImport) {
        this.isInstantImport = isInstantImport;
    }

    private String albumName;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    private String isPurchased;

    public String getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }

    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    private String isThreeDAvailable;

    public String getIsThreeDAvailable() {
        return isThreeDAvailable;
    }

    public void setIsThreeDAvailable(String isThreeDAvailable) {
        this.isThreeDAvailable = isThreeDAvailable;
    }

    private String artistAsin;

    public String getArtistAsin() {
        return artistAsin;
    }

    public void setArtistAsin(String artistAsin) {
        this.artistAsin = artistAsin;
    }

    private String isFree;

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    private String artistName;

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * ContentInfo follows the same rule as parentalControls. Equality and hashing use its own
     * methods, and ordering requires the stored object to implement Comparable.
     */
    private ContentInfo contentInfo;

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    private String isMusicSubscription;

    public String getIsMusicSubscription() {
        return isMusicSubscription;
    }

    public void setIsMusicSubscription(String isMusicSubscription) {
        this.isMusicSubscription = isMusicSubscription;
    }

    private String isSonicRushOnDemandPlayable;

    public String getIsSonicRushOnDemandPlayable() {
        return isSonicRushOnDemandPlayable;
    }

    public void setIsSonicRushOnDemandPlayable(String isSonicRushOnDemandPlayable) {
        this.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
    }

    /**
     * Equality does not rest on this property alone. Records that share this value but differ in
     * any other property are unequal. Ordering looks at it only after ten other properties tie.
     */
    private String uniqueIdentifier;

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    private String isHiResAvailable;

    public String getIsHiResAvailable() {
        return isHiResAvailable;
    }

    public void setIsHiResAvailable(String isHiResAvailable) {
        this.isHiResAvailable = isHiResAvailable;
    }

    /**
     * Durations are kept as text, so compareTo orders them by characters, not by number. "100"
     * sorts before "99" because '1' (49) is less than '9' (57).
     */
    private String durationSeconds;

    public String getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(String durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    /**
     * The instanceof test also returns false for a null argument, so no separate null check is
     * needed. The && chain stops at the first unequal property. Each pair goes through
     * internalEqualityCheck, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecentPlayedTrackActivity)) {
            return false;
        }

        // This cast cannot fail, because the instanceof test above has already confirmed the type.
        RecentPlayedTrackActivity rhs = (RecentPlayedTrackActivity) o;
        // Strings compare by content. The Date compares its millisecond value through Date.equals.
        // ParentalControls and ContentInfo use whatever equals they define.
        return 
            internalEqualityCheck(getDisplayName(), rhs.getDisplayName()) &&
            internalEqualityCheck(getIsUploaded(), rhs.getIsUploaded()) &&
            internalEqualityCheck(getParentalControls(), rhs.getParentalControls()) &&
            internalEqualityCheck(getIsInLibrary(), rhs.getIsInLibrary()) &&
            internalEqualityCheck(getIsAtmosAvailable(), rhs.getIsAtmosAvailable()) &&
            internalEqualityCheck(getAlbumAsin(), rhs.getAlbumAsin()) &&
            internalEqualityCheck(getIsRA360Available(), rhs.getIsRA360Available()) &&
            internalEqualityCheck(getIsSonicRushOnDemandPlayable(), rhs.getIsSonicRushOnDemandPlayable()) &&
            internalEqualityCheck(getHasLyrics(), rhs.getHasLyrics()) &&
            internalEqualityCheck(getTimestamp(), rhs.getTimestamp()) &&
            internalEqualityCheck(getUniqueIdentifier(), rhs.getUniqueIdentifier()) &&
            internalEqualityCheck(getContentInfo(), rhs.getContentInfo()) &&
            internalEqualityCheck(getIsFree(), rhs.getIsFree()) &&
            internalEqualityCheck(getImageFull(), rhs.getImageFull()) &&
            internalEqualityCheck(getIsSonicRush(), rhs.getIsSonicRush()) &&
            internalEqualityCheck(getIsHiResAvailable(), rhs.getIsHiResAvailable()) &&
            internalEqualityCheck(getArtistName(), rhs.getArtistName()) &&
            internalEqualityCheck(getIsInstantImport(), rhs.getIsInstantImport()) &&
            internalEqualityCheck(getIsMerlockExcluded(), rhs.getIsMerlockExcluded()) &&
            internalEqualityCheck(getIsThreeDAvailable(), rhs.getIsThreeDAvailable()) &&
            internalEqualityCheck(getIsHdAvailable(), rhs.getIsHdAvailable()) &&
            internalEqualityCheck(getDeviceId(), rhs.getDeviceId()) &&
            internalEqualityCheck(getIsFreeOnDemandPlayable(), rhs.getIsFreeOnDemandPlayable()) &&
            internalEqualityCheck(getAsin(), rhs.getAsin()) &&
            internalEqualityCheck(getLibraryStatus(), rhs.getLibraryStatus()) &&
            internalEqualityCheck(getDurationSeconds(), rhs.getDurationSeconds()) &&
            internalEqualityCheck(getArtistAsin(), rhs.getArtistAsin()) &&
            internalEqualityCheck(getMusicTerritory(), rhs.getMusicTerritory()) &&
            internalEqualityCheck(getIsPrime(), rhs.getIsPrime()) &&
            internalEqualityCheck(getAlbumName(), rhs.getAlbumName()) &&
            internalEqualityCheck(getObjectId(), rhs.getObjectId()) &&
            internalEqualityCheck(getIsPurchased(), rhs.getIsPurchased()) &&
            internalEqualityCheck(getMarketplaceId(), rhs.getMarketplaceId()) &&
            internalEqualityCheck(getDeviceType(), rhs.getDeviceType()) &&
            internalEqualityCheck(getIsMusicSubscription(), rhs.getIsMusicSubscription());
    }

    /**
     * Hashes exactly the properties that equals compares, so equal records always produce equal
     * hashes. A null property contributes 0. Changing any property of a record used as a HashMap
     * key or HashSet member alters its hash, and later lookups for it will miss.
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and, for each element, multiplies the running total by 31
        // and adds the element's hash, wrapping on int overflow. The boxed classNameHashCode comes
        // first. A record with every property null therefore hashes to (31 + classNameHashCode)
        // multiplied by 31 thirty-five times, truncated to int. Each call builds a new
        // thirty-six-element varargs array.
        return internalHashCodeCompute(
            classNameHashCode,
            getDisplayName(),
            getIsUploaded(),
            getParentalControls(),
            getIsInLibrary(),
            getIsAtmosAvailable(),
            getAlbumAsin(),
            getIsRA360Available(),
            getIsSonicRushOnDemandPlayable(),
            getHasLyrics(),
            getTimestamp(),
            getUniqueIdentifier(),
            getContentInfo(),
            getIsFree(),
            getImageFull(),
            getIsSonicRush(),
            getIsHiResAvailable(),
            getArtistName(),
            getIsInstantImport(),
            getIsMerlockExcluded(),
            getIsThreeDAvailable(),
            getIsHdAvailable(),
            getDeviceId(),
            getIsFreeOnDemandPlayable(),
            getAsin(),
            getLibraryStatus(),
            getDurationSeconds(),
            getArtistAsin(),
            getMusicTerritory(),
            getIsPrime(),
            getAlbumName(),
            getObjectId(),
            getIsPurchased(),
            getMarketplaceId(),
            getDeviceType(),
            getIsMusicSubscription()
            );
    }

    @Override
    @Deprecated
    public int compareTo(
            @Deprecated RecentPlayedTrackActivity rhs) {
        // A null argument yields -1 rather than a NullPointerException, so a non-null record is
        // treated as ordering before null.
        if (rhs == null) {
            return -1;
        }

        // For the same instance every property would tie, so the thirty-five comparisons below are
        // skipped.
        if (rhs == this) {
            return 0;
        }

        // Stays 0 until a comparison yields a nonzero value, and any nonzero value is returned at
        // once. Reaching the final return therefore means every property tied.
        int result = 0;

        Object lhsdisplayName = getDisplayName();
        Object rhsdisplayName = rhs.getDisplayName();
        // Reference inequality skips this block when both values are null or are the same object.
        // Two distinct but equal strings still fall through to compareTo, which returns 0, and
        // checking moves on to the next property.
        if (lhsdisplayName != rhsdisplayName) {
            // Null orders first: a record without this value sorts before one that has it.
            if (lhsdisplayName == null) {
                return -1;
            } else if (rhsdisplayName == null) {
                return 1;
            } else {
                // String.compareTo returns the difference of the first differing characters, or of
                // the lengths when one string is a prefix of the other. For "Blue" against "blue"
                // it returns 66 - 98 = -32, and -32 is returned as is.
                result = ((Comparable<String>) lhsdisplayName).compareTo((String) rhsdisplayName);
                if (result != 0) {
                    return result;
                }
            }
        }

        // This second key decides only when the displayName values are both null, the same object,
        // or equal text.
        Object lhsisUploaded = getIsUploaded();
        Object rhsisUploaded = rhs.getIsUploaded();
        if (lhsisUploaded != rhsisUploaded) {
            if (lhsisUploaded == null) {
                return -1;
            } else if (rhsisUploaded == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisUploaded).compareTo((String) rhsisUploaded);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsparentalControls = getParentalControls();
        Object rhsparentalControls = rhs.getParentalControls();
        if (lhsparentalControls != rhsparentalControls) {
            if (lhsparentalControls == null) {
                return -1;
            } else if (rhsparentalControls == null) {
                return 1;
            } else {
                // The unchecked cast compiles for any type. At run time it throws
                // ClassCastException unless the stored object implements Comparable, and the
                // ordering then depends entirely on that object's compareTo. Only pairs where both
                // sides are non-null reach this cast.
                result = ((Comparable<ParentalControls>) lhsparentalControls).compareTo((ParentalControls) rhsparentalControls);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisInLibrary = getIsInLibrary();
        Object rhsisInLibrary = rhs.getIsInLibrary();
        if (lhsisInLibrary != rhsisInLibrary) {
            if (lhsisInLibrary == null) {
                return -1;
            } else if (rhsisInLibrary == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisInLibrary).compareTo((String) rhsisInLibrary);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisAtmosAvailable = getIsAtmosAvailable();
        Object rhsisAtmosAvailable = rhs.getIsAtmosAvailable();
        // Flag strings sort in text order. If two records hold "false" and "true" here, the
        // "false" record comes first, because 'f' precedes 't'.
        if (lhsisAtmosAvailable != rhsisAtmosAvailable) {
            if (lhsisAtmosAvailable == null) {
                return -1;
            } else if (rhsisAtmosAvailable == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisAtmosAvailable).compareTo((String) rhsisAtmosAvailable);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsalbumAsin = getAlbumAsin();
        Object rhsalbumAsin = rhs.getAlbumAsin();
        if (lhsalbumAsin != rhsalbumAsin) {
            if (lhsalbumAsin == null) {
                return -1;
            } else if (rhsalbumAsin == null) {
                return 1;
            } else {
                // Album identifiers are compared as plain text, one character at a time, with no
                // numeric interpretation.
                result = ((Comparable<String>) lhsalbumAsin).compareTo((String) rhsalbumAsin);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisRA360Available = getIsRA360Available();
        Object rhsisRA360Available = rhs.getIsRA360Available();
        if (lhsisRA360Available != rhsisRA360Available) {
            if (lhsisRA360Available == null) {
                return -1;
            } else if (rhsisRA360Available == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisRA360Available).compareTo((String) rhsisRA360Available);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisSonicRushOnDemandPlayable = getIsSonicRushOnDemandPlayable();
        Object rhsisSonicRushOnDemandPlayable = rhs.getIsSonicRushOnDemandPlayable();
        if (lhsisSonicRushOnDemandPlayable != rhsisSonicRushOnDemandPlayable) {
            if (lhsisSonicRushOnDemandPlayable == null) {
                return -1;
            } else if (rhsisSonicRushOnDemandPlayable == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisSonicRushOnDemandPlayable).compareTo((String) rhsisSonicRushOnDemandPlayable);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhshasLyrics = getHasLyrics();
        Object rhshasLyrics = rhs.getHasLyrics();
        if (lhshasLyrics != rhshasLyrics) {
            if (lhshasLyrics == null) {
                return -1;
            } else if (rhshasLyrics == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhshasLyrics).compareTo((String) rhshasLyrics);
                if (result != 0) {
                    return result;
                }
            }
        }

        // The timestamp is the tenth key. It orders records by time only when the nine properties
        // before it all tie.
        Object lhstimestamp = getTimestamp();
        Object rhstimestamp = rhs.getTimestamp();
        if (lhstimestamp != rhstimestamp) {
            if (lhstimestamp == null) {
                return -1;
            } else if (rhstimestamp == null) {
                return 1;
            } else {
                // Date.compareTo compares millisecond values and returns only -1, 0 or 1, so the
                // earlier date sorts first.
                result = ((Comparable<Date>) lhstimestamp).compareTo((Date) rhstimestamp);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsuniqueIdentifier = getUniqueIdentifier();
        Object rhsuniqueIdentifier = rhs.getUniqueIdentifier();
        if (lhsuniqueIdentifier != rhsuniqueIdentifier) {
            if (lhsuniqueIdentifier == null) {
                return -1;
            } else if (rhsuniqueIdentifier == null) {
                return 1;
            } else {
                // This is the eleventh key. It affects order only among records whose first ten
                // properties already tie.
                result = ((Comparable<String>) lhsuniqueIdentifier).compareTo((String) rhsuniqueIdentifier);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhscontentInfo = getContentInfo();
        Object rhscontentInfo = rhs.getContentInfo();
        if (lhscontentInfo != rhscontentInfo) {
            if (lhscontentInfo == null) {
                return -1;
            } else if (rhscontentInfo == null) {
                return 1;
            } else {
                // This needs the same Comparable requirement as the parentalControls cast. A
                // stored ContentInfo that does not implement it makes this line throw once both
                // sides are non-null.
                result = ((Comparable<ContentInfo>) lhscontentInfo).compareTo((ContentInfo) rhscontentInfo);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisFree = getIsFree();
        Object rhsisFree = rhs.getIsFree();
        if (lhsisFree != rhsisFree) {
            if (lhsisFree == null) {
                return -1;
            } else if (rhsisFree == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisFree).compareTo((String) rhsisFree);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsimageFull = getImageFull();
        Object rhsimageFull = rhs.getImageFull();
        if (lhsimageFull != rhsimageFull) {
            if (lhsimageFull == null) {
                return -1;
            } else if (rhsimageFull == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsimageFull).compareTo((String) rhsimageFull);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisSonicRush = getIsSonicRush();
        Object rhsisSonicRush = rhs.getIsSonicRush();
        if (lhsisSonicRush != rhsisSonicRush) {
            if (lhsisSonicRush == null) {
                return -1;
            } else if (rhsisSonicRush == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisSonicRush).compareTo((String) rhsisSonicRush);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisHiResAvailable = getIsHiResAvailable();
        Object rhsisHiResAvailable = rhs.getIsHiResAvailable();
        if (lhsisHiResAvailable != rhsisHiResAvailable) {
            if (lhsisHiResAvailable == null) {
                return -1;
            } else if (rhsisHiResAvailable == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisHiResAvailable).compareTo((String) rhsisHiResAvailable);
                if (result != 0) {
                    return result;
                }
            }
        }

        // The artist name is the seventeenth key. Records sort by artist only when all sixteen
        // earlier properties tie.
        Object lhsartistName = getArtistName();
        Object rhsartistName = rhs.getArtistName();
        if (lhsartistName != rhsartistName) {
            if (lhsartistName == null) {
                return -1;
            } else if (rhsartistName == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsartistName).compareTo((String) rhsartistName);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisInstantImport = getIsInstantImport();
        Object rhsisInstantImport = rhs.getIsInstantImport();
        if (lhsisInstantImport != rhsisInstantImport) {
            if (lhsisInstantImport == null) {
                return -1;
            } else if (rhsisInstantImport == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisInstantImport).compareTo((String) rhsisInstantImport);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisMerlockExcluded = getIsMerlockExcluded();
        Object rhsisMerlockExcluded = rhs.getIsMerlockExcluded();
        if (lhsisMerlockExcluded != rhsisMerlockExcluded) {
            if (lhsisMerlockExcluded == null) {
                return -1;
            } else if (rhsisMerlockExcluded == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisMerlockExcluded).compareTo((String) rhsisMerlockExcluded);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisThreeDAvailable = getIsThreeDAvailable();
        Object rhsisThreeDAvailable = rhs.getIsThreeDAvailable();
        if (lhsisThreeDAvailable != rhsisThreeDAvailable) {
            if (lhsisThreeDAvailable == null) {
                return -1;
            } else if (rhsisThreeDAvailable == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisThreeDAvailable).compareTo((String) rhsisThreeDAvailable);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisHdAvailable = getIsHdAvailable();
        Object rhsisHdAvailable = rhs.getIsHdAvailable();
        if (lhsisHdAvailable != rhsisHdAvailable) {
            if (lhsisHdAvailable == null) {
                return -1;
            } else if (rhsisHdAvailable == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisHdAvailable).compareTo((String) rhsisHdAvailable);
                if (result != 0) {
                    return result;
                }
            }
        }

        // Device and marketplace properties sit late in the sequence. deviceId breaks ties only
        // among records already alike in the twenty-one properties checked before it.
        Object lhsdeviceId = getDeviceId();
        Object rhsdeviceId = rhs.getDeviceId();
        if (lhsdeviceId != rhsdeviceId) {
            if (lhsdeviceId == null) {
                return -1;
            } else if (rhsdeviceId == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsdeviceId).compareTo((String) rhsdeviceId);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisFreeOnDemandPlayable = getIsFreeOnDemandPlayable();
        Object rhsisFreeOnDemandPlayable = rhs.getIsFreeOnDemandPlayable();
        if (lhsisFreeOnDemandPlayable != rhsisFreeOnDemandPlayable) {
            if (lhsisFreeOnDemandPlayable == null) {
                return -1;
            } else if (rhsisFreeOnDemandPlayable == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisFreeOnDemandPlayable).compareTo((String) rhsisFreeOnDemandPlayable);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsasin = getAsin();
        Object rhsasin = rhs.getAsin();
        if (lhsasin != rhsasin) {
            if (lhsasin == null) {
                return -1;
            } else if (rhsasin == null) {
                return 1;
            } else {
                // This identifier is compared only after twenty-three other properties tie. Two
                // records for different identifiers can still be ordered by an earlier property
                // such as timestamp.
                result = ((Comparable<String>) lhsasin).compareTo((String) rhsasin);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhslibraryStatus = getLibraryStatus();
        Object rhslibraryStatus = rhs.getLibraryStatus();
        if (lhslibraryStatus != rhslibraryStatus) {
            if (lhslibraryStatus == null) {
                return -1;
            } else if (rhslibraryStatus == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhslibraryStatus).compareTo((String) rhslibraryStatus);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsdurationSeconds = getDurationSeconds();
        Object rhsdurationSeconds = rhs.getDurationSeconds();
        if (lhsdurationSeconds != rhsdurationSeconds) {
            if (lhsdurationSeconds == null) {
                return -1;
            } else if (rhsdurationSeconds == null) {
                return 1;
            } else {
                // Because this compares strings, a duration of "5" sorts after "30": '5' (53)
                // minus '3' (51) gives 2.
                result = ((Comparable<String>) lhsdurationSeconds).compareTo((String) rhsdurationSeconds);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsartistAsin = getArtistAsin();
        Object rhsartistAsin = rhs.getArtistAsin();
        if (lhsartistAsin != rhsartistAsin) {
            if (lhsartistAsin == null) {
                return -1;
            } else if (rhsartistAsin == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsartistAsin).compareTo((String) rhsartistAsin);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsmusicTerritory = getMusicTerritory();
        Object rhsmusicTerritory = rhs.getMusicTerritory();
        if (lhsmusicTerritory != rhsmusicTerritory) {
            if (lhsmusicTerritory == null) {
                return -1;
            } else if (rhsmusicTerritory == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsmusicTerritory).compareTo((String) rhsmusicTerritory);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisPrime = getIsPrime();
        Object rhsisPrime = rhs.getIsPrime();
        if (lhsisPrime != rhsisPrime) {
            if (lhsisPrime == null) {
                return -1;
            } else if (rhsisPrime == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisPrime).compareTo((String) rhsisPrime);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsalbumName = getAlbumName();
        Object rhsalbumName = rhs.getAlbumName();
        if (lhsalbumName != rhsalbumName) {
            if (lhsalbumName == null) {
                return -1;
            } else if (rhsalbumName == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsalbumName).compareTo((String) rhsalbumName);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsobjectId = getObjectId();
        Object rhsobjectId = rhs.getObjectId();
        if (lhsobjectId != rhsobjectId) {
            if (lhsobjectId == null) {
                return -1;
            } else if (rhsobjectId == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsobjectId).compareTo((String) rhsobjectId);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisPurchased = getIsPurchased();
        Object rhsisPurchased = rhs.getIsPurchased();
        if (lhsisPurchased != rhsisPurchased) {
            if (lhsisPurchased == null) {
                return -1;
            } else if (rhsisPurchased == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsisPurchased).compareTo((String) rhsisPurchased);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsmarketplaceId = getMarketplaceId();
        Object rhsmarketplaceId = rhs.getMarketplaceId();
        if (lhsmarketplaceId != rhsmarketplaceId) {
            if (lhsmarketplaceId == null) {
                return -1;
            } else if (rhsmarketplaceId == null) {
                return 1;
            } else {
                result = ((Comparable<String>) lhsmarketplaceId).compareTo((String) rhsmarketplaceId);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsdeviceType = getDeviceType();
        Object rhsdeviceType = rhs.getDeviceType();
        if (lhsdeviceType != rhsdeviceType) {
            if (lhsdeviceType == null) {
                return -1;
            } else if (rhsdeviceType == null) {
                return 1;
            } else {
                // String.compareTo is case-sensitive, and every uppercase ASCII letter sorts
                // before every lowercase one. "Z" comes before "a" because 90 is less than 97.
                result = ((Comparable<String>) lhsdeviceType).compareTo((String) rhsdeviceType);
                if (result != 0) {
                    return result;
                }
            }
        }

        Object lhsisMusicSubscription = getIsMusicSubscription();
        Object rhsisMusicSubscription = rhs.getIsMusicSubscription();
        if (lhsisMusicSubscription != rhsisMusicSubscription) {
            if (lhsisMusicSubscription == null) {
                return -1;
            } else if (rhsisMusicSubscription == null) {
                return 1;
            } else {
                // This is the last key. If it also ties, every check has passed without returning,
                // and result is still 0.
                result = ((Comparable<String>) lhsisMusicSubscription).compareTo((String) rhsisMusicSubscription);
                if (result != 0) {
                    return result;
                }
            }
        }

        // Reached only when every property tied, so the value here is 0.
        return result;
    }

    // Private internal helper methods.

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Returns true when both references are the same object, including when both are null.
        // Otherwise it returns false if lhs is null, and the answer of lhs.equals(rhs) if not. &&
        // binds tighter than ||, so the expression reads as lhs == rhs || (lhs != null &&
        // lhs.equals(rhs)).
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object... values) {
        // Element order matters: each position multiplies the earlier total by 31 first. Swapping
        // two arguments in the hashCode call generally changes the result.
        return Arrays.hashCode(values);
    }
}
