/*
 * Holds the catalog-specific properties of an album on top of those inherited from Album, and
 * defines equality, hashing and ordering over all of them. The equals, hashCode and compareTo
 * methods read every property through its getter and fold in the superclass result, so these three
 * must be kept in step when a property is added. Setters store whatever reference they are given.
 * compareTo ranks nulls before values and walks the properties in a fixed order, and the first
 * difference decides the result.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;
import java.util.List;

/**
 * Catalog Album
 */
public class CatalogAlbum
    extends Album
{

    /**
     * A list of genres the album fits into
     */
    private List<String> genre;

    /**
     * Compared through its own compareTo, second in the ordering after genre.
     */
    private PlaymodeEligibility playmodeEligibility;

    /**
     * A list of possible alternative names for the album
     */
    private List<String> alternativeName;

    /**
     * The classic asin for this album
     */
    private String classicAsin;

    /**
     * Boolean indicating whether the album is in the library
     */
    private Boolean isInLibrary;

    /**
     * A list of language of performance information associated with
     * the album.
     */
    private List<LanguageOfPerformance> languageOfPerformances;

    /**
     * A list of RelatedArtist entries, containing the album creators
     * and artists
     */
    private List<RelatedArtist> artist;

    /**
     * The date the album was originally released
     */
    private java.util.Date originalReleaseDate;

    /**
     * The parental controls associated with an album
     */
    private ParentalControls parentalControls;

    /**
     * The version strings of the album
     */
    private List<String> version;

    /**
     * Compared lexicographically in compareTo, after version and before contributorAsin.
     */
    private String titleSetAsin;

    private String contributorAsin;

    /**
     * A single string kept apart from the languageOfPerformances list; each takes part on its own
     * in equals, hashCode and compareTo.
     */
    private String languageOfPerformance;

    /**
     * Mixes the class name into hashCode. Per Arrays.hashCode it equals 31 plus the name string's
     * hash, worked out once when the class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.CatalogAlbum");

    /**
     * Is true when both references are the same object or both are null, is false when only lhs is
     * null, and otherwise defers to lhs.equals(rhs), so no null check is needed at the call sites.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Uses Arrays.hashCode, which starts at 1 and for each element computes 31 * result +
     * elementHash, with null counting as 0. For two values a and b the result is 31 * (31 +
     * hash(a)) + hash(b), so the order of arguments changes the result.
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Orders by genre, playmodeEligibility, alternativeName, classicAsin, isInLibrary,
     * languageOfPerformances, artist, originalReleaseDate, parentalControls, version,
     * titleSetAsin, contributorAsin and languageOfPerformance, then defers to the superclass. For
     * each property a null sorts before a non-null value. A new property needs a step here as well
     * as in equals and hashCode.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final Document o) {
        // Can't compare null
        if (o == null) {
            return -1; // -1 means 'less than', which makes sense because null has no value.
        }
        // objects are the same if == returns true.
        if (o == this) {
            return 0;
        }
        // Can't compare if not the same type
        if (!(o instanceof CatalogAlbum)) {
            // A subclass of CatalogAlbum passes this test and is compared property by property.
            return 1;
        }

        final CatalogAlbum other = (CatalogAlbum) o;
        // Compare the properties in turn; the first difference decides.
        final List<String> myGenre = this.getGenre();
        final List<String> hisGenre = other.getGenre();
        // The reference check skips the property when both sides are null or are the same list.
        // Lists that are distinct but equal still go through the comparison below.
        if (myGenre != hisGenre) {
            if (myGenre == null) {
                return -1;
            }
            if (hisGenre == null) {
                return 1;
            }
            // Plain List types do not implement Comparable, so most lists take the hash-code
            // branch below.
            if (myGenre instanceof Comparable) {
                final int result = ((Comparable)myGenre).compareTo(hisGenre);
                if (result != 0) {
                    return result;
                }
            } else if (!myGenre.equals(hisGenre)) {
                // This fallback orders unequal lists by hash code. For example, a hash of 5
                // against 9 returns -1. Lists that differ but share a hash code decide nothing
                // here, and the walk moves on to the next property.
                final int myHashCode = myGenre.hashCode();
                final int hisHashCode = hisGenre.hashCode();
                if (myHashCode < hisHashCode) { return -1; }
                if (myHashCode > hisHashCode) {return 1; }
            }
        }

        final PlaymodeEligibility myPlaymodeEligibility = this.getPlaymodeEligibility();
        final PlaymodeEligibility hisPlaymodeEligibility = other.getPlaymodeEligibility();
        if (myPlaymodeEligibility != hisPlaymodeEligibility) {
            if (myPlaymodeEligibility == null) {
                return -1;
            }
            if (hisPlaymodeEligibility == null) {
                return 1;
            }
            // PlaymodeEligibility supplies its own ordering here; a zero result lets the next
            // property decide.
            final int result = myPlaymodeEligibility.compareTo(hisPlaymodeEligibility);
            if (result != 0) {
                return result;
            }
        }

        final java.util.List<String> myAlternativeName = this.getAlternativeName();
        final java.util.List<String> hisAlternativeName = other.getAlternativeName();
        if (myAlternativeName != hisAlternativeName) {
            if (myAlternativeName == null) {
                return -1;
            }
            if (hisAlternativeName == null) {
                return 1;
            }
            if (myAlternativeName instanceof Comparable) {
                final int result = ((Comparable)myAlternativeName).compareTo(hisAlternativeName);
                if (result != 0) {
                    return result;
                }
            } else if (!myAlternativeName.equals(hisAlternativeName)) {
                final int myHashCode = myAlternativeName.hashCode();
                final int hisHashCode = hisAlternativeName.hashCode();
                if (myHashCode < hisHashCode) { return -1; }
                if (myHashCode > hisHashCode) {return 1; }
            }
        }

        final String myClassicAsin = this.getClassicAsin();
        final String hisClassicAsin = other.getClassicAsin();
        if (myClassicAsin != hisClassicAsin) {
            if (myClassicAsin == null) {
                return -1;
            }
            if (hisClassicAsin == null) {
                return 1;
            }
            // Orders by UTF-16 code units. For example, "A" against "B" gives 65 - 66 = -1, so the
            // album with "A" sorts first.
            final int result = myClassicAsin.compareTo(hisClassicAsin);
            if (result != 0) {
                return result;
            }
        }

        final Boolean myIsInLibrary = this.isIsInLibrary();
        final Boolean hisIsInLibrary = other.isIsInLibrary();
        // This compares boxed references. Two distinct Boolean objects that hold the same value
        // get past this check, then compare to 0 and fall through.
        if (myIsInLibrary != hisIsInLibrary) {
            if (myIsInLibrary == null) {
                return -1;
            }
            if (hisIsInLibrary == null) {
                return 1;
            }
            // Boolean ordering puts false before true, so an album with false here sorts ahead of
            // one with true.
            final int result = myIsInLibrary.compareTo(hisIsInLibrary);
            if (result != 0) {
                return result;
            }
        }

        final java.util.List<LanguageOfPerformance> myLanguageOfPerformances = this.getLanguageOfPerformances();
        final java.util.List<LanguageOfPerformance> hisLanguageOfPerformances = other.getLanguageOfPerformances();
        if (myLanguageOfPerformances != hisLanguageOfPerformances) {
            if (myLanguageOfPerformances == null) {
                return -1;
            }
            if (hisLanguageOfPerformances == null) {
                return 1;
            }
            if (myLanguageOfPerformances instanceof Comparable) {
                final int result = ((Comparable)myLanguageOfPerformances).compareTo(hisLanguageOfPerformances);
                if (result != 0) {
                    return result;
                }
            } else if (!myLanguageOfPerformances.equals(hisLanguageOfPerformances)) {
                final int myHashCode = myLanguageOfPerformances.hashCode();
                final int hisHashCode = hisLanguageOfPerformances.hashCode();
                if (myHashCode < hisHashCode) { return -1; }
                if (myHashCode > hisHashCode) {return 1; }
            }
        }

        final List<RelatedArtist> myArtist = this.getArtist();
        final List<RelatedArtist> hisArtist = other.getArtist();
        if (myArtist != hisArtist) {
            if (myArtist == null) {
                return -1;
            }
            if (hisArtist == null) {
                return 1;
            }
            if (myArtist instanceof Comparable) {
                final int result = ((Comparable)myArtist).compareTo(hisArtist);
                if (result != 0) {
                    return result;
                }
            } else if (!myArtist.equals(hisArtist)) {
                final int myHashCode = myArtist.hashCode();
                final int hisHashCode = hisArtist.hashCode();
                if (myHashCode < hisHashCode) { return -1; }
                if (myHashCode > hisHashCode) {return 1; }
            }
        }

        final java.util.Date myOriginalReleaseDate = this.getOriginalReleaseDate();
        final java.util.Date hisOriginalReleaseDate = other.getOriginalReleaseDate();
        if (myOriginalReleaseDate != hisOriginalReleaseDate) {
            if (myOriginalReleaseDate == null) {
                return -1;
            }
            if (hisOriginalReleaseDate == null) {
                return 1;
            }
            // Orders by epoch milliseconds, so the earlier original release date sorts first.
            final int result = myOriginalReleaseDate.compareTo(hisOriginalReleaseDate);
            if (result != 0) {
                return result;
            }
        }

        final ParentalControls myParentalControls = this.getParentalControls();
        final ParentalControls hisParentalControls = other.getParentalControls();
        if (myParentalControls != hisParentalControls) {
            if (myParentalControls == null) {
                return -1;
            }
            if (hisParentalControls == null) {
                return 1;
            }
            final int result = myParentalControls.compareTo(hisParentalControls);
            if (result != 0) {
                return result;
            }
        }

        final List<String> myVersion = this.getVersion();
        final List<String> hisVersion = other.getVersion();
        if (myVersion != hisVersion) {
            if (myVersion == null) {
                return -1;
            }
            if (hisVersion == null) {
                return 1;
            }
            if (myVersion instanceof Comparable) {
                final int result = ((Comparable)myVersion).compareTo(hisVersion);
                if (result != 0) {
                    return result;
                }
            } else if (!myVersion.equals(hisVersion)) {
                final int myHashCode = myVersion.hashCode();
                final int hisHashCode = hisVersion.hashCode();
                if (myHashCode < hisHashCode) { return -1; }
                if (myHashCode > hisHashCode) {return 1; }
            }
        }

        final String myTitleSetAsin = this.getTitleSetAsin();
        final String hisTitleSetAsin = other.getTitleSetAsin();
        if (myTitleSetAsin != hisTitleSetAsin) {
            if (myTitleSetAsin == null) {
                return -1;
            }
            if (hisTitleSetAsin == null) {
                return 1;
            }
            final int result = myTitleSetAsin.compareTo(hisTitleSetAsin);
            if (result != 0) {
                return result;
            }
        }

        final String myContributorAsin = this.getContributorAsin();
        final String hisContributorAsin = other.getContributorAsin();
        if (myContributorAsin != hisContributorAsin) {
            if (myContributorAsin == null) {
                return -1;
            }
            if (hisContributorAsin == null) {
                return 1;
            }
            final int result = myContributorAsin.compareTo(hisContributorAsin);
            if (result != 0) {
                return result;
            }
        }

        final String myLanguageOfPerformance = this.getLanguageOfPerformance();
        final String hisLanguageOfPerformance = other.getLanguageOfPerformance();
        if (myLanguageOfPerformance != hisLanguageOfPerformance) {
            if (myLanguageOfPerformance == null) {
                return -1;
            }
            if (hisLanguageOfPerformance == null) {
                return 1;
            }
            final int result = myLanguageOfPerformance.compareTo(hisLanguageOfPerformance);
            if (result != 0) {
                return result;
            }
        }

        // Reached only when every catalog property ties, and then the inherited properties break
        // the tie.
        return super.compareTo(o);
    }

    /**
     * Unlike compareTo, every property is tested with equals and never by hash code, so two albums
     * with equal contents are equal even when their lists are different instances.
     */
    public boolean equals(final Object obj) {
        // Null and objects of another type are never equal.
        if (false == (obj instanceof CatalogAlbum)) {
            return false;
        }

        CatalogAlbum o = (CatalogAlbum)obj;

        // The superclass check runs first, and the && chain stops at the first mismatch.
        // Properties are tested in the same order that compareTo uses.
        if (super.equals(obj) &&
            internalEqualityCheck(getGenre(), o.getGenre()) &&
            internalEqualityCheck(getPlaymodeEligibility(), o.getPlaymodeEligibility()) &&
            internalEqualityCheck(getAlternativeName(), o.getAlternativeName()) &&
            internalEqualityCheck(getClassicAsin(), o.getClassicAsin()) &&
            internalEqualityCheck(isIsInLibrary(), o.isIsInLibrary()) &&
            internalEqualityCheck(getLanguageOfPerformances(), o.getLanguageOfPerformances()) &&
            internalEqualityCheck(getArtist(), o.getArtist()) &&
            internalEqualityCheck(getOriginalReleaseDate(), o.getOriginalReleaseDate()) &&
            internalEqualityCheck(getParentalControls(), o.getParentalControls()) &&
            internalEqualityCheck(getVersion(), o.getVersion()) &&
            internalEqualityCheck(getTitleSetAsin(), o.getTitleSetAsin()) &&
            internalEqualityCheck(getContributorAsin(), o.getContributorAsin()) &&
            internalEqualityCheck(getLanguageOfPerformance(), o.getLanguageOfPerformance())) {
            return true;
        }

        return false;
    }

    /**
     * Returns the value of the 'genre' property.
     */
    public List<String> getGenre() {
        return this.genre;
    }

    /**
     * Returns the value of the 'playmodeEligibility' property.
     */
    public PlaymodeEligibility getPlaymodeEligibility() {
        return this.playmodeEligibility;
    }

    /**
     * Returns the value of the 'alternativeName' property.
     */
    public List<String> getAlternativeName() {
        return this.alternativeName;
    }

    /**
     * Returns the value of the 'classicAsin' property.
     */
    public String getClassicAsin() {
        return this.classicAsin;
    }

    /**
     * Returns the value of the 'languageOfPerformances' property.
     */
    public List<LanguageOfPerformance> getLanguageOfPerformances() {
        return this.languageOfPerformances;
    }

    /**
     * Returns the value of the 'artist' property.
     */
    public List<RelatedArtist> getArtist() {
        return this.artist;
    }

    /**
     * Returns the value of the 'originalReleaseDate' property.
     */
    public java.util.Date getOriginalReleaseDate() {
        return this.originalReleaseDate;
    }

    /**
     * Returns the value of the 'parentalControls' property.
     */
    public ParentalControls getParentalControls() {
        return this.parentalControls;
    }

    /**
     * Returns the value of the 'version' property.
     */
    public List<String> getVersion() {
        return this.version;
    }

    /**
     * Returns the value of the 'titleSetAsin' property.
     */
    public String getTitleSetAsin() {
        return this.titleSetAsin;
    }

    /**
     * Returns the value of the 'contributorAsin' property.
     */
    public String getContributorAsin() {
        return this.contributorAsin;
    }

    /**
     * Returns the value of the 'languageOfPerformance' property.
     */
    public String getLanguageOfPerformance() {
        return this.languageOfPerformance;
    }

    public int hashCode() {
        // Feeds the superclass hash, the class-name hash and then each property, in the same order
        // as equals, into Arrays.hashCode. Objects that equals accepts get the same value, as long
        // as the superclass keeps its own equals and hashCode consistent.
        return internalHashCodeCompute(
            super.hashCode(),
            classNameHashCode,
            getGenre(),
            getPlaymodeEligibility(),
            getAlternativeName(),
            getClassicAsin(),
            isIsInLibrary(),
            getLanguageOfPerformances(),
            getArtist(),
            getOriginalReleaseDate(),
            getParentalControls(),
            getVersion(),
            getTitleSetAsin(),
            getContributorAsin(),
            getLanguageOfPerformance());
    }

    /**
     * Returns the value of the 'isInLibrary' property.
     */
    public Boolean isIsInLibrary() {
        // May return null when the property was never set or was read from a JSON null; compareTo
        // sorts such an album before one holding any Boolean value.
        return this.isInLibrary;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in equals,
     * hashCode and compareTo.
     */
    public void setAlternativeName(final List<String> pAlternativeName) {
        this.alternativeName = pAlternativeName;
    }

    /**
     * Keeps the given reference; a null here makes compareTo sort this album before one with
     * artists, if all earlier properties tie.
     */
    public void setArtist(final List<RelatedArtist> pArtist) {
        this.artist = pArtist;
    }

    public void setClassicAsin(final String pClassicAsin) {
        this.classicAsin = pClassicAsin;
    }

    public void setContributorAsin(final String pContributorAsin) {
        this.contributorAsin = pContributorAsin;
    }

    public void setGenre(final List<String> pGenre) {
        this.genre = pGenre;
    }

    /**
     * Accepts null as a third state apart from true and false, and equals tells these three states
     * apart.
     */
    public void setIsInLibrary(final Boolean pIsInLibrary) {
        this.isInLibrary = pIsInLibrary;
    }

    public void setLanguageOfPerformance(final String pLanguageOfPerformance) {
        this.languageOfPerformance = pLanguageOfPerformance;
    }

    public void setLanguageOfPerformances(final List<LanguageOfPerformance> pLanguageOfPerformances) {
        this.languageOfPerformances = pLanguageOfPerformances;
    }

    /**
     * Keeps the given Date object itself, so changing that Date later changes this album's
     * ordering and hash.
     */
    public void setOriginalReleaseDate(final java.util.Date pOriginalReleaseDate) {
        this.originalReleaseDate = pOriginalReleaseDate;
    }

    public void setParentalControls(final ParentalControls pParentalControls) {
        this.parentalControls = pParentalControls;
    }

    public void setPlaymodeEligibility(final PlaymodeEligibility pPlaymodeEligibility) {
        this.playmodeEligibility = pPlaymodeEligibility;
    }

    public void setTitleSetAsin(final String pTitleSetAsin) {
        this.titleSetAsin = pTitleSetAsin;
    }

    public void setVersion(final List<String> pVersion) {
        // Like the other setters, this does no validation and makes no copy; the deserializer
        // calls these setters one by one as fields arrive.
        this.version = pVersion;
    }
}
