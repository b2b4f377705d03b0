/*
 * Holds the descriptive metadata of a music track as a mutable bean built on Document:
 * identifiers, credit names, album details, genre and status strings, art in seven sizes, two
 * string lists and parental controls, each with a plain getter and setter. equals, hashCode and
 * compareTo all read every field through its getter, in one shared fixed order that starts with
 * dmid and ends with artSmall. Each of the three also uses Document's own result: equals checks it
 * first, hashCode mixes its hash in, and compareTo uses it only as the last tie-breaker. Setters
 * just replace references, so any setter call changes what those three methods return; a track
 * should not be changed while it sits in a hash-based or sorted collection.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Declared abstract, so only subclasses are instantiated. compareTo and equals accept any Track
 * subclass, so two different subclasses holding the same field values are told apart only by
 * Document's own checks.
 */
public abstract class Track extends Document {

    /**
     * Null-tolerant equality. It is true when both arguments are the same reference, which
     * includes both being null, and false when only a is null. Otherwise it defers to a.equals(b),
     * so a non-null a paired with a null b is decided by a's equals.
     */
    private static boolean internalEqualityCheck(Object a, Object b) {
        return (a == b) || ((a != null) && (a.equals(b)));
    }

    /**
     * Hashes the arguments as one array with Arrays.hashCode. That starts at 1, and for each
     * element multiplies by 31 and adds the element's hash, with null adding 0; for example,
     * elements hashing to 5 and 7 give 31*(31*1+5)+7 = 1123.
     */
    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Computed once when the class loads, as the array hash of the one-element array holding the
     * class-name string, which is 31 plus that String's hash. hashCode places it second, after
     * Document's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.Track");


    private String albumArtistAsin;

    private String albumArtistName;

    private String albumAsin;

    private String albumName;

    private String albumPrimaryGenre;

    /**
     * Boxed so it can be null. In compareTo a null rating sorts before any value, and
     * Float.compareTo orders non-null values, placing NaN above every other value and -0.0 below
     * 0.0.
     */
    private Float  albumRating;

    /**
     * Holds the caller's Date object itself. compareTo orders it by the Date's millisecond time,
     * and a null date sorts first.
     */
    private Date   albumReleaseDate;

    /**
     * The seven Art fields are set independently and none is derived from another. compareTo
     * orders each with Art's own compareTo, which requires Art to be assignable to Comparable for
     * that code to compile.
     */
    private Art    artExtraLarge;

    private Art    artFull;

    private Art    artLarge;

    private Art    artMedium;

    private Art    artOriginal;

    private Art    artSmall;

    private Art    artTiny;

    private String artistAsin;

    private String artistName;

    private String asin;

    private String composer;

    /**
     * Set by reference through setContentEncoding. equals and hashCode use the list's own equals
     * and hashCode, so for lists that keep the List contract, element order matters.
     */
    private List<String> contentEncoding;

    private List<String> contentTier;

    /**
     * The Integer fields are boxed so an unset value is null rather than 0. compareTo checks for
     * null and then orders them numerically.
     */
    private Integer discNum;

    /**
     * The first field compareTo consults, so two tracks with different non-null dmid values are
     * ordered by dmid alone, whatever the other fields hold.
     */
    private String  dmid;

    private Integer duration;

    /**
     * Held as a String rather than a boolean, so equals needs the exact same text and compareTo
     * orders it lexicographically.
     */
    private String isMusicSubscription;

    private String isrc;

    private String lyricist;

    private String marketplaceId;

    /**
     * Compared with ParentalControls' own compareTo and equals; a null value sorts first.
     */
    private ParentalControls parentalControls;

    private String  performer;

    private String primaryGenre;

    private String primeStatus;

    private String  publisher;

    private String  songWriter;

    private String  title;

    private Integer trackNum;



    /**
     * Orders tracks field by field in the fixed order below and returns the first non-zero result;
     * if every field ties, Document's compareTo decides. Each block skips its field when both
     * values are the same reference or both null. Otherwise a null value loses: null on this side
     * returns -1, and null on the other side returns 1. For example, dmid "a" against "b" returns
     * String.compareTo's negative result without reading any later field.
     */
    @Override
    @Deprecated
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated Document document) {
        // A null argument gives -1, so this track orders before null.
        if (document == null) {
            return -1;
        }
        // The same instance short-circuits to 0 before any getter is read.
        if (document == this) {
            return 0;
        }
        // A Document that is not a Track gives 1, so such documents sort before this track.
        if (!(document instanceof Track)) {
            return 1;
        }
        Track inst = ((Track) document);
        {
            // The != test compares references, not values. Two distinct but equal Strings still
            // reach compareTo, which returns 0 and lets the next block run.
            Comparable lhsValue = (this.getDmid());
            String rhsValue = (inst.getDmid());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // String.compareTo orders lexicographically by UTF-16 code unit and is
                // case-sensitive, so "Z" (90) sorts before "a" (97).
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // A tie on dmid falls through to songWriter. Every later block repeats the same
            // null-first pattern for its own field.
            Comparable lhsValue = (this.getSongWriter());
            String rhsValue = (inst.getSongWriter());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getAlbumArtistName());
            String rhsValue = (inst.getAlbumArtistName());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getTitle());
            String rhsValue = (inst.getTitle());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // Integers are compared by reference first, so two separately boxed equal durations
            // still reach Integer.compareTo. That returns 0 and moves on to artLarge; durations
            // 180 and 200 give -1.
            Comparable lhsValue = (this.getDuration());
            Integer rhsValue = (inst.getDuration());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // A track with no large art sorts before one that has it; otherwise Art's own ordering
            // decides.
            Comparable lhsValue = (this.getArtLarge());
            Art rhsValue = (inst.getArtLarge());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getAsin());
            String rhsValue = (inst.getAsin());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // List itself has no natural order, so this block checks at run time whether the list
            // object is Comparable and uses that order if so. Otherwise, unequal lists are ordered
            // by their hash codes, and unequal lists whose hashes match fall through to the next
            // field. For example, an ArrayList of "a" against one of "b" is not Comparable; they
            // hash to 31+97=128 and 31+98=129, so the result is -1.
            List<String> lhsValue = this.getContentTier();
            List<String> rhsValue = inst.getContentTier();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    int testValue = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (testValue != 0) {
                        return testValue;
                    }
                } else {
                    // Equal lists skip the hash comparison entirely, so equal content never yields
                    // a non-zero result here.
                    if (!lhsValue.equals(rhsValue)) {
                        int thisValue = lhsValue.hashCode();
                        int thatValue = rhsValue.hashCode();
                        if (thisValue < thatValue) {
                            return -1;
                        }
                        if (thisValue > thatValue) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            Comparable lhsValue = (this.getArtExtraLarge());
            Art rhsValue = (inst.getArtExtraLarge());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getAlbumPrimaryGenre());
            String rhsValue = (inst.getAlbumPrimaryGenre());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getIsrc());
            String rhsValue = (inst.getIsrc());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getAlbumArtistAsin());
            String rhsValue = (inst.getAlbumArtistAsin());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // Float.compareTo orders by numeric value, so a rating of 4.5 against 3.0 returns 1.
            Comparable lhsValue = (this.getAlbumRating());
            Float rhsValue = (inst.getAlbumRating());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // Track numbers decide only when every earlier field, from dmid through albumRating,
            // ties.
            Comparable lhsValue = (this.getTrackNum());
            Integer rhsValue = (inst.getTrackNum());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getAlbumAsin());
            String rhsValue = (inst.getAlbumAsin());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // discNum comes after trackNum. With all earlier fields tied, disc 2 track 1 sorts
            // before disc 1 track 3, because the track numbers 1 and 3 already give -1.
            Comparable lhsValue = (this.getDiscNum());
            Integer rhsValue = (inst.getDiscNum());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getArtFull());
            Art rhsValue = (inst.getArtFull());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getPrimaryGenre());
            String rhsValue = (inst.getPrimaryGenre());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getMarketplaceId());
            String rhsValue = (inst.getMarketplaceId());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // Compared as text, so for example "false" sorts before "true".
            Comparable lhsValue = (this.getIsMusicSubscription());
            String rhsValue = (inst.getIsMusicSubscription());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getArtMedium());
            Art rhsValue = (inst.getArtMedium());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getLyricist());
            String rhsValue = (inst.getLyricist());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // Date.compareTo orders by millisecond time; a track with a null release date sorts
            // before any dated track.
            Comparable lhsValue = (this.getAlbumReleaseDate());
            Date rhsValue = (inst.getAlbumReleaseDate());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getAlbumName());
            String rhsValue = (inst.getAlbumName());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getPublisher());
            String rhsValue = (inst.getPublisher());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getArtTiny());
            Art rhsValue = (inst.getArtTiny());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getComposer());
            String rhsValue = (inst.getComposer());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getArtistAsin());
            String rhsValue = (inst.getArtistAsin());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // Uses the same run-time Comparable check and hash-code fallback as the contentTier
            // block above.
            List<String> lhsValue = this.getContentEncoding();
            List<String> rhsValue = inst.getContentEncoding();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    int testValue = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (testValue != 0) {
                        return testValue;
                    }
                } else {
                    if (!lhsValue.equals(rhsValue)) {
                        int thisValue = lhsValue.hashCode();
                        int thatValue = rhsValue.hashCode();
                        if (thisValue < thatValue) {
                            return -1;
                        }
                        if (thisValue > thatValue) {
                            return 1;
                        }
                    }
                }
            }
        }
        {
            Comparable lhsValue = (this.getPerformer());
            String rhsValue = (inst.getPerformer());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getArtOriginal());
            Art rhsValue = (inst.getArtOriginal());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            // ParentalControls must be assignable to Comparable for this line to compile, and its
            // compareTo sets the order.
            Comparable lhsValue = (this.getParentalControls());
            ParentalControls rhsValue = (inst.getParentalControls());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getArtistName());
            String rhsValue = (inst.getArtistName());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getPrimeStatus());
            String rhsValue = (inst.getPrimeStatus());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        {
            Comparable lhsValue = (this.getArtSmall());
            Art rhsValue = (inst.getArtSmall());
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int testValue = lhsValue.compareTo(rhsValue);
                if (testValue != 0) {
                    return testValue;
                }
            }
        }
        // Reached only when every Track field ties, so any Track-level difference takes precedence
        // over Document-level ordering.
        return super.compareTo(document);
    }

    /**
     * Returns false for null or any non-Track object. Otherwise it needs Document's equals to hold
     * and every field to match through internalEqualityCheck, in the same order compareTo uses.
     * Once one check fails, the && chain short-circuits, so later getters are not called. Lists
     * are compared with List.equals, and Art and ParentalControls with their own equals.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = true;
        // instanceof is false for null, so a null argument returns false here without a separate
        // check.
        if (!(obj instanceof Track)) {
            return false;
        }
        Track rhs = ((Track) obj);
        // Document's equals is checked before any track field, so tracks whose Document part
        // differs are unequal even when every track field matches.
        equals = equals && super.equals(obj);
        equals = equals && internalEqualityCheck(this.getDmid(), rhs.getDmid());
        equals = equals && internalEqualityCheck(this.getSongWriter(), rhs.getSongWriter());
        equals = equals && internalEqualityCheck(this.getAlbumArtistName(), rhs.getAlbumArtistName());
        equals = equals && internalEqualityCheck(this.getTitle(), rhs.getTitle());
        equals = equals && internalEqualityCheck(this.getDuration(), rhs.getDuration());
        equals = equals && internalEqualityCheck(this.getArtLarge(), rhs.getArtLarge());
        equals = equals && internalEqualityCheck(this.getAsin(), rhs.getAsin());
        equals = equals && internalEqualityCheck(this.getContentTier(), rhs.getContentTier());
        equals = equals && internalEqualityCheck(this.getArtExtraLarge(), rhs.getArtExtraLarge());
        equals = equals && internalEqualityCheck(this.getAlbumPrimaryGenre(), rhs.getAlbumPrimaryGenre());
        equals = equals && internalEqualityCheck(this.getIsrc(), rhs.getIsrc());
        equals = equals && internalEqualityCheck(this.getAlbumArtistAsin(), rhs.getAlbumArtistAsin());
        equals = equals && internalEqualityCheck(this.getAlbumRating(), rhs.getAlbumRating());
        equals = equals && internalEqualityCheck(this.getTrackNum(), rhs.getTrackNum());
        equals = equals && internalEqualityCheck(this.getAlbumAsin(), rhs.getAlbumAsin());
        equals = equals && internalEqualityCheck(this.getDiscNum(), rhs.getDiscNum());
        equals = equals && internalEqualityCheck(this.getArtFull(), rhs.getArtFull());
        equals = equals && internalEqualityCheck(this.getPrimaryGenre(), rhs.getPrimaryGenre());
        equals = equals && internalEqualityCheck(this.getMarketplaceId(), rhs.getMarketplaceId());
        equals = equals && internalEqualityCheck(this.getIsMusicSubscription(), rhs.getIsMusicSubscription());
        equals = equals && internalEqualityCheck(this.getArtMedium(), rhs.getArtMedium());
        equals = equals && internalEqualityCheck(this.getLyricist(), rhs.getLyricist());
        equals = equals && internalEqualityCheck(this.getAlbumReleaseDate(), rhs.getAlbumReleaseDate());
        equals = equals && internalEqualityCheck(this.getAlbumName(), rhs.getAlbumName());
        equals = equals && internalEqualityCheck(this.getPublisher(), rhs.getPublisher());
        equals = equals && internalEqualityCheck(this.getArtTiny(), rhs.getArtTiny());
        equals = equals && internalEqualityCheck(this.getComposer(), rhs.getComposer());
        equals = equals && internalEqualityCheck(this.getArtistAsin(), rhs.getArtistAsin());
        equals = equals && internalEqualityCheck(this.getContentEncoding(), rhs.getContentEncoding());
        equals = equals && internalEqualityCheck(this.getPerformer(), rhs.getPerformer());
        equals = equals && internalEqualityCheck(this.getArtOriginal(), rhs.getArtOriginal());
        equals = equals && internalEqualityCheck(this.getParentalControls(), rhs.getParentalControls());
        equals = equals && internalEqualityCheck(this.getArtistName(), rhs.getArtistName());
        equals = equals && internalEqualityCheck(this.getPrimeStatus(), rhs.getPrimeStatus());
        equals = equals && internalEqualityCheck(this.getArtSmall(), rhs.getArtSmall());
        return equals;
    }

    public String getAlbumArtistAsin() {
        return albumArtistAsin;
    }

    public String getAlbumArtistName() {
        return albumArtistName;
    }

    public String getAlbumAsin() {
        return albumAsin;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumPrimaryGenre() {
        return albumPrimaryGenre;
    }

    public Float getAlbumRating() {
        return albumRating;
    }

    /**
     * Returns the stored Date object itself, so changing it from outside alters this track's
     * equals, hashCode and compareTo results.
     */
    public Date getAlbumReleaseDate() {
        return albumReleaseDate;
    }

    public Art getArtExtraLarge() {
        return artExtraLarge;
    }

    public Art getArtFull() {
        return artFull;
    }

    public Art getArtLarge() {
        return artLarge;
    }

    public Art getArtMedium() {
        return artMedium;
    }

    public Art getArtOriginal() {
        return artOriginal;
    }

    public Art getArtSmall() {
        return artSmall;
    }

    public Art getArtTiny() {
        return artTiny;
    }

    public String getArtistAsin() {
        return artistAsin;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAsin() {
        return asin;
    }

    public String getComposer() {
        return composer;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this track's
     * equals, hashCode and compareTo results.
     */
    public List<String> getContentEncoding() {
        return contentEncoding;
    }

    public List<String> getContentTier() {
        return contentTier;
    }

    public Integer getDiscNum() {
        return discNum;
    }

    /**
     * Read first by compareTo and equals, and third by hashCode, after Document's hash and the
     * class-name constant.
     */
    public String getDmid() {
        return dmid;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getIsMusicSubscription() {
        return isMusicSubscription;
    }

    public String getIsrc() {
        return isrc;
    }

    public String getLyricist() {
        return lyricist;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public ParentalControls getParentalControls() {
        return parentalControls;
    }

    public String getPerformer() {
        return performer;
    }

    public String getPrimaryGenre() {
        return primaryGenre;
    }

    public String getPrimeStatus() {
        return primeStatus;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getSongWriter() {
        return songWriter;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTrackNum() {
        return trackNum;
    }

    /**
     * Combines Document's hash, the class-name constant and every field, through Arrays.hashCode,
     * in the same field order that equals checks them. Null fields add 0. Fields that equals
     * treats as equal add the same hash, provided each field type keeps the equals and hashCode
     * contract. Any setter call can change the result, so a track must not be changed while it is
     * a HashMap key or HashSet element.
     */
    @Override
    public int hashCode() {
        // Document's hash is the first array element, so the result also depends on whatever state
        // Document hashes.
        int objectId = super.hashCode();
        return internalHashCodeCompute(objectId, classNameHashCode, this.getDmid(), this.getSongWriter(), this.getAlbumArtistName(), this.getTitle(), this.getDuration(), this.getArtLarge(), this.getAsin(), this.getContentTier(), this.getArtExtraLarge(), this.getAlbumPrimaryGenre(), this.getIsrc(), this.getAlbumArtistAsin(), this.getAlbumRating(), this.getTrackNum(), this.getAlbumAsin(), this.getDiscNum(), this.getArtFull(), this.getPrimaryGenre(), this.getMarketplaceId(), this.getIsMusicSubscription(), this.getArtMedium(), this.getLyricist(), this.getAlbumReleaseDate(), this.getAlbumName(), this.getPublisher(), this.getArtTiny(), this.getComposer(), this.getArtistAsin(), this.getContentEncoding(), this.getPerformer(), this.getArtOriginal(), this.getParentalControls(), this.getArtistName(), this.getPrimeStatus(), this.getArtSmall());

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

    public void setAlbumPrimaryGenre(String albumPrimaryGenre) {
        this.albumPrimaryGenre = albumPrimaryGenre;
    }

    /**
     * Null clears the rating, and no range is enforced, so any Float, NaN included, is stored as
     * given.
     */
    public void setAlbumRating(Float albumRating) {
        this.albumRating = albumRating;
    }

    /**
     * Stores the caller's Date object, so later changes to that Date change this track's ordering
     * and hash.
     */
    public void setAlbumReleaseDate(Date albumReleaseDate) {
        this.albumReleaseDate = albumReleaseDate;
    }

    public void setArtExtraLarge(Art artExtraLarge) {
        this.artExtraLarge = artExtraLarge;
    }

    public void setArtFull(Art artFull) {
        this.artFull = artFull;
    }

    public void setArtLarge(Art artLarge) {
        this.artLarge = artLarge;
    }

    public void setArtMedium(Art artMedium) {
        this.artMedium = artMedium;
    }

    public void setArtOriginal(Art artOriginal) {
        this.artOriginal = artOriginal;
    }

    public void setArtSmall(Art artSmall) {
        this.artSmall = artSmall;
    }

    public void setArtTiny(Art artTiny) {
        this.artTiny = artTiny;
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

    public void setComposer(String composer) {
        this.composer = composer;
    }

    /**
     * Keeps the given list by reference. Null is accepted, makes equals match only another null
     * list, and sorts first in compareTo.
     */
    public void setContentEncoding(List<String> contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    /**
     * Same reference semantics as setContentEncoding; this list is compared eighth in compareTo,
     * right after asin.
     */
    public void setContentTier(List<String> contentTier) {
        this.contentTier = contentTier;
    }

    public void setDiscNum(Integer discNum) {
        this.discNum = discNum;
    }

    /**
     * dmid is the primary compareTo key, so changing it can move this track anywhere within a
     * sorted collection that already holds it.
     */
    public void setDmid(String dmid) {
        this.dmid = dmid;
    }

    /**
     * Accepts any Integer or null without checks; zero and negative durations are stored and
     * compared like any other value.
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setIsMusicSubscription(String isMusicSubscription) {
        this.isMusicSubscription = isMusicSubscription;
    }

    public void setIsrc(String isrc) {
        this.isrc = isrc;
    }

    public void setLyricist(String lyricist) {
        this.lyricist = lyricist;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public void setParentalControls(ParentalControls parentalControls) {
        this.parentalControls = parentalControls;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public void setPrimaryGenre(String primaryGenre) {
        this.primaryGenre = primaryGenre;
    }

    public void setPrimeStatus(String primeStatus) {
        this.primeStatus = primeStatus;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setSongWriter(String songWriter) {
        this.songWriter = songWriter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts any Integer or null without checks. Since trackNum is compared after many other
     * fields, changing it alters ordering only among tracks that tie on all of those.
     */
    public void setTrackNum(Integer trackNum) {
        this.trackNum = trackNum;
    }

}
