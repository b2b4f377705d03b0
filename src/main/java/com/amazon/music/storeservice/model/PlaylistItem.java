/*
 * Mutable model of one playlist entry. It holds strings for identity and display, integer counts,
 * a review, author and content-type lists, the playlist's tracks, a playmode-eligibility value and
 * nullable Boolean flags. Values arrive either through setters or through the nested Builder,
 * which writes the private fields directly. equals, hashCode and compareTo all cover the same 22
 * fields in declaration order, and compareTo stops at the first field that differs.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.PlaymodeEligibility;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.music.storeservice.model#PlaylistItem. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PlaylistItem implements Comparable<PlaylistItem> {

  /**
   * Class-name hash seed, placed first in hashCode's array so that it feeds every item's hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.PlaylistItem");

  private String asin;
  private String title;
  private String image;
  private String bannerImage;
  private String description;
  /**
   * Nullable. An unset duration stays null and, in compareTo, orders before any number.
   */
  private Integer duration;
  private Review reviews;
  private Integer trackCount;
  /**
   * Lists are kept by the reference passed in, so later changes to the caller's list show through
   * here and shift equals, hashCode and ordering.
   */
  private List<String> authors;
  private List<String> contentTypes;
  private List<TrackItem> tracks;
  private PlaymodeEligibility playmodeEligibility;
  /**
   * Each flag is a nullable Boolean with three states. Null is distinct from false in equals and
   * sorts before false in compareTo.
   */
  private Boolean isPrime;
  private Boolean isMusicSubscription;
  private Boolean isFree;
  private Boolean isFreeOnDemandPlayable;
  private Boolean isSonicRush;
  private Boolean isSonicRushOnDemandPlayable;
  /**
   * curatedBy, isInLibrary, owned and type have getters but no setters; inside this class only the
   * Builder assigns them.
   */
  private String curatedBy;
  private Boolean isInLibrary;
  private Boolean owned;
  private String type;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getImage() {
    return image;
  }

  public void setImage(final String image) {
    this.image = image;
  }

  public String getBannerImage() {
    return bannerImage;
  }

  public void setBannerImage(final String bannerImage) {
    this.bannerImage = bannerImage;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public Integer getDuration() {
    return duration;
  }

  public void setDuration(final Integer duration) {
    this.duration = duration;
  }

  public Review getReviews() {
    return reviews;
  }

  public void setReviews(final Review reviews) {
    this.reviews = reviews;
  }

  public Integer getTrackCount() {
    return trackCount;
  }

  public void setTrackCount(final Integer trackCount) {
    this.trackCount = trackCount;
  }

  public List<String> getAuthors() {
    return authors;
  }

  public void setAuthors(final List<String> authors) {
    this.authors = authors;
  }

  public List<String> getContentTypes() {
    return contentTypes;
  }

  public void setContentTypes(final List<String> contentTypes) {
    this.contentTypes = contentTypes;
  }

  public List<TrackItem> getTracks() {
    return tracks;
  }

  public void setTracks(final List<TrackItem> tracks) {
    this.tracks = tracks;
  }

  public PlaymodeEligibility getPlaymodeEligibility() {
    return playmodeEligibility;
  }

  public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
    this.playmodeEligibility = playmodeEligibility;
  }

  public Boolean isIsPrime() {
    return isPrime;
  }

  public void setIsPrime(final Boolean isPrime) {
    this.isPrime = isPrime;
  }

  public Boolean isIsMusicSubscription() {
    return isMusicSubscription;
  }

  public void setIsMusicSubscription(final Boolean isMusicSubscription) {
    this.isMusicSubscription = isMusicSubscription;
  }

  public Boolean isIsFree() {
    return isFree;
  }

  public void setIsFree(final Boolean isFree) {
    this.isFree = isFree;
  }

  public Boolean isIsFreeOnDemandPlayable() {
    return isFreeOnDemandPlayable;
  }

  public void setIsFreeOnDemandPlayable(final Boolean isFreeOnDemandPlayable) {
    this.isFreeOnDemandPlayable = isFreeOnDemandPlayable;
  }

  public Boolean isIsSonicRush() {
    return isSonicRush;
  }

  public void setIsSonicRush(final Boolean isSonicRush) {
    this.isSonicRush = isSonicRush;
  }

  public Boolean isIsSonicRushOnDemandPlayable() {
    return isSonicRushOnDemandPlayable;
  }

  public void setIsSonicRushOnDemandPlayable(final Boolean isSonicRushOnDemandPlayable) {
    this.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
  }

  /**
   * Null-safe equality: two nulls are equal, a null never equals a non-null, and otherwise the
   * left value's equals decides.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Position matters here: each step multiplies the running total by 31 before adding the next
   * value's hash, with 0 for a null field.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Subclass instances pass this instanceof test and are then compared on these same fields.
    if (!(obj instanceof PlaylistItem)) {
      return false;
    }
    final PlaylistItem other = (PlaylistItem) obj;
    // Short-circuits at the first mismatching field, checked in declaration order from asin to
    // type.
    return true
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getBannerImage(), other.getBannerImage())
        && internalEqualityCheck(getDescription(), other.getDescription())
        && internalEqualityCheck(getDuration(), other.getDuration())
        && internalEqualityCheck(getReviews(), other.getReviews())
        && internalEqualityCheck(getTrackCount(), other.getTrackCount())
        && internalEqualityCheck(getAuthors(), other.getAuthors())
        && internalEqualityCheck(getContentTypes(), other.getContentTypes())
        && internalEqualityCheck(getTracks(), other.getTracks())
        && internalEqualityCheck(getPlaymodeEligibility(), other.getPlaymodeEligibility())
        && internalEqualityCheck(isIsPrime(), other.isIsPrime())
        && internalEqualityCheck(isIsMusicSubscription(), other.isIsMusicSubscription())
        && internalEqualityCheck(isIsFree(), other.isIsFree())
        && internalEqualityCheck(isIsFreeOnDemandPlayable(), other.isIsFreeOnDemandPlayable())
        && internalEqualityCheck(isIsSonicRush(), other.isIsSonicRush())
        && internalEqualityCheck(isIsSonicRushOnDemandPlayable(), other.isIsSonicRushOnDemandPlayable())
        && internalEqualityCheck(getCuratedBy(), other.getCuratedBy())
        && internalEqualityCheck(isIsInLibrary(), other.isIsInLibrary())
        && internalEqualityCheck(isOwned(), other.isOwned())
        && internalEqualityCheck(getType(), other.getType());
  }

  @Override
  public int hashCode() {
    // Hashes the seed plus the same 22 values that equals compares, so equal items get equal
    // hashes.
    return internalHashCodeCompute(classNameHashCode, getAsin(), getTitle(), getImage(), getBannerImage(), getDescription(), getDuration(), getReviews(), getTrackCount(), getAuthors(), getContentTypes(), getTracks(), getPlaymodeEligibility(), isIsPrime(), isIsMusicSubscription(), isIsFree(), isIsFreeOnDemandPlayable(), isIsSonicRush(), isIsSonicRushOnDemandPlayable(), getCuratedBy(), isIsInLibrary(), isOwned(), getType());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final PlaylistItem other) {
    // A null argument returns -1, which places this item before it.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // asin decides first. String order is lexicographic, so "A1" sorts before "B1" and no later
    // field is read.
    if ((result = compareField(getAsin(), other.getAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getTitle(), other.getTitle())) != 0) {
      return result;
    }
    if ((result = compareField(getImage(), other.getImage())) != 0) {
      return result;
    }
    if ((result = compareField(getBannerImage(), other.getBannerImage())) != 0) {
      return result;
    }
    if ((result = compareField(getDescription(), other.getDescription())) != 0) {
      return result;
    }
    if ((result = compareField(getDuration(), other.getDuration())) != 0) {
      return result;
    }
    // reviews uses its own natural order only if Review implements Comparable. Otherwise unequal
    // reviews fall back to hash order.
    if ((result = compareField(getReviews(), other.getReviews())) != 0) {
      return result;
    }
    if ((result = compareField(getTrackCount(), other.getTrackCount())) != 0) {
      return result;
    }
    // Lists are not Comparable, so authors, contentTypes and tracks compare as 0 when equal and
    // otherwise by hashCode.
    if ((result = compareField(getAuthors(), other.getAuthors())) != 0) {
      return result;
    }
    if ((result = compareField(getContentTypes(), other.getContentTypes())) != 0) {
      return result;
    }
    if ((result = compareField(getTracks(), other.getTracks())) != 0) {
      return result;
    }
    if ((result = compareField(getPlaymodeEligibility(), other.getPlaymodeEligibility())) != 0) {
      return result;
    }
    // Boolean order puts false before true, and compareField puts null before both, so for isPrime
    // null < false < true.
    if ((result = compareField(isIsPrime(), other.isIsPrime())) != 0) {
      return result;
    }
    if ((result = compareField(isIsMusicSubscription(), other.isIsMusicSubscription())) != 0) {
      return result;
    }
    if ((result = compareField(isIsFree(), other.isIsFree())) != 0) {
      return result;
    }
    if ((result = compareField(isIsFreeOnDemandPlayable(), other.isIsFreeOnDemandPlayable())) != 0) {
      return result;
    }
    if ((result = compareField(isIsSonicRush(), other.isIsSonicRush())) != 0) {
      return result;
    }
    if ((result = compareField(isIsSonicRushOnDemandPlayable(), other.isIsSonicRushOnDemandPlayable())) != 0) {
      return result;
    }
    if ((result = compareField(getCuratedBy(), other.getCuratedBy())) != 0) {
      return result;
    }
    if ((result = compareField(isIsInLibrary(), other.isIsInLibrary())) != 0) {
      return result;
    }
    if ((result = compareField(isOwned(), other.isOwned())) != 0) {
      return result;
    }
    if ((result = compareField(getType(), other.getType())) != 0) {
      return result;
    }
    // Reached only when all 22 fields compared as 0 under compareField's rules.
    return 0;
  }

  /**
   * Three-way comparison of one field. An identical pair or two nulls give 0, and a null side
   * orders first. A Comparable left side uses its own compareTo; anything else is 0 when equal and
   * otherwise ordered by hashCode.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // The raw cast lets one helper serve every field type. Both arguments come from the same
    // getter, so they share a declared type.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }

  public String getCuratedBy() {
    return curatedBy;
  }

  public Boolean isIsInLibrary() {
    return isInLibrary;
  }

  public Boolean isOwned() {
    return owned;
  }

  public String getType() {
    return type;
  }

  /**
   * Each call returns a fresh Builder backed by its own new PlaylistItem.
   */
  public static Builder builder() {
    return new Builder();
  }

  /** Fills a new PlaylistItem field by field. */
  public static class Builder {
    /**
     * The item under construction. Every with method writes straight into its fields.
     */
    private final PlaylistItem item = new PlaylistItem();

    /**
     * Each with method sets one field and returns this for chaining. Calling one twice overwrites
     * the earlier value.
     */
    public Builder withAsin(final String asin) { item.asin = asin; return this; }
    public Builder withCuratedBy(final String curatedBy) { item.curatedBy = curatedBy; return this; }
    public Builder withBannerImage(final String bannerImage) { item.bannerImage = bannerImage; return this; }
    public Builder withDescription(final String description) { item.description = description; return this; }
    public Builder withDuration(final Integer duration) { item.duration = duration; return this; }
    public Builder withIsFree(final Boolean isFree) { item.isFree = isFree; return this; }
    public Builder withIsFreeOnDemandPlayable(final Boolean value) { item.isFreeOnDemandPlayable = value; return this; }
    public Builder withIsInLibrary(final Boolean isInLibrary) { item.isInLibrary = isInLibrary; return this; }
    public Builder withIsPrime(final Boolean isPrime) { item.isPrime = isPrime; return this; }
    public Builder withOwned(final Boolean owned) { item.owned = owned; return this; }
    public Builder withTitle(final String title) { item.title = title; return this; }
    public Builder withTrackCount(final Integer trackCount) { item.trackCount = trackCount; return this; }
    /**
     * Stores the list reference itself, the same way setTracks does.
     */
    public Builder withTracks(final List<TrackItem> tracks) { item.tracks = tracks; return this; }
    /**
     * There is no with method for image, reviews, authors, contentTypes, playmodeEligibility,
     * isMusicSubscription, isSonicRush or isSonicRushOnDemandPlayable. Those stay null unless set
     * through setters on the built item.
     */
    public Builder withType(final String type) { item.type = type; return this; }

    /**
     * Returns the builder's own item, not a copy. A later with call on the same Builder changes an
     * item already built, and a second build returns the same object.
     */
    public PlaylistItem build() { return item; }
  }
}
