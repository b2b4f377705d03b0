/*
 * Holds the catalog metadata for one video item as a mutable bean layered on Document, with a
 * getter and a setter per field that read and store references exactly as given. equals, hashCode
 * and compareTo each walk the same fields in the same fixed order, from publisher to performer,
 * and each also brings in Document's own version of the method. equals and hashCode stay
 * consistent with each other because both rely on element-wise equality and hashing of the same
 * values. compareTo builds a lexicographic ordering: the first field that differs decides, and
 * null values sort before set ones. No call order is needed; any field may stay null.
 */
package com.amazon.music.platform.model;

/**
 * Every field is optional and starts as null, because nothing here assigns a default. Any field
 * left unset takes part in equals, hashCode and compareTo as null.
 */
public class CatalogVideo extends com.amazon.music.platform.model.Document  {
    /**
     * Computed once when the class loads, as Arrays.hashCode over a one-element array holding the
     * class name string, which works out to 31 + name.hashCode(). hashCode mixes it in, so a
     * CatalogVideo and a plain Document with the same base state usually hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.CatalogVideo");
    private String albumArtistAsin;
    private String albumArtistName;
    private String albumAsin;
    private String albumName;
    /**
     * A mutable Date held by reference; compareTo orders it by its millisecond instant.
     */
    private java.util.Date albumOriginalReleaseDate;
    private String albumPrimaryGenre;
    /**
     * Boxed so that "no rating" can be null. compareTo orders it with Float.compareTo, which ranks
     * NaN above every other value and -0.0 below 0.0.
     */
    private Float albumRating;
    private java.util.Date albumReleaseDate;
    /**
     * The list fields are held by reference. equals compares them element by element, but
     * compareTo can only order them through the Comparable or hash fallback described in
     * compareTo.
     */
    private java.util.List<String> alternativeName;
    private com.amazon.music.platform.model.Art artExtraLarge;
    private com.amazon.music.platform.model.Art artFull;
    private com.amazon.music.platform.model.Art artLarge;
    private com.amazon.music.platform.model.Art artMedium;
    private com.amazon.music.platform.model.Art artOriginal;
    private com.amazon.music.platform.model.Art artSmall;
    private com.amazon.music.platform.model.Art artTiny;
    /**
     * Holds RelatedArtist elements, so equality and hashing of this field depend on
     * RelatedArtist's own equals and hashCode.
     */
    private java.util.List<com.amazon.music.platform.model.RelatedArtist> artist;
    private String artistAsin;
    private String artistName;
    private String asin;
    private java.util.List<com.amazon.music.platform.model.AssetQuality> assetQuality;
    private String composer;
    private java.util.List<String> contentTier;
    /**
     * Boxed Integer fields like this one may be null, so a caller that unboxes the getter's result
     * into an int gets a NullPointerException when the value is unset.
     */
    private Integer discNum;
    private String dmid;
    private Integer duration;
    private java.util.List<String> era;
    private java.util.List<String> genre;
    private String isMusicSubscription;
    private String isrc;
    private String lyricist;
    private java.util.List<String> mood;
    private String musicTerritory;
    private java.util.Date originalReleaseDate;
    private com.amazon.music.platform.model.ParentalControls parentalControls;
    private String performer;
    private String primaryGenre;
    private String primeStatus;
    private String publisher;
    private java.util.Date singlePromotionDate;
    private String songWriter;
    private String title;
    private String titleSetAsin;
    private Integer trackNum;
    private java.util.List<String> version;
    /**
     * Null-tolerant equality. The reference check makes (null, null) and identical objects true
     * without calling equals. Otherwise a null lhs gives false, and a non-null lhs defers to its
     * own equals, so ("x", null) is false through String.equals.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }
    /**
     * The varargs pack the arguments into an Object[] for Arrays.hashCode. It starts at 1 and
     * computes 31 * result + elementHash for each slot, with null counting as 0. For example, one
     * null argument gives 31 * 1 + 0 = 31. Argument order matters, because swapping two values
     * changes the result.
     */
    private static int internalHashCodeCompute(final Object... fields) {
        return java.util.Arrays.hashCode(fields);
    }
    /**
     * Orders two documents by comparing their fields in a fixed sequence and returning at the
     * first difference. Each step first compares references with !=. Identical references,
     * including both null, skip straight to the next field. A null field sorts before a set one.
     * Two set values defer to their own compareTo, and a zero result moves on to the next field.
     * Distinct but equal objects, such as two equal Strings, still reach compareTo and yield 0, so
     * the reference check only saves work and never changes the outcome.
     */
    @java.lang.Deprecated
    @Override
    public int compareTo(@java.lang.Deprecated
            final com.amazon.music.platform.model.Document obj) {
        // A null argument returns -1, so this object counts as smaller than null.
        if (obj == null) {
            return -1;
        } else if (obj == this) {
            return 0;
        } else if (! (obj instanceof com.amazon.music.platform.model.CatalogVideo)) {
            return 1;
        }
        // The cast cannot fail, because the instanceof check above has already sent every other
        // type back.
        final com.amazon.music.platform.model.CatalogVideo rhs = (com.amazon.music.platform.model.CatalogVideo)obj;
        // Publisher is the primary sort key. String.compareTo is case-sensitive and works on
        // UTF-16 code units, so "apple" against "Banana" returns 'a' - 'B' = 97 - 66 = 31, which
        // puts lowercase names after uppercase ones.
        if (this.getPublisher() != rhs.getPublisher()) {
            if (this.getPublisher() == null) {
                return -1;
            } else if (rhs.getPublisher() == null) {
                return 1;
            } else {
                final int returnValue = this.getPublisher().compareTo(rhs.getPublisher());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Prime status is only consulted when the publishers compare equal or are both null.
        if (this.getPrimeStatus() != rhs.getPrimeStatus()) {
            if (this.getPrimeStatus() == null) {
                return -1;
            } else if (rhs.getPrimeStatus() == null) {
                return 1;
            } else {
                final int returnValue = this.getPrimeStatus().compareTo(rhs.getPrimeStatus());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Dates compare by instant, so two Date objects holding the same milliseconds return 0 and
        // the walk moves on.
        if (this.getSinglePromotionDate() != rhs.getSinglePromotionDate()) {
            if (this.getSinglePromotionDate() == null) {
                return -1;
            } else if (rhs.getSinglePromotionDate() == null) {
                return 1;
            } else {
                final int returnValue = this.getSinglePromotionDate().compareTo(rhs.getSinglePromotionDate());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Art values delegate to Art's own compareTo. The art sizes are scattered through the key
        // sequence rather than grouped, so any reordering here changes the sort order.
        if (this.getArtFull() != rhs.getArtFull()) {
            if (this.getArtFull() == null) {
                return -1;
            } else if (rhs.getArtFull() == null) {
                return 1;
            } else {
                final int returnValue = this.getArtFull().compareTo(rhs.getArtFull());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // A null original release date sorts before any set date, so records without one come
        // first.
        if (this.getOriginalReleaseDate() != rhs.getOriginalReleaseDate()) {
            if (this.getOriginalReleaseDate() == null) {
                return -1;
            } else if (rhs.getOriginalReleaseDate() == null) {
                return 1;
            } else {
                final int returnValue = this.getOriginalReleaseDate().compareTo(rhs.getOriginalReleaseDate());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Delegates to ParentalControls' own compareTo, which must accept a non-null argument
        // because the nulls have already been handled here.
        if (this.getParentalControls() != rhs.getParentalControls()) {
            if (this.getParentalControls() == null) {
                return -1;
            } else if (rhs.getParentalControls() == null) {
                return 1;
            } else {
                final int returnValue = this.getParentalControls().compareTo(rhs.getParentalControls());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getAlbumReleaseDate() != rhs.getAlbumReleaseDate()) {
            if (this.getAlbumReleaseDate() == null) {
                return -1;
            } else if (rhs.getAlbumReleaseDate() == null) {
                return 1;
            } else {
                final int returnValue = this.getAlbumReleaseDate().compareTo(rhs.getAlbumReleaseDate());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // On boxed Integers, != compares references. Equal small values are often the same cached
        // object and skip ahead, while larger equal values reach Integer.compareTo, return 0 and
        // continue. For track 3 against track 12, Integer.compareTo returns -1.
        if (this.getTrackNum() != rhs.getTrackNum()) {
            if (this.getTrackNum() == null) {
                return -1;
            } else if (rhs.getTrackNum() == null) {
                return 1;
            } else {
                final int returnValue = this.getTrackNum().compareTo(rhs.getTrackNum());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Float.compareTo decides here. For example, 4.5f against 3.0f returns 1, so the higher
        // rating sorts later.
        if (this.getAlbumRating() != rhs.getAlbumRating()) {
            if (this.getAlbumRating() == null) {
                return -1;
            } else if (rhs.getAlbumRating() == null) {
                return 1;
            } else {
                final int returnValue = this.getAlbumRating().compareTo(rhs.getAlbumRating());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getArtMedium() != rhs.getArtMedium()) {
            if (this.getArtMedium() == null) {
                return -1;
            } else if (rhs.getArtMedium() == null) {
                return 1;
            } else {
                final int returnValue = this.getArtMedium().compareTo(rhs.getArtMedium());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getArtSmall() != rhs.getArtSmall()) {
            if (this.getArtSmall() == null) {
                return -1;
            } else if (rhs.getArtSmall() == null) {
                return 1;
            } else {
                final int returnValue = this.getArtSmall().compareTo(rhs.getArtSmall());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Primary genre is a single String, unlike genre further down, which is a list and goes
        // through the list comparison path.
        if (this.getPrimaryGenre() != rhs.getPrimaryGenre()) {
            if (this.getPrimaryGenre() == null) {
                return -1;
            } else if (rhs.getPrimaryGenre() == null) {
                return 1;
            } else {
                final int returnValue = this.getPrimaryGenre().compareTo(rhs.getPrimaryGenre());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getTitleSetAsin() != rhs.getTitleSetAsin()) {
            if (this.getTitleSetAsin() == null) {
                return -1;
            } else if (rhs.getTitleSetAsin() == null) {
                return 1;
            } else {
                final int returnValue = this.getTitleSetAsin().compareTo(rhs.getTitleSetAsin());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // A list can only be ordered directly if the list object itself implements Comparable, and
        // standard lists such as ArrayList do not. Otherwise unequal lists are ordered by
        // hashCode. For example, ["a"] hashes to 31 + 97 = 128 and ["b"] to 31 + 98 = 129, so
        // ["a"] sorts first with -1. Unequal lists whose hash codes collide return nothing here
        // and fall through to the next field.
        if (this.getAlternativeName() != rhs.getAlternativeName()) {
            if (this.getAlternativeName() == null) {
                return -1;
            } else if (rhs.getAlternativeName() == null) {
                return 1;
            } else {
                // The raw Comparable cast hands the other list to the list's own compareTo,
                // whatever type that list accepts.
                if (this.getAlternativeName() instanceof Comparable) {
                    final int returnValue = ((Comparable) this.getAlternativeName()).compareTo(rhs.getAlternativeName());
                    if (returnValue != 0) {
                        return returnValue;
                    }
                } else if (!this.getAlternativeName().equals(rhs.getAlternativeName()) ) {
                    final int thisHashCode = this.getAlternativeName().hashCode();
                    final int rhsHashCode = rhs.getAlternativeName().hashCode();
                    if (thisHashCode < rhsHashCode) {
                        return -1;
                    } else if (thisHashCode > rhsHashCode) {
                        return 1;
                    }
                } 
            }
        }
        if (this.getComposer() != rhs.getComposer()) {
            if (this.getComposer() == null) {
                return -1;
            } else if (rhs.getComposer() == null) {
                return 1;
            } else {
                final int returnValue = this.getComposer().compareTo(rhs.getComposer());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getAlbumOriginalReleaseDate() != rhs.getAlbumOriginalReleaseDate()) {
            if (this.getAlbumOriginalReleaseDate() == null) {
                return -1;
            } else if (rhs.getAlbumOriginalReleaseDate() == null) {
                return 1;
            } else {
                final int returnValue = this.getAlbumOriginalReleaseDate().compareTo(rhs.getAlbumOriginalReleaseDate());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Version lists follow the same path: a Comparable list compares directly, otherwise
        // unequal lists are ordered by their hash codes.
        if (this.getVersion() != rhs.getVersion()) {
            if (this.getVersion() == null) {
                return -1;
            } else if (rhs.getVersion() == null) {
                return 1;
            } else {
                if (this.getVersion() instanceof Comparable) {
                    final int returnValue = ((Comparable) this.getVersion()).compareTo(rhs.getVersion());
                    if (returnValue != 0) {
                        return returnValue;
                    }
                } else if (!this.getVersion().equals(rhs.getVersion()) ) {
                    final int thisHashCode = this.getVersion().hashCode();
                    final int rhsHashCode = rhs.getVersion().hashCode();
                    if (thisHashCode < rhsHashCode) {
                        return -1;
                    } else if (thisHashCode > rhsHashCode) {
                        return 1;
                    }
                } 
            }
        }
        // Compared as Integer values. Equal durations of more than 127 are usually distinct
        // objects, so they pass the != check and tie through compareTo.
        if (this.getDuration() != rhs.getDuration()) {
            if (this.getDuration() == null) {
                return -1;
            } else if (rhs.getDuration() == null) {
                return 1;
            } else {
                final int returnValue = this.getDuration().compareTo(rhs.getDuration());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Name fields compare by exact string content, so differences in case or spacing change
        // the order.
        if (this.getAlbumName() != rhs.getAlbumName()) {
            if (this.getAlbumName() == null) {
                return -1;
            } else if (rhs.getAlbumName() == null) {
                return 1;
            } else {
                final int returnValue = this.getAlbumName().compareTo(rhs.getAlbumName());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getAlbumArtistName() != rhs.getAlbumArtistName()) {
            if (this.getAlbumArtistName() == null) {
                return -1;
            } else if (rhs.getAlbumArtistName() == null) {
                return 1;
            } else {
                final int returnValue = this.getAlbumArtistName().compareTo(rhs.getAlbumArtistName());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getMusicTerritory() != rhs.getMusicTerritory()) {
            if (this.getMusicTerritory() == null) {
                return -1;
            } else if (rhs.getMusicTerritory() == null) {
                return 1;
            } else {
                final int returnValue = this.getMusicTerritory().compareTo(rhs.getMusicTerritory());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getAlbumPrimaryGenre() != rhs.getAlbumPrimaryGenre()) {
            if (this.getAlbumPrimaryGenre() == null) {
                return -1;
            } else if (rhs.getAlbumPrimaryGenre() == null) {
                return 1;
            } else {
                final int returnValue = this.getAlbumPrimaryGenre().compareTo(rhs.getAlbumPrimaryGenre());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // The extra-large art is compared through Art's compareTo only after every earlier key has
        // tied.
        if (this.getArtExtraLarge() != rhs.getArtExtraLarge()) {
            if (this.getArtExtraLarge() == null) {
                return -1;
            } else if (rhs.getArtExtraLarge() == null) {
                return 1;
            } else {
                final int returnValue = this.getArtExtraLarge().compareTo(rhs.getArtExtraLarge());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // The ASIN-style identifiers compare as plain strings, character by character, without any
        // numeric interpretation.
        if (this.getArtistAsin() != rhs.getArtistAsin()) {
            if (this.getArtistAsin() == null) {
                return -1;
            } else if (rhs.getArtistAsin() == null) {
                return 1;
            } else {
                final int returnValue = this.getArtistAsin().compareTo(rhs.getArtistAsin());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getIsrc() != rhs.getIsrc()) {
            if (this.getIsrc() == null) {
                return -1;
            } else if (rhs.getIsrc() == null) {
                return 1;
            } else {
                final int returnValue = this.getIsrc().compareTo(rhs.getIsrc());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getArtLarge() != rhs.getArtLarge()) {
            if (this.getArtLarge() == null) {
                return -1;
            } else if (rhs.getArtLarge() == null) {
                return 1;
            } else {
                final int returnValue = this.getArtLarge().compareTo(rhs.getArtLarge());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getArtistName() != rhs.getArtistName()) {
            if (this.getArtistName() == null) {
                return -1;
            } else if (rhs.getArtistName() == null) {
                return 1;
            } else {
                final int returnValue = this.getArtistName().compareTo(rhs.getArtistName());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getAsin() != rhs.getAsin()) {
            if (this.getAsin() == null) {
                return -1;
            } else if (rhs.getAsin() == null) {
                return 1;
            } else {
                final int returnValue = this.getAsin().compareTo(rhs.getAsin());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Content tiers use the list path. Two lists holding the same tiers in a different order
        // are unequal, and their hash codes usually differ too, so order within the list can
        // affect sorting.
        if (this.getContentTier() != rhs.getContentTier()) {
            if (this.getContentTier() == null) {
                return -1;
            } else if (rhs.getContentTier() == null) {
                return 1;
            } else {
                if (this.getContentTier() instanceof Comparable) {
                    final int returnValue = ((Comparable) this.getContentTier()).compareTo(rhs.getContentTier());
                    if (returnValue != 0) {
                        return returnValue;
                    }
                } else if (!this.getContentTier().equals(rhs.getContentTier()) ) {
                    final int thisHashCode = this.getContentTier().hashCode();
                    final int rhsHashCode = rhs.getContentTier().hashCode();
                    if (thisHashCode < rhsHashCode) {
                        return -1;
                    } else if (thisHashCode > rhsHashCode) {
                        return 1;
                    }
                } 
            }
        }
        // Era lists are compared the same way. An empty list is not null, so it sorts after null
        // and is then ordered against other lists by hash, where an empty list hashes to 1.
        if (this.getEra() != rhs.getEra()) {
            if (this.getEra() == null) {
                return -1;
            } else if (rhs.getEra() == null) {
                return 1;
            } else {
                if (this.getEra() instanceof Comparable) {
                    final int returnValue = ((Comparable) this.getEra()).compareTo(rhs.getEra());
                    if (returnValue != 0) {
                        return returnValue;
                    }
                } else if (!this.getEra().equals(rhs.getEra()) ) {
                    final int thisHashCode = this.getEra().hashCode();
                    final int rhsHashCode = rhs.getEra().hashCode();
                    if (thisHashCode < rhsHashCode) {
                        return -1;
                    } else if (thisHashCode > rhsHashCode) {
                        return 1;
                    }
                } 
            }
        }
        // Mood lists follow the same Comparable-or-hash rule, and equal lists fall through to
        // title.
        if (this.getMood() != rhs.getMood()) {
            if (this.getMood() == null) {
                return -1;
            } else if (rhs.getMood() == null) {
                return 1;
            } else {
                if (this.getMood() instanceof Comparable) {
                    final int returnValue = ((Comparable) this.getMood()).compareTo(rhs.getMood());
                    if (returnValue != 0) {
                        return returnValue;
                    }
                } else if (!this.getMood().equals(rhs.getMood()) ) {
                    final int thisHashCode = this.getMood().hashCode();
                    final int rhsHashCode = rhs.getMood().hashCode();
                    if (thisHashCode < rhsHashCode) {
                        return -1;
                    } else if (thisHashCode > rhsHashCode) {
                        return 1;
                    }
                } 
            }
        }
        // Title comes late in the key sequence, so two records differing only in, say, publisher
        // are ordered by publisher no matter what their titles are.
        if (this.getTitle() != rhs.getTitle()) {
            if (this.getTitle() == null) {
                return -1;
            } else if (rhs.getTitle() == null) {
                return 1;
            } else {
                final int returnValue = this.getTitle().compareTo(rhs.getTitle());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getDmid() != rhs.getDmid()) {
            if (this.getDmid() == null) {
                return -1;
            } else if (rhs.getDmid() == null) {
                return 1;
            } else {
                final int returnValue = this.getDmid().compareTo(rhs.getDmid());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getSongWriter() != rhs.getSongWriter()) {
            if (this.getSongWriter() == null) {
                return -1;
            } else if (rhs.getSongWriter() == null) {
                return 1;
            } else {
                final int returnValue = this.getSongWriter().compareTo(rhs.getSongWriter());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Disc number is compared only after title, dmid and song writer tie, so it orders discs
        // within otherwise identical records rather than across them.
        if (this.getDiscNum() != rhs.getDiscNum()) {
            if (this.getDiscNum() == null) {
                return -1;
            } else if (rhs.getDiscNum() == null) {
                return 1;
            } else {
                final int returnValue = this.getDiscNum().compareTo(rhs.getDiscNum());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getLyricist() != rhs.getLyricist()) {
            if (this.getLyricist() == null) {
                return -1;
            } else if (rhs.getLyricist() == null) {
                return 1;
            } else {
                final int returnValue = this.getLyricist().compareTo(rhs.getLyricist());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getAlbumArtistAsin() != rhs.getAlbumArtistAsin()) {
            if (this.getAlbumArtistAsin() == null) {
                return -1;
            } else if (rhs.getAlbumArtistAsin() == null) {
                return 1;
            } else {
                final int returnValue = this.getAlbumArtistAsin().compareTo(rhs.getAlbumArtistAsin());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // The hash fallback for the artist list depends on how RelatedArtist computes its
        // hashCode. If RelatedArtist only inherits Object's identity hash, the order of unequal
        // artist lists can change from one run to the next.
        if (this.getArtist() != rhs.getArtist()) {
            if (this.getArtist() == null) {
                return -1;
            } else if (rhs.getArtist() == null) {
                return 1;
            } else {
                if (this.getArtist() instanceof Comparable) {
                    final int returnValue = ((Comparable) this.getArtist()).compareTo(rhs.getArtist());
                    if (returnValue != 0) {
                        return returnValue;
                    }
                } else if (!this.getArtist().equals(rhs.getArtist()) ) {
                    final int thisHashCode = this.getArtist().hashCode();
                    final int rhsHashCode = rhs.getArtist().hashCode();
                    if (thisHashCode < rhsHashCode) {
                        return -1;
                    } else if (thisHashCode > rhsHashCode) {
                        return 1;
                    }
                } 
            }
        }
        // This field is a String rather than a Boolean, so its values order lexicographically,
        // with null first.
        if (this.getIsMusicSubscription() != rhs.getIsMusicSubscription()) {
            if (this.getIsMusicSubscription() == null) {
                return -1;
            } else if (rhs.getIsMusicSubscription() == null) {
                return 1;
            } else {
                final int returnValue = this.getIsMusicSubscription().compareTo(rhs.getIsMusicSubscription());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getAlbumAsin() != rhs.getAlbumAsin()) {
            if (this.getAlbumAsin() == null) {
                return -1;
            } else if (rhs.getAlbumAsin() == null) {
                return 1;
            } else {
                final int returnValue = this.getAlbumAsin().compareTo(rhs.getAlbumAsin());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // The asset quality list takes the same path, with the same dependence on its element
        // type's hashCode for unequal lists.
        if (this.getAssetQuality() != rhs.getAssetQuality()) {
            if (this.getAssetQuality() == null) {
                return -1;
            } else if (rhs.getAssetQuality() == null) {
                return 1;
            } else {
                if (this.getAssetQuality() instanceof Comparable) {
                    final int returnValue = ((Comparable) this.getAssetQuality()).compareTo(rhs.getAssetQuality());
                    if (returnValue != 0) {
                        return returnValue;
                    }
                } else if (!this.getAssetQuality().equals(rhs.getAssetQuality()) ) {
                    final int thisHashCode = this.getAssetQuality().hashCode();
                    final int rhsHashCode = rhs.getAssetQuality().hashCode();
                    if (thisHashCode < rhsHashCode) {
                        return -1;
                    } else if (thisHashCode > rhsHashCode) {
                        return 1;
                    }
                } 
            }
        }
        // Genre is a list, and it sorts far later than primaryGenre, which is the only
        // genre-related key that can decide the order early.
        if (this.getGenre() != rhs.getGenre()) {
            if (this.getGenre() == null) {
                return -1;
            } else if (rhs.getGenre() == null) {
                return 1;
            } else {
                if (this.getGenre() instanceof Comparable) {
                    final int returnValue = ((Comparable) this.getGenre()).compareTo(rhs.getGenre());
                    if (returnValue != 0) {
                        return returnValue;
                    }
                } else if (!this.getGenre().equals(rhs.getGenre()) ) {
                    final int thisHashCode = this.getGenre().hashCode();
                    final int rhsHashCode = rhs.getGenre().hashCode();
                    if (thisHashCode < rhsHashCode) {
                        return -1;
                    } else if (thisHashCode > rhsHashCode) {
                        return 1;
                    }
                } 
            }
        }
        if (this.getArtOriginal() != rhs.getArtOriginal()) {
            if (this.getArtOriginal() == null) {
                return -1;
            } else if (rhs.getArtOriginal() == null) {
                return 1;
            } else {
                final int returnValue = this.getArtOriginal().compareTo(rhs.getArtOriginal());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Tiny art is one of the last keys, so it only matters when nearly every other field ties.
        if (this.getArtTiny() != rhs.getArtTiny()) {
            if (this.getArtTiny() == null) {
                return -1;
            } else if (rhs.getArtTiny() == null) {
                return 1;
            } else {
                final int returnValue = this.getArtTiny().compareTo(rhs.getArtTiny());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        if (this.getPerformer() != rhs.getPerformer()) {
            if (this.getPerformer() == null) {
                return -1;
            } else if (rhs.getPerformer() == null) {
                return 1;
            } else {
                final int returnValue = this.getPerformer().compareTo(rhs.getPerformer());
                if (returnValue != 0) {
                    return returnValue;
                }
            }
        }
        // Every CatalogVideo field tied, so the base Document fields decide the order. A nonzero
        // result here comes from state this class does not hold.
        return super.compareTo(obj);
    }
    /**
     * Two objects are equal only if both are CatalogVideo instances, Document's equals agrees, and
     * every field here matches through internalEqualityCheck, so null only equals null. The &&
     * chain stops at the first mismatch. Lists compare element by element and Dates by instant.
     * This field set matches hashCode's, which keeps equal objects hashing alike as long as
     * Document keeps its own equals and hashCode consistent.
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false without a separate
        // check.
        if  (! (obj instanceof com.amazon.music.platform.model.CatalogVideo)) {
            return false;
        }
        final com.amazon.music.platform.model.CatalogVideo rhs = (com.amazon.music.platform.model.CatalogVideo)obj;
        // super.equals runs first, so the fields here are only compared once the base state
        // matches.
        return super.equals(obj) && internalEqualityCheck(this.getPublisher(), rhs.getPublisher()) && internalEqualityCheck(this.getPrimeStatus(), rhs.getPrimeStatus()) && internalEqualityCheck(this.getSinglePromotionDate(), rhs.getSinglePromotionDate()) && internalEqualityCheck(this.getArtFull(), rhs.getArtFull()) && internalEqualityCheck(this.getOriginalReleaseDate(), rhs.getOriginalReleaseDate()) && internalEqualityCheck(this.getParentalControls(), rhs.getParentalControls()) && internalEqualityCheck(this.getAlbumReleaseDate(), rhs.getAlbumReleaseDate()) && internalEqualityCheck(this.getTrackNum(), rhs.getTrackNum()) && internalEqualityCheck(this.getAlbumRating(), rhs.getAlbumRating()) && internalEqualityCheck(this.getArtMedium(), rhs.getArtMedium()) && internalEqualityCheck(this.getArtSmall(), rhs.getArtSmall()) && internalEqualityCheck(this.getPrimaryGenre(), rhs.getPrimaryGenre()) && internalEqualityCheck(this.getTitleSetAsin(), rhs.getTitleSetAsin()) && internalEqualityCheck(this.getAlternativeName(), rhs.getAlternativeName()) && internalEqualityCheck(this.getComposer(), rhs.getComposer()) && internalEqualityCheck(this.getAlbumOriginalReleaseDate(), rhs.getAlbumOriginalReleaseDate()) && internalEqualityCheck(this.getVersion(), rhs.getVersion()) && internalEqualityCheck(this.getDuration(), rhs.getDuration()) && internalEqualityCheck(this.getAlbumName(), rhs.getAlbumName()) && internalEqualityCheck(this.getAlbumArtistName(), rhs.getAlbumArtistName()) && internalEqualityCheck(this.getMusicTerritory(), rhs.getMusicTerritory()) && internalEqualityCheck(this.getAlbumPrimaryGenre(), rhs.getAlbumPrimaryGenre()) && internalEqualityCheck(this.getArtExtraLarge(), rhs.getArtExtraLarge()) && internalEqualityCheck(this.getArtistAsin(), rhs.getArtistAsin()) && internalEqualityCheck(this.getIsrc(), rhs.getIsrc()) && internalEqualityCheck(this.getArtLarge(), rhs.getArtLarge()) && internalEqualityCheck(this.getArtistName(), rhs.getArtistName()) && internalEqualityCheck(this.getAsin(), rhs.getAsin()) && internalEqualityCheck(this.getContentTier(), rhs.getContentTier()) && internalEqualityCheck(this.getEra(), rhs.getEra()) && internalEqualityCheck(this.getMood(), rhs.getMood()) && internalEqualityCheck(this.getTitle(), rhs.getTitle()) && internalEqualityCheck(this.getDmid(), rhs.getDmid()) && internalEqualityCheck(this.getSongWriter(), rhs.getSongWriter()) && internalEqualityCheck(this.getDiscNum(), rhs.getDiscNum()) && internalEqualityCheck(this.getLyricist(), rhs.getLyricist()) && internalEqualityCheck(this.getAlbumArtistAsin(), rhs.getAlbumArtistAsin()) && internalEqualityCheck(this.getArtist(), rhs.getArtist()) && internalEqualityCheck(this.getIsMusicSubscription(), rhs.getIsMusicSubscription()) && internalEqualityCheck(this.getAlbumAsin(), rhs.getAlbumAsin()) && internalEqualityCheck(this.getAssetQuality(), rhs.getAssetQuality()) && internalEqualityCheck(this.getGenre(), rhs.getGenre()) && internalEqualityCheck(this.getArtOriginal(), rhs.getArtOriginal()) && internalEqualityCheck(this.getArtTiny(), rhs.getArtTiny()) && internalEqualityCheck(this.getPerformer(), rhs.getPerformer());
    }
    /**
     * The getters return the stored reference, not a copy. Changing a returned list or Date
     * changes this object's equals, hashCode and compareTo results. That can break a HashSet,
     * HashMap or TreeSet that already holds the object.
     */
    public java.lang.String getAlbumArtistAsin() {
        return this.albumArtistAsin;
    }
    public java.lang.String getAlbumArtistName() {
        return this.albumArtistName;
    }
    public java.lang.String getAlbumAsin() {
        return this.albumAsin;
    }
    public java.lang.String getAlbumName() {
        return this.albumName;
    }
    /**
     * The returned Date is the live field, so calling setTime on it changes both ordering and
     * hash.
     */
    public java.util.Date getAlbumOriginalReleaseDate() {
        return this.albumOriginalReleaseDate;
    }
    public java.lang.String getAlbumPrimaryGenre() {
        return this.albumPrimaryGenre;
    }
    /**
     * May return null. Unboxing it into a float without a check throws a NullPointerException.
     */
    public java.lang.Float getAlbumRating() {
        return this.albumRating;
    }
    public java.util.Date getAlbumReleaseDate() {
        return this.albumReleaseDate;
    }
    /**
     * Returns the live list. Adding an element through it changes the list's hashCode, and with it
     * this object's hash and position.
     */
    public java.util.List<java.lang.String> getAlternativeName() {
        return this.alternativeName;
    }
    public com.amazon.music.platform.model.Art getArtExtraLarge() {
        return this.artExtraLarge;
    }
    public com.amazon.music.platform.model.Art getArtFull() {
        return this.artFull;
    }
    public com.amazon.music.platform.model.Art getArtLarge() {
        return this.artLarge;
    }
    public com.amazon.music.platform.model.Art getArtMedium() {
        return this.artMedium;
    }
    public com.amazon.music.platform.model.Art getArtOriginal() {
        return this.artOriginal;
    }
    public com.amazon.music.platform.model.Art getArtSmall() {
        return this.artSmall;
    }
    public com.amazon.music.platform.model.Art getArtTiny() {
        return this.artTiny;
    }
    /**
     * Callers that change RelatedArtist elements inside this list also change this object's
     * equality and hash, because the list compares and hashes its elements.
     */
    public java.util.List<com.amazon.music.platform.model.RelatedArtist> getArtist() {
        return this.artist;
    }
    public java.lang.String getArtistAsin() {
        return this.artistAsin;
    }
    public java.lang.String getArtistName() {
        return this.artistName;
    }
    public java.lang.String getAsin() {
        return this.asin;
    }
    public java.util.List<com.amazon.music.platform.model.AssetQuality> getAssetQuality() {
        return this.assetQuality;
    }
    public java.lang.String getComposer() {
        return this.composer;
    }
    public java.util.List<java.lang.String> getContentTier() {
        return this.contentTier;
    }
    /**
     * A null result means the disc number was never set, and that unset state sorts before every
     * numbered disc in compareTo.
     */
    public java.lang.Integer getDiscNum() {
        return this.discNum;
    }
    public java.lang.String getDmid() {
        return this.dmid;
    }
    /**
     * Null when unset. Like the other boxed numbers, it must be null-checked before being unboxed.
     */
    public java.lang.Integer getDuration() {
        return this.duration;
    }
    public java.util.List<java.lang.String> getEra() {
        return this.era;
    }
    public java.util.List<java.lang.String> getGenre() {
        return this.genre;
    }
    public java.lang.String getIsMusicSubscription() {
        return this.isMusicSubscription;
    }
    public java.lang.String getIsrc() {
        return this.isrc;
    }
    public java.lang.String getLyricist() {
        return this.lyricist;
    }
    public java.util.List<java.lang.String> getMood() {
        return this.mood;
    }
    public java.lang.String getMusicTerritory() {
        return this.musicTerritory;
    }
    public java.util.Date getOriginalReleaseDate() {
        return this.originalReleaseDate;
    }
    /**
     * Returns the shared ParentalControls instance, so changes made through it show up in this
     * object's comparisons.
     */
    public com.amazon.music.platform.model.ParentalControls getParentalControls() {
        return this.parentalControls;
    }
    public java.lang.String getPerformer() {
        return this.performer;
    }
    public java.lang.String getPrimaryGenre() {
        return this.primaryGenre;
    }
    public java.lang.String getPrimeStatus() {
        return this.primeStatus;
    }
    public java.lang.String getPublisher() {
        return this.publisher;
    }
    public java.util.Date getSinglePromotionDate() {
        return this.singlePromotionDate;
    }
    public java.lang.String getSongWriter() {
        return this.songWriter;
    }
    public java.lang.String getTitle() {
        return this.title;
    }
    public java.lang.String getTitleSetAsin() {
        return this.titleSetAsin;
    }
    /**
     * Returns the boxed track number or null. A value of 0 is distinct from null and sorts after
     * it.
     */
    public java.lang.Integer getTrackNum() {
        return this.trackNum;
    }
    public java.util.List<java.lang.String> getVersion() {
        return this.version;
    }
    /**
     * Feeds Document's hash, the class-name hash and then every field, in the same order as
     * equals, into Arrays.hashCode. The result starts at 1 and becomes 31 * result + h for each
     * value, with nulls adding 0. So the first step gives 31 + super.hashCode(), and the next
     * gives 31 * (31 + super.hashCode()) + classNameHashCode. List fields hash their elements, so
     * the hash follows list contents. Overflow simply wraps within int.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, this.getPublisher(), this.getPrimeStatus(), this.getSinglePromotionDate(), this.getArtFull(), this.getOriginalReleaseDate(), this.getParentalControls(), this.getAlbumReleaseDate(), this.getTrackNum(), this.getAlbumRating(), this.getArtMedium(), this.getArtSmall(), this.getPrimaryGenre(), this.getTitleSetAsin(), this.getAlternativeName(), this.getComposer(), this.getAlbumOriginalReleaseDate(), this.getVersion(), this.getDuration(), this.getAlbumName(), this.getAlbumArtistName(), this.getMusicTerritory(), this.getAlbumPrimaryGenre(), this.getArtExtraLarge(), this.getArtistAsin(), this.getIsrc(), this.getArtLarge(), this.getArtistName(), this.getAsin(), this.getContentTier(), this.getEra(), this.getMood(), this.getTitle(), this.getDmid(), this.getSongWriter(), this.getDiscNum(), this.getLyricist(), this.getAlbumArtistAsin(), this.getArtist(), this.getIsMusicSubscription(), this.getAlbumAsin(), this.getAssetQuality(), this.getGenre(), this.getArtOriginal(), this.getArtTiny(), this.getPerformer());
    }
    /**
     * The setters store the argument as given, with no validation and no copy. Passing null clears
     * the field, which then sorts first in compareTo and counts as equal only to another null.
     */
    public void setAlbumArtistAsin(final java.lang.String albumArtistAsin) {
        this.albumArtistAsin = albumArtistAsin;
    }
    public void setAlbumArtistName(final java.lang.String albumArtistName) {
        this.albumArtistName = albumArtistName;
    }
    public void setAlbumAsin(final java.lang.String albumAsin) {
        this.albumAsin = albumAsin;
    }
    public void setAlbumName(final java.lang.String albumName) {
        this.albumName = albumName;
    }
    /**
     * Keeps the caller's Date. Later changes to that Date through the caller's reference show up
     * here without calling the setter again.
     */
    public void setAlbumOriginalReleaseDate(final java.util.Date albumOriginalReleaseDate) {
        this.albumOriginalReleaseDate = albumOriginalReleaseDate;
    }
    public void setAlbumPrimaryGenre(final java.lang.String albumPrimaryGenre) {
        this.albumPrimaryGenre = albumPrimaryGenre;
    }
    /**
     * Accepts any Float, including NaN, which compareTo ranks above every other rating.
     */
    public void setAlbumRating(final java.lang.Float albumRating) {
        this.albumRating = albumRating;
    }
    public void setAlbumReleaseDate(final java.util.Date albumReleaseDate) {
        this.albumReleaseDate = albumReleaseDate;
    }
    /**
     * The list is shared with the caller, not copied, so later changes through the caller's
     * reference change this object's hash and equality too.
     */
    public void setAlternativeName(final java.util.List<java.lang.String> alternativeName) {
        this.alternativeName = alternativeName;
    }
    public void setArtExtraLarge(final com.amazon.music.platform.model.Art artExtraLarge) {
        this.artExtraLarge = artExtraLarge;
    }
    public void setArtFull(final com.amazon.music.platform.model.Art artFull) {
        this.artFull = artFull;
    }
    public void setArtLarge(final com.amazon.music.platform.model.Art artLarge) {
        this.artLarge = artLarge;
    }
    public void setArtMedium(final com.amazon.music.platform.model.Art artMedium) {
        this.artMedium = artMedium;
    }
    public void setArtOriginal(final com.amazon.music.platform.model.Art artOriginal) {
        this.artOriginal = artOriginal;
    }
    public void setArtSmall(final com.amazon.music.platform.model.Art artSmall) {
        this.artSmall = artSmall;
    }
    public void setArtTiny(final com.amazon.music.platform.model.Art artTiny) {
        this.artTiny = artTiny;
    }
    /**
     * Stores the caller's list of RelatedArtist elements as is. Duplicate entries are kept and
     * count in equals and hashCode.
     */
    public void setArtist(final java.util.List<com.amazon.music.platform.model.RelatedArtist> artist) {
        this.artist = artist;
    }
    public void setArtistAsin(final java.lang.String artistAsin) {
        this.artistAsin = artistAsin;
    }
    public void setArtistName(final java.lang.String artistName) {
        this.artistName = artistName;
    }
    public void setAsin(final java.lang.String asin) {
        this.asin = asin;
    }
    /**
     * Stores the asset quality list as given. An empty list stays distinct from null in equals,
     * hashCode and compareTo.
     */
    public void setAssetQuality(final java.util.List<com.amazon.music.platform.model.AssetQuality> assetQuality) {
        this.assetQuality = assetQuality;
    }
    public void setComposer(final java.lang.String composer) {
        this.composer = composer;
    }
    public void setContentTier(final java.util.List<java.lang.String> contentTier) {
        this.contentTier = contentTier;
    }
    /**
     * Negative and zero values are accepted unchanged, because no range is enforced here.
     */
    public void setDiscNum(final java.lang.Integer discNum) {
        this.discNum = discNum;
    }
    public void setDmid(final java.lang.String dmid) {
        this.dmid = dmid;
    }
    /**
     * Stores the boxed value unchanged. Null marks the duration as unset, and no unit conversion
     * takes place.
     */
    public void setDuration(final java.lang.Integer duration) {
        this.duration = duration;
    }
    public void setEra(final java.util.List<java.lang.String> era) {
        this.era = era;
    }
    public void setGenre(final java.util.List<java.lang.String> genre) {
        this.genre = genre;
    }
    /**
     * Takes a String, so any text is accepted and compared as text, not as a true or false flag.
     */
    public void setIsMusicSubscription(final java.lang.String isMusicSubscription) {
        this.isMusicSubscription = isMusicSubscription;
    }
    public void setIsrc(final java.lang.String isrc) {
        this.isrc = isrc;
    }
    public void setLyricist(final java.lang.String lyricist) {
        this.lyricist = lyricist;
    }
    public void setMood(final java.util.List<java.lang.String> mood) {
        this.mood = mood;
    }
    public void setMusicTerritory(final java.lang.String musicTerritory) {
        this.musicTerritory = musicTerritory;
    }
    public void setOriginalReleaseDate(final java.util.Date originalReleaseDate) {
        this.originalReleaseDate = originalReleaseDate;
    }
    /**
     * Keeps the given ParentalControls reference. Replacing it, or changing the shared instance,
     * alters this object's ordering.
     */
    public void setParentalControls(final com.amazon.music.platform.model.ParentalControls parentalControls) {
        this.parentalControls = parentalControls;
    }
    public void setPerformer(final java.lang.String performer) {
        this.performer = performer;
    }
    public void setPrimaryGenre(final java.lang.String primaryGenre) {
        this.primaryGenre = primaryGenre;
    }
    public void setPrimeStatus(final java.lang.String primeStatus) {
        this.primeStatus = primeStatus;
    }
    /**
     * Publisher is the first key compareTo checks, so changing it can move this object furthest
     * within a sorted collection.
     */
    public void setPublisher(final java.lang.String publisher) {
        this.publisher = publisher;
    }
    public void setSinglePromotionDate(final java.util.Date singlePromotionDate) {
        this.singlePromotionDate = singlePromotionDate;
    }
    public void setSongWriter(final java.lang.String songWriter) {
        this.songWriter = songWriter;
    }
    public void setTitle(final java.lang.String title) {
        this.title = title;
    }
    public void setTitleSetAsin(final java.lang.String titleSetAsin) {
        this.titleSetAsin = titleSetAsin;
    }
    /**
     * Changing the track number of an object already inside a hashed or sorted collection leaves
     * it stored under its old hash or position.
     */
    public void setTrackNum(final java.lang.Integer trackNum) {
        this.trackNum = trackNum;
    }
    /**
     * Stores the version list by reference. Because list order affects equality, ["a", "b"] and
     * ["b", "a"] make two objects unequal.
     */
    public void setVersion(final java.util.List<java.lang.String> version) {
        this.version = version;
    }
}
