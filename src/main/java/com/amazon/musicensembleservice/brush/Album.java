/*
 * Holds one album's catalog data as a mutable bean on top of CatalogEntity, and defines equality,
 * hashing and ordering over all of its fields. Each setter stores the given reference unchanged.
 * equals, hashCode and compareTo read every field back through its getter, so they reflect
 * whatever the shared objects contain at call time. All three defer to the superclass and then
 * visit the same twenty-four album fields in one fixed order. compareTo stops at the first field
 * that differs and reaches the superclass comparison only when every album field ties. builder()
 * hands out a Builder that adds nothing to the inherited one.
 */
package com.amazon.musicensembleservice.brush;

import com.amazon.musicensembleservice.PlaymodeEligibility;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Every field is a reference type and starts out null, so any getter may return null until its
 * setter has been called.
 */
public class Album extends CatalogEntity {
    /**
     * Compared in equals, hashCode and compareTo with the element type's own equals and hashCode,
     * never element by element in compareTo.
     */
    private List<Artist> artists;

    public List<Artist> getArtists() {
        return artists;
    }

    /**
     * Keeps the caller's list itself. Later changes the caller makes to that list show through
     * getArtists() and change this album's hashCode, which matters if the album is already a key
     * in a hash-based collection.
     */
    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    /**
     * Whether commentary is available.
     */
    private Boolean hasCommentary;

    /**
     * Returns a nullable Boolean. Unboxing it directly, as in an if condition, throws
     * NullPointerException when the flag was never set.
     */
    public Boolean isHasCommentary() {
        return hasCommentary;
    }

    public void setHasCommentary(Boolean hasCommentary) {
        this.hasCommentary = hasCommentary;
    }

    /**
     * All artist names of the album, concatenated.
     */
    private String concatenatedArtistName;

    public String getConcatenatedArtistName() {
        return concatenatedArtistName;
    }

    public void setConcatenatedArtistName(String concatenatedArtistName) {
        this.concatenatedArtistName = concatenatedArtistName;
    }

    /**
     * Versions of the album.
     */
    private List<String> versions;

    public List<String> getVersions() {
        return versions;
    }

    public void setVersions(List<String> versions) {
        this.versions = versions;
    }

    /**
     * Original release date.
     */
    private Date originalReleaseDate;

    /**
     * Returns the stored Date object itself, so mutating it changes this album's equality, hash
     * and ordering.
     */
    public Date getOriginalReleaseDate() {
        return originalReleaseDate;
    }

    /**
     * Stores the caller's Date without copying, so both sides share one mutable instance.
     */
    public void setOriginalReleaseDate(Date originalReleaseDate) {
        this.originalReleaseDate = originalReleaseDate;
    }

    /**
     * Parental controls of the album.
     */
    private ParentalControls parentalControls;

    public ParentalControls getParentalControls() {
        return parentalControls;
    }

    public void setParentalControls(ParentalControls parentalControls) {
        this.parentalControls = parentalControls;
    }

    /**
     * Play mode eligibility of the album.
     */
    private PlaymodeEligibility playmodeEligibility;

    public PlaymodeEligibility getPlaymodeEligibility() {
        return playmodeEligibility;
    }

    public void setPlaymodeEligibility(PlaymodeEligibility playmodeEligibility) {
        this.playmodeEligibility = playmodeEligibility;
    }

    /**
     * Whether its in the library.
     */
    private Boolean isInLibrary;

    /**
     * Nullable like every other Boolean flag here; a null value sorts before false and true in
     * compareTo.
     */
    public Boolean isIsInLibrary() {
        return isInLibrary;
    }

    public void setIsInLibrary(Boolean isInLibrary) {
        this.isInLibrary = isInLibrary;
    }

    /**
     * Original release date in local time.
     */
    private Date localOriginalReleaseDate;

    /**
     * Kept separately from originalReleaseDate and from localTimeZone; nothing in this class
     * derives one from another or keeps them in step.
     */
    public Date getLocalOriginalReleaseDate() {
        return localOriginalReleaseDate;
    }

    public void setLocalOriginalReleaseDate(Date localOriginalReleaseDate) {
        this.localOriginalReleaseDate = localOriginalReleaseDate;
    }

    /**
     * The release type of the album.
     */
    private String releaseType;

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    /**
     * String representation of the local time zone.
     */
    private String localTimeZone;

    /**
     * A plain string. No parsing or validation happens here, so compareTo orders it
     * lexicographically like any other text.
     */
    public String getLocalTimeZone() {
        return localTimeZone;
    }

    public void setLocalTimeZone(String localTimeZone) {
        this.localTimeZone = localTimeZone;
    }

    /**
     * Content types of the album.
     */
    private List<String> contentTypes;

    public List<String> getContentTypes() {
        return contentTypes;
    }

    public void setContentTypes(List<String> contentTypes) {
        this.contentTypes = contentTypes;
    }

    /**
     * Title of the album.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The content encodings available for the album.
     */
    private List<String> contentEncoding;

    public List<String> getContentEncoding() {
        return contentEncoding;
    }

    public void setContentEncoding(List<String> contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    /**
     * Commentary for the album.
     */
    private Commentary commentary;

    public Commentary getCommentary() {
        return commentary;
    }

    public void setCommentary(Commentary commentary) {
        this.commentary = commentary;
    }

    /**
     * Whether the user owns the album.
     */
    private Boolean isOwned;

    /**
     * Returns null when ownership was never set, which equals and compareTo treat as a distinct
     * value.
     */
    public Boolean isIsOwned() {
        return isOwned;
    }

    public void setIsOwned(Boolean isOwned) {
        this.isOwned = isOwned;
    }

    /**
     * Image for the album.
     */
    private Image image;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Tracks included in the album.
     */
    private List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }

    /**
     * Stored independently of tracksCount. Nothing here sets the count from the list's size, so
     * the two can disagree.
     */
    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

    /**
     * Number of tracks in the album.
     */
    private Long tracksCount;

    public Long getTracksCount() {
        return tracksCount;
    }

    /**
     * Not derived from tracks. compareTo orders albums by this value numerically through
     * Long.compareTo.
     */
    public void setTracksCount(Long tracksCount) {
        this.tracksCount = tracksCount;
    }

    /**
     * Copyright statement.
     */
    private String copyright;

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    /**
     * Duration of the album.
     */
    private Long duration;

    /**
     * Compared numerically. The class attaches no unit to the number.
     */
    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * Title set ASIN of the album.
     */
    private String titleSetAsin;

    public String getTitleSetAsin() {
        return titleSetAsin;
    }

    public void setTitleSetAsin(String titleSetAsin) {
        this.titleSetAsin = titleSetAsin;
    }

    /**
     * Spiritual category information.
     */
    private String spiritualCategory;

    public String getSpiritualCategory() {
        return spiritualCategory;
    }

    public void setSpiritualCategory(String spiritualCategory) {
        this.spiritualCategory = spiritualCategory;
    }

    /**
     * Content tiers of the album.
     */
    private List<String> contentTiers;

    public List<String> getContentTiers() {
        return contentTiers;
    }

    public void setContentTiers(List<String> contentTiers) {
        this.contentTiers = contentTiers;
    }

    /**
     * Mixed into every hash so that an Album and another entity type with the same field values
     * are unlikely to collide. Through Arrays.hashCode a single element h gives 31 + h, computed
     * once when the class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
                "com.amazon.musicensembleservice.brush.Album");

    /**
     * Arrays.hashCode starts at 1 and for each element computes 31 * result + elementHash, with
     * null counted as 0. Position therefore matters: for two elements a and b the result is 961 +
     * 31*h(a) + h(b). Reordering this argument list changes every hash.
     */
    @Override
    public int hashCode() {
        // The argument list must name the same fields that equals checks. Otherwise two equal
        // albums could hash differently.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getConcatenatedArtistName(), getVersions(),
                getOriginalReleaseDate(), getParentalControls(), isHasCommentary(), isIsInLibrary(),
                getLocalOriginalReleaseDate(), getReleaseType(), getLocalTimeZone(), getArtists(), getContentTypes(),
                getTitle(), getContentEncoding(), getCommentary(), isIsOwned(), getImage(), getTracks(),
                getTracksCount(), getPlaymodeEligibility(), getCopyright(), getDuration(), getTitleSetAsin(),
                getSpiritualCategory(), getContentTiers());
    }

    /**
     * Returns true only when the superclass agrees and all twenty-four album fields match under
     * internalEqualityCheck. The && chain stops at the first mismatch.
     */
    @Override
    public boolean equals(final Object __otherObj__) {
        // instanceof is false for null, so equals(null) returns false without throwing. Any
        // subclass instance of Album also passes this check.
        if(!(__otherObj__ instanceof Album)) {
            return false;
        }
        // The cast cannot fail, because the instanceof test above has already returned false for
        // anything that is not an Album.
        final Album other = (Album) __otherObj__;
        // Lists compare with their own equals, which for standard lists means same size and
        // pairwise-equal elements in order. Boolean, Long, String and Date fields compare by
        // value.
        return super.equals(__otherObj__) && internalEqualityCheck(getConcatenatedArtistName(), other.getConcatenatedArtistName()) &&
                internalEqualityCheck(getVersions(), other.getVersions()) && internalEqualityCheck(getOriginalReleaseDate(), other.getOriginalReleaseDate()) &&
                internalEqualityCheck(getParentalControls(), other.getParentalControls()) && internalEqualityCheck(isHasCommentary(), other.isHasCommentary()) &&
                internalEqualityCheck(isIsInLibrary(), other.isIsInLibrary()) && internalEqualityCheck(getLocalOriginalReleaseDate(), other.getLocalOriginalReleaseDate()) &&
                internalEqualityCheck(getReleaseType(), other.getReleaseType()) && internalEqualityCheck(getLocalTimeZone(), other.getLocalTimeZone()) &&
                internalEqualityCheck(getArtists(), other.getArtists()) && internalEqualityCheck(getContentTypes(), other.getContentTypes()) &&
                internalEqualityCheck(getTitle(), other.getTitle()) && internalEqualityCheck(getContentEncoding(), other.getContentEncoding()) &&
                internalEqualityCheck(getCommentary(), other.getCommentary()) && internalEqualityCheck(isIsOwned(), other.isIsOwned()) &&
                internalEqualityCheck(getImage(), other.getImage()) && internalEqualityCheck(getTracks(), other.getTracks()) &&
                internalEqualityCheck(getTracksCount(), other.getTracksCount()) && internalEqualityCheck(getPlaymodeEligibility(), other.getPlaymodeEligibility()) &&
                internalEqualityCheck(getCopyright(), other.getCopyright()) && internalEqualityCheck(getDuration(), other.getDuration()) &&
                internalEqualityCheck(getTitleSetAsin(), other.getTitleSetAsin()) && internalEqualityCheck(getSpiritualCategory(), other.getSpiritualCategory()) &&
                internalEqualityCheck(getContentTiers(), other.getContentTiers());
    }

    /**
     * Null-tolerant equality. Two nulls or the same reference are equal. A null left side against
     * a non-null right side is unequal, and a non-null left side defers to its own equals.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // The identity test runs first, so lhs.equals is never called on null.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Varargs wrapper around Arrays.hashCode, so the caller's argument order is exactly the fold
     * order of the hash.
     */
    private static int internalHashCodeCompute(final Object... objectSequence) {
        return Arrays.<Object>hashCode(objectSequence);
    }

	/**
	 * Orders albums by their fields in the same sequence used by equals and hashCode, returning at
	 * the first field that differs. For each field, equal references or two nulls count as a tie,
	 * and a null value sorts before a non-null one.
	 */
	@Override
	@Deprecated
    	public int compareTo(@Deprecated Entity __o__) {
        // A null argument makes this album sort first, which is the reverse of how null field
        // values are ordered below.
        if (__o__ == null) {
            return -1;
        }
        // Same instance is a tie, skipping all field comparisons.
        if (__o__ == this) {
            return 0;
        }
        // Any non-Album entity makes this album sort after it, whatever that entity contains.
        if (!(__o__ instanceof Album)) {
            return 1;
        }
        // Holds the latest field comparison. Each block returns as soon as it is non-zero, so
        // reaching the end means every field tied.
        int ret = 0;
        final Album other = (Album) __o__;
        // Field values are read through the getters, so a subclass overriding a getter also
        // changes the ordering.
        final java.lang.String __lhs_concatenatedArtistName__ = this.getConcatenatedArtistName();
        final java.lang.String __rhs_concatenatedArtistName__ = other.getConcatenatedArtistName();
        // Reference comparison. Two distinct but equal strings still enter this block and are then
        // settled by String.compareTo.
        if (__lhs_concatenatedArtistName__ != __rhs_concatenatedArtistName__) {
            if (__lhs_concatenatedArtistName__ == null) {
                return -1;
            }
            if (__rhs_concatenatedArtistName__ == null) {
                return 1;
            }
            // Lexicographic by UTF-16 code unit, so uppercase letters sort before lowercase: "Zed"
            // < "abba".
            ret = __lhs_concatenatedArtistName__.compareTo(__rhs_concatenatedArtistName__);
            if (ret != 0) {
                return ret;
            }
        }
        // List fields use a two-way comparison. A list is compared directly only if its runtime
        // class implements Comparable; otherwise the order comes from hash codes.
        final java.util.List< java.lang.String > __lhs_versions__ = this.getVersions();
        final java.util.List< java.lang.String > __rhs_versions__ = other.getVersions();
        if (__lhs_versions__ != __rhs_versions__) {
            if (__lhs_versions__ == null) {
                return -1;
            }
            if (__rhs_versions__ == null) {
                return 1;
            }
            // Standard list classes such as ArrayList do not implement Comparable, so for them the
            // hash branch below is taken.
            if (__lhs_versions__ instanceof java.lang.Comparable) {
                ret = ((java.lang.Comparable)__lhs_versions__).compareTo(__rhs_versions__);
                if (ret != 0) {
                    return ret;
                }
            } else {
                // Lists that are equal are a tie, and comparison moves on to the next field.
                if (!__lhs_versions__.equals(__rhs_versions__)) {
                    // Unequal lists are ordered by List.hashCode. For example, ["a"] hashes to 31
                    // + 97 = 128 and ["b"] to 31 + 98 = 129, so ["a"] sorts first. When two
                    // unequal lists happen to have the same hash, neither return fires and the
                    // lists count as a tie.
                    final int hashCode1 = __lhs_versions__.hashCode();
                    final int hashCode2 = __rhs_versions__.hashCode();
                    if (hashCode1 < hashCode2) {
                        return -1;
                    } else if (hashCode1 > hashCode2) {
                        return 1;
                    }
                }
            }
        }
        // Dates are compared the same way as strings, with the null checks first.
        final java.util.Date __lhs_originalReleaseDate__ = this.getOriginalReleaseDate();
        final java.util.Date __rhs_originalReleaseDate__ = other.getOriginalReleaseDate();
        if (__lhs_originalReleaseDate__ != __rhs_originalReleaseDate__) {
            if (__lhs_originalReleaseDate__ == null) {
                return -1;
            }
            if (__rhs_originalReleaseDate__ == null) {
                return 1;
            }
            // Date.compareTo orders by the millisecond instant, so the earlier release sorts
            // first.
            ret = __lhs_originalReleaseDate__.compareTo(__rhs_originalReleaseDate__);
            if (ret != 0) {
                return ret;
            }
        }
        // ParentalControls must provide compareTo for this to compile. Its ordering decides this
        // field.
        final com.amazon.musicensembleservice.brush.ParentalControls __lhs_parentalControls__ = this.getParentalControls();
        final com.amazon.musicensembleservice.brush.ParentalControls __rhs_parentalControls__ = other.getParentalControls();
        if (__lhs_parentalControls__ != __rhs_parentalControls__) {
            if (__lhs_parentalControls__ == null) {
                return -1;
            }
            if (__rhs_parentalControls__ == null) {
                return 1;
            }
            // Both sides are non-null here, because the null cases returned above.
            ret = __lhs_parentalControls__.compareTo(__rhs_parentalControls__);
            if (ret != 0) {
                return ret;
            }
        }
        // Boolean fields use the same null-first rule, then Boolean.compareTo.
        final java.lang.Boolean __lhs_hasCommentary__ = this.isHasCommentary();
        final java.lang.Boolean __rhs_hasCommentary__ = other.isHasCommentary();
        if (__lhs_hasCommentary__ != __rhs_hasCommentary__) {
            if (__lhs_hasCommentary__ == null) {
                return -1;
            }
            if (__rhs_hasCommentary__ == null) {
                return 1;
            }
            // Boolean.compareTo puts false before true, so an album without commentary sorts ahead
            // of one with it, all earlier fields being tied.
            ret = __lhs_hasCommentary__.compareTo(__rhs_hasCommentary__);
            if (ret != 0) {
                return ret;
            }
        }
        final java.lang.Boolean __lhs_isInLibrary__ = this.isIsInLibrary();
        final java.lang.Boolean __rhs_isInLibrary__ = other.isIsInLibrary();
        if (__lhs_isInLibrary__ != __rhs_isInLibrary__) {
            if (__lhs_isInLibrary__ == null) {
                return -1;
            }
            if (__rhs_isInLibrary__ == null) {
                return 1;
            }
            ret = __lhs_isInLibrary__.compareTo(__rhs_isInLibrary__);
            if (ret != 0) {
                return ret;
            }
        }
        // Compared independently of originalReleaseDate. It only matters when every earlier field
        // ties.
        final java.util.Date __lhs_localOriginalReleaseDate__ = this.getLocalOriginalReleaseDate();
        final java.util.Date __rhs_localOriginalReleaseDate__ = other.getLocalOriginalReleaseDate();
        if (__lhs_localOriginalReleaseDate__ != __rhs_localOriginalReleaseDate__) {
            if (__lhs_localOriginalReleaseDate__ == null) {
                return -1;
            }
            if (__rhs_localOriginalReleaseDate__ == null) {
                return 1;
            }
            ret = __lhs_localOriginalReleaseDate__.compareTo(__rhs_localOriginalReleaseDate__);
            if (ret != 0) {
                return ret;
            }
        }
        // Plain lexicographic string order. No ranking of release types is applied.
        final java.lang.String __lhs_releaseType__ = this.getReleaseType();
        final java.lang.String __rhs_releaseType__ = other.getReleaseType();
        if (__lhs_releaseType__ != __rhs_releaseType__) {
            if (__lhs_releaseType__ == null) {
                return -1;
            }
            if (__rhs_releaseType__ == null) {
                return 1;
            }
            ret = __lhs_releaseType__.compareTo(__rhs_releaseType__);
            if (ret != 0) {
                return ret;
            }
        }
        final java.lang.String __lhs_localTimeZone__ = this.getLocalTimeZone();
        final java.lang.String __rhs_localTimeZone__ = other.getLocalTimeZone();
        if (__lhs_localTimeZone__ != __rhs_localTimeZone__) {
            if (__lhs_localTimeZone__ == null) {
                return -1;
            }
            if (__rhs_localTimeZone__ == null) {
                return 1;
            }
            ret = __lhs_localTimeZone__.compareTo(__rhs_localTimeZone__);
            if (ret != 0) {
                return ret;
            }
        }
        // Artist lists go through the same Comparable-or-hash path as the string lists, so the
        // order depends on Artist.hashCode and not on artist names.
        final java.util.List<com.amazon.musicensembleservice.brush.Artist> __lhs_artists__ = this.getArtists();
        final java.util.List<com.amazon.musicensembleservice.brush.Artist> __rhs_artists__ = other.getArtists();
        if (__lhs_artists__ != __rhs_artists__) {
            if (__lhs_artists__ == null) {
                return -1;
            }
            if (__rhs_artists__ == null) {
                return 1;
            }
            // Taken only when the list's runtime class is Comparable. This is an unchecked raw
            // call, so a mismatched list type would fail at runtime with ClassCastException.
            if (__lhs_artists__ instanceof java.lang.Comparable) {
                ret = ((java.lang.Comparable)__lhs_artists__).compareTo(__rhs_artists__);
                if (ret != 0) {
                    return ret;
                }
            } else {
                if (!__lhs_artists__.equals(__rhs_artists__)) {
                    final int hashCode1 = __lhs_artists__.hashCode();
                    final int hashCode2 = __rhs_artists__.hashCode();
                    if (hashCode1 < hashCode2) {
                        return -1;
                    } else if (hashCode1 > hashCode2) {
                        return 1;
                    }
                }
            }
        }
        // Same list handling as versions.
        final java.util.List< java.lang.String > __lhs_contentTypes__ = this.getContentTypes();
        final java.util.List< java.lang.String > __rhs_contentTypes__ = other.getContentTypes();
        if (__lhs_contentTypes__ != __rhs_contentTypes__) {
            if (__lhs_contentTypes__ == null) {
                return -1;
            }
            if (__rhs_contentTypes__ == null) {
                return 1;
            }
            if (__lhs_contentTypes__ instanceof java.lang.Comparable) {
                ret = ((java.lang.Comparable)__lhs_contentTypes__).compareTo(__rhs_contentTypes__);
                if (ret != 0) {
                    return ret;
                }
            } else {
                if (!__lhs_contentTypes__.equals(__rhs_contentTypes__)) {
                    final int hashCode1 = __lhs_contentTypes__.hashCode();
                    final int hashCode2 = __rhs_contentTypes__.hashCode();
                    if (hashCode1 < hashCode2) {
                        return -1;
                    } else if (hashCode1 > hashCode2) {
                        return 1;
                    }
                }
            }
        }
        // Title only decides the order when all ten preceding fields tie.
        final java.lang.String __lhs_title__ = this.getTitle();
        final java.lang.String __rhs_title__ = other.getTitle();
        if (__lhs_title__ != __rhs_title__) {
            if (__lhs_title__ == null) {
                return -1;
            }
            if (__rhs_title__ == null) {
                return 1;
            }
            ret = __lhs_title__.compareTo(__rhs_title__);
            if (ret != 0) {
                return ret;
            }
        }
        // Same list handling as versions. The element order within each list affects both equality
        // and hash.
        final java.util.List< java.lang.String > __lhs_contentEncoding__ = this.getContentEncoding();
        final java.util.List< java.lang.String > __rhs_contentEncoding__ = other.getContentEncoding();
        if (__lhs_contentEncoding__ != __rhs_contentEncoding__) {
            if (__lhs_contentEncoding__ == null) {
                return -1;
            }
            if (__rhs_contentEncoding__ == null) {
                return 1;
            }
            if (__lhs_contentEncoding__ instanceof java.lang.Comparable) {
                ret = ((java.lang.Comparable)__lhs_contentEncoding__).compareTo(__rhs_contentEncoding__);
                if (ret != 0) {
                    return ret;
                }
            } else {
                if (!__lhs_contentEncoding__.equals(__rhs_contentEncoding__)) {
                    final int hashCode1 = __lhs_contentEncoding__.hashCode();
                    final int hashCode2 = __rhs_contentEncoding__.hashCode();
                    if (hashCode1 < hashCode2) {
                        return -1;
                    } else if (hashCode1 > hashCode2) {
                        return 1;
                    }
                }
            }
        }
        // Uses Commentary's own compareTo once both sides are non-null.
        final com.amazon.musicensembleservice.brush.Commentary __lhs_commentary__ = this.getCommentary();
        final com.amazon.musicensembleservice.brush.Commentary __rhs_commentary__ = other.getCommentary();
        if (__lhs_commentary__ != __rhs_commentary__) {
            if (__lhs_commentary__ == null) {
                return -1;
            }
            if (__rhs_commentary__ == null) {
                return 1;
            }
            ret = __lhs_commentary__.compareTo(__rhs_commentary__);
            if (ret != 0) {
                return ret;
            }
        }
        // Nullable ownership flag, ordered null, then false, then true.
        final java.lang.Boolean __lhs_isOwned__ = this.isIsOwned();
        final java.lang.Boolean __rhs_isOwned__ = other.isIsOwned();
        if (__lhs_isOwned__ != __rhs_isOwned__) {
            if (__lhs_isOwned__ == null) {
                return -1;
            }
            if (__rhs_isOwned__ == null) {
                return 1;
            }
            ret = __lhs_isOwned__.compareTo(__rhs_isOwned__);
            if (ret != 0) {
                return ret;
            }
        }
        // Image must be comparable for this call. Its own ordering decides this field.
        final com.amazon.musicensembleservice.brush.Image __lhs_image__ = this.getImage();
        final com.amazon.musicensembleservice.brush.Image __rhs_image__ = other.getImage();
        if (__lhs_image__ != __rhs_image__) {
            if (__lhs_image__ == null) {
                return -1;
            }
            if (__rhs_image__ == null) {
                return 1;
            }
            ret = __lhs_image__.compareTo(__rhs_image__);
            if (ret != 0) {
                return ret;
            }
        }
        // Track lists use the hash fallback as well. Two unequal track lists with the same hash
        // code pass through as a tie.
        final java.util.List<com.amazon.musicensembleservice.brush.Track> __lhs_tracks__ = this.getTracks();
        final java.util.List<com.amazon.musicensembleservice.brush.Track> __rhs_tracks__ = other.getTracks();
        if (__lhs_tracks__ != __rhs_tracks__) {
            if (__lhs_tracks__ == null) {
                return -1;
            }
            if (__rhs_tracks__ == null) {
                return 1;
            }
            if (__lhs_tracks__ instanceof java.lang.Comparable) {
                ret = ((java.lang.Comparable)__lhs_tracks__).compareTo(__rhs_tracks__);
                if (ret != 0) {
                    return ret;
                }
            } else {
                if (!__lhs_tracks__.equals(__rhs_tracks__)) {
                    final int hashCode1 = __lhs_tracks__.hashCode();
                    final int hashCode2 = __rhs_tracks__.hashCode();
                    if (hashCode1 < hashCode2) {
                        return -1;
                    } else if (hashCode1 > hashCode2) {
                        return 1;
                    }
                }
            }
        }
        // Numeric comparison via Long.compareTo. This needs no subtraction, so it cannot overflow
        // even at the extremes of the long range.
        final java.lang.Long __lhs_tracksCount__ = this.getTracksCount();
        final java.lang.Long __rhs_tracksCount__ = other.getTracksCount();
        if (__lhs_tracksCount__ != __rhs_tracksCount__) {
            if (__lhs_tracksCount__ == null) {
                return -1;
            }
            if (__rhs_tracksCount__ == null) {
                return 1;
            }
            // For example, 9 tracks against 12 gives a negative result, so the 9-track album sorts
            // first.
            ret = __lhs_tracksCount__.compareTo(__rhs_tracksCount__);
            if (ret != 0) {
                return ret;
            }
        }
        // PlaymodeEligibility's compareTo decides this field once both sides are non-null.
        final PlaymodeEligibility __lhs_playmodeEligibility__ = this.getPlaymodeEligibility();
        final PlaymodeEligibility __rhs_playmodeEligibility__ = other.getPlaymodeEligibility();
        if (__lhs_playmodeEligibility__ != __rhs_playmodeEligibility__) {
            if (__lhs_playmodeEligibility__ == null) {
                return -1;
            }
            if (__rhs_playmodeEligibility__ == null) {
                return 1;
            }
            // Reached only when every earlier field tied.
            ret = __lhs_playmodeEligibility__.compareTo(__rhs_playmodeEligibility__);
            if (ret != 0) {
                return ret;
            }
        }
        final java.lang.String __lhs_copyright__ = this.getCopyright();
        final java.lang.String __rhs_copyright__ = other.getCopyright();
        if (__lhs_copyright__ != __rhs_copyright__) {
            if (__lhs_copyright__ == null) {
                return -1;
            }
            if (__rhs_copyright__ == null) {
                return 1;
            }
            ret = __lhs_copyright__.compareTo(__rhs_copyright__);
            if (ret != 0) {
                return ret;
            }
        }
        // Numeric order through Long.compareTo, shorter durations first.
        final java.lang.Long __lhs_duration__ = this.getDuration();
        final java.lang.Long __rhs_duration__ = other.getDuration();
        if (__lhs_duration__ != __rhs_duration__) {
            if (__lhs_duration__ == null) {
                return -1;
            }
            if (__rhs_duration__ == null) {
                return 1;
            }
            ret = __lhs_duration__.compareTo(__rhs_duration__);
            if (ret != 0) {
                return ret;
            }
        }
        // Compared as an ordinary string. No structure inside the value is interpreted.
        final java.lang.String __lhs_titleSetAsin__ = this.getTitleSetAsin();
        final java.lang.String __rhs_titleSetAsin__ = other.getTitleSetAsin();
        if (__lhs_titleSetAsin__ != __rhs_titleSetAsin__) {
            if (__lhs_titleSetAsin__ == null) {
                return -1;
            }
            if (__rhs_titleSetAsin__ == null) {
                return 1;
            }
            ret = __lhs_titleSetAsin__.compareTo(__rhs_titleSetAsin__);
            if (ret != 0) {
                return ret;
            }
        }
        // Plain lexicographic comparison with null first.
        final java.lang.String __lhs_spiritualCategory__ = this.getSpiritualCategory();
        final java.lang.String __rhs_spiritualCategory__ = other.getSpiritualCategory();
        if (__lhs_spiritualCategory__ != __rhs_spiritualCategory__) {
            if (__lhs_spiritualCategory__ == null) {
                return -1;
            }
            if (__rhs_spiritualCategory__ == null) {
                return 1;
            }
            ret = __lhs_spiritualCategory__.compareTo(__rhs_spiritualCategory__);
            if (ret != 0) {
                return ret;
            }
        }
        // Last album field, handled like the other string lists.
        final java.util.List< java.lang.String > __lhs_contentTiers__ = this.getContentTiers();
        final java.util.List< java.lang.String > __rhs_contentTiers__ = other.getContentTiers();
        if (__lhs_contentTiers__ != __rhs_contentTiers__) {
            if (__lhs_contentTiers__ == null) {
                return -1;
            }
            if (__rhs_contentTiers__ == null) {
                return 1;
            }
            if (__lhs_contentTiers__ instanceof java.lang.Comparable) {
                ret = ((java.lang.Comparable)__lhs_contentTiers__).compareTo(__rhs_contentTiers__);
                if (ret != 0) {
                    return ret;
                }
            } else {
                // Same hash-based fallback as the other lists, including the tie when hashes
                // collide.
                if (!__lhs_contentTiers__.equals(__rhs_contentTiers__)) {
                    final int hashCode1 = __lhs_contentTiers__.hashCode();
                    final int hashCode2 = __rhs_contentTiers__.hashCode();
                    if (hashCode1 < hashCode2) {
                        return -1;
                    } else if (hashCode1 > hashCode2) {
                        return 1;
                    }
                }
            }
        }
		// Reached only when all twenty-four album fields tie, leaving the final decision to
		// CatalogEntity's ordering.
		return super.compareTo(__o__);
	}

    /**
     * Each call returns a new, independent Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Declares no members of its own, so it offers exactly what CatalogEntity.Builder offers.
     */
    public static class Builder extends CatalogEntity.Builder {

    }

}
