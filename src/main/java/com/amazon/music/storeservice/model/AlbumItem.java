/*
 * Holds an album's details as a mutable bean, with one getter and setter per field and no checks
 * on what is set. equals, hashCode and compareTo all read the fields through their getters in one
 * fixed sequence, so a new field has to be added to all three in matching places to keep them
 * consistent. Every field is a boxed or reference type, so any may be null; null equals null,
 * hashes as 0 inside Arrays.hashCode and sorts before any value.
 */
package com.amazon.music.storeservice.model;

import com.amazon.musicensembleservice.PlaymodeEligibility;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.music.storeservice.model#AlbumItem. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class AlbumItem implements Comparable<AlbumItem> {

  /**
   * Computed once as Arrays.hashCode of a one-element array, i.e. 31 + the class name's String
   * hash; placed first in every instance's hash, it adds the same constant term to each, so which
   * items are equal is unchanged.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.AlbumItem");

  /**
   * Boolean fields are objects, so besides true and false they can hold null; compareField orders
   * them null, then false, then true, since Boolean.compareTo puts false before true.
   */
  private Boolean isPreorderEligible;
  private Integer itemIndex;
  private Integer duration;
  private String spiritualCategory;
  private String title;
  /**
   * List fields keep whatever list the setter received, so changing that list later changes this
   * item's equals, hashCode and ordering; an item held as a hash key or in a sorted set would then
   * sit in the wrong place.
   */
  private List<String> contentEncoding;
  private String image;
  private PlaymodeEligibility playmodeEligibility;
  /**
   * Long fields such as this compare numerically through Long.compareTo; a null value sorts before
   * any set one.
   */
  private Long originalReleaseDate;
  private List<AlbumPurchaseOptionsData> albumPurchaseOptionsDataList;
  private Boolean isSonicRush;
  private Boolean isFreeOnDemandPlayable;
  private Boolean isFree;
  /**
   * Artist, ProductDetails, Review and Purchase fields count as equal by those classes' own
   * equals, and order by their own compareTo only if they implement Comparable; otherwise
   * compareField falls back to hash order.
   */
  private Artist artist;
  private ProductDetails productDetails;
  private String primaryArtistName;
  private Boolean isMusicSubscription;
  private String globalAsin;
  private Long streetDate;
  private Long merchantReleaseDate;
  private String type;
  private Boolean isTwitchRadio;
  private Review reviews;
  private String asin;
  private Boolean isPrime;
  private String languagesOfPerformance;
  private List<String> contentTypes;
  private Integer trackCount;
  private List<TrackItem> tracks;
  private Purchase purchase;
  private Boolean isSonicRushOnDemandPlayable;
  private String label;
  private String requestedAsin;
  private Boolean isInLibrary;

  /**
   * Boolean getters are named "is" plus the field name, giving isIsPreorderEligible; equals,
   * hashCode and compareTo call getters, not fields, so a subclass overriding a getter changes all
   * three.
   */
  public Boolean isIsPreorderEligible() {
    return isPreorderEligible;
  }

  public void setIsPreorderEligible(final Boolean isPreorderEligible) {
    this.isPreorderEligible = isPreorderEligible;
  }

  public Integer getItemIndex() {
    return itemIndex;
  }

  public void setItemIndex(final Integer itemIndex) {
    this.itemIndex = itemIndex;
  }

  public Integer getDuration() {
    return duration;
  }

  public void setDuration(final Integer duration) {
    this.duration = duration;
  }

  public String getSpiritualCategory() {
    return spiritualCategory;
  }

  public void setSpiritualCategory(final String spiritualCategory) {
    this.spiritualCategory = spiritualCategory;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public List<String> getContentEncoding() {
    return contentEncoding;
  }

  /**
   * Stores the reference as given, with no copy and no null check.
   */
  public void setContentEncoding(final List<String> contentEncoding) {
    this.contentEncoding = contentEncoding;
  }

  public String getImage() {
    return image;
  }

  public void setImage(final String image) {
    this.image = image;
  }

  public PlaymodeEligibility getPlaymodeEligibility() {
    return playmodeEligibility;
  }

  public void setPlaymodeEligibility(final PlaymodeEligibility playmodeEligibility) {
    this.playmodeEligibility = playmodeEligibility;
  }

  public Long getOriginalReleaseDate() {
    return originalReleaseDate;
  }

  public void setOriginalReleaseDate(final Long originalReleaseDate) {
    this.originalReleaseDate = originalReleaseDate;
  }

  public List<AlbumPurchaseOptionsData> getAlbumPurchaseOptionsDataList() {
    return albumPurchaseOptionsDataList;
  }

  public void setAlbumPurchaseOptionsDataList(final List<AlbumPurchaseOptionsData> albumPurchaseOptionsDataList) {
    this.albumPurchaseOptionsDataList = albumPurchaseOptionsDataList;
  }

  public Boolean isIsSonicRush() {
    return isSonicRush;
  }

  public void setIsSonicRush(final Boolean isSonicRush) {
    this.isSonicRush = isSonicRush;
  }

  public Boolean isIsFreeOnDemandPlayable() {
    return isFreeOnDemandPlayable;
  }

  public void setIsFreeOnDemandPlayable(final Boolean isFreeOnDemandPlayable) {
    this.isFreeOnDemandPlayable = isFreeOnDemandPlayable;
  }

  public Boolean isIsFree() {
    return isFree;
  }

  public void setIsFree(final Boolean isFree) {
    this.isFree = isFree;
  }

  public Artist getArtist() {
    return artist;
  }

  public void setArtist(final Artist artist) {
    this.artist = artist;
  }

  public ProductDetails getProductDetails() {
    return productDetails;
  }

  public void setProductDetails(final ProductDetails productDetails) {
    this.productDetails = productDetails;
  }

  public String getPrimaryArtistName() {
    return primaryArtistName;
  }

  public void setPrimaryArtistName(final String primaryArtistName) {
    this.primaryArtistName = primaryArtistName;
  }

  public Boolean isIsMusicSubscription() {
    return isMusicSubscription;
  }

  public void setIsMusicSubscription(final Boolean isMusicSubscription) {
    this.isMusicSubscription = isMusicSubscription;
  }

  public String getGlobalAsin() {
    return globalAsin;
  }

  public void setGlobalAsin(final String globalAsin) {
    this.globalAsin = globalAsin;
  }

  public Long getStreetDate() {
    return streetDate;
  }

  public void setStreetDate(final Long streetDate) {
    this.streetDate = streetDate;
  }

  public Long getMerchantReleaseDate() {
    return merchantReleaseDate;
  }

  public void setMerchantReleaseDate(final Long merchantReleaseDate) {
    this.merchantReleaseDate = merchantReleaseDate;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public Boolean isIsTwitchRadio() {
    return isTwitchRadio;
  }

  public void setIsTwitchRadio(final Boolean isTwitchRadio) {
    this.isTwitchRadio = isTwitchRadio;
  }

  public Review getReviews() {
    return reviews;
  }

  public void setReviews(final Review reviews) {
    this.reviews = reviews;
  }

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public Boolean isIsPrime() {
    return isPrime;
  }

  public void setIsPrime(final Boolean isPrime) {
    this.isPrime = isPrime;
  }

  public String getLanguagesOfPerformance() {
    return languagesOfPerformance;
  }

  public void setLanguagesOfPerformance(final String languagesOfPerformance) {
    this.languagesOfPerformance = languagesOfPerformance;
  }

  public List<String> getContentTypes() {
    return contentTypes;
  }

  public void setContentTypes(final List<String> contentTypes) {
    this.contentTypes = contentTypes;
  }

  public Integer getTrackCount() {
    return trackCount;
  }

  public void setTrackCount(final Integer trackCount) {
    this.trackCount = trackCount;
  }

  public List<TrackItem> getTracks() {
    return tracks;
  }

  /**
   * Stored as given; List equality is order-sensitive, so the same tracks in another order make
   * two items unequal.
   */
  public void setTracks(final List<TrackItem> tracks) {
    this.tracks = tracks;
  }

  public Purchase getPurchase() {
    return purchase;
  }

  public void setPurchase(final Purchase purchase) {
    this.purchase = purchase;
  }

  public Boolean isIsSonicRushOnDemandPlayable() {
    return isSonicRushOnDemandPlayable;
  }

  public void setIsSonicRushOnDemandPlayable(final Boolean isSonicRushOnDemandPlayable) {
    this.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(final String label) {
    this.label = label;
  }

  public String getRequestedAsin() {
    return requestedAsin;
  }

  public void setRequestedAsin(final String requestedAsin) {
    this.requestedAsin = requestedAsin;
  }

  public Boolean isIsInLibrary() {
    return isInLibrary;
  }

  public void setIsInLibrary(final Boolean isInLibrary) {
    this.isInLibrary = isInLibrary;
  }

  /**
   * True for the same reference, both null included, or when lhs.equals(rhs) holds; a null lhs
   * with a non-null rhs is false without calling equals.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  /**
   * Arrays.hashCode starts at 1 and folds each element as 31 * result + its hash, 0 for null, with
   * int overflow wrapping; argument order matters, e.g. (null, null) gives 31 * (31 * 1 + 0) + 0 =
   * 961.
   */
  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof also rejects null, so equals(null) is false; an instance of a subclass passes
    // this check.
    if (!(obj instanceof AlbumItem)) {
      return false;
    }
    final AlbumItem other = (AlbumItem) obj;
    // The leading true lets each field sit on its own && line; && stops at the first field that
    // differs.
    return true
        && internalEqualityCheck(isIsPreorderEligible(), other.isIsPreorderEligible())
        && internalEqualityCheck(getItemIndex(), other.getItemIndex())
        && internalEqualityCheck(getDuration(), other.getDuration())
        && internalEqualityCheck(getSpiritualCategory(), other.getSpiritualCategory())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getContentEncoding(), other.getContentEncoding())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getPlaymodeEligibility(), other.getPlaymodeEligibility())
        && internalEqualityCheck(getOriginalReleaseDate(), other.getOriginalReleaseDate())
        && internalEqualityCheck(getAlbumPurchaseOptionsDataList(), other.getAlbumPurchaseOptionsDataList())
        && internalEqualityCheck(isIsSonicRush(), other.isIsSonicRush())
        && internalEqualityCheck(isIsFreeOnDemandPlayable(), other.isIsFreeOnDemandPlayable())
        && internalEqualityCheck(isIsFree(), other.isIsFree())
        && internalEqualityCheck(getArtist(), other.getArtist())
        && internalEqualityCheck(getProductDetails(), other.getProductDetails())
        && internalEqualityCheck(getPrimaryArtistName(), other.getPrimaryArtistName())
        && internalEqualityCheck(isIsMusicSubscription(), other.isIsMusicSubscription())
        && internalEqualityCheck(getGlobalAsin(), other.getGlobalAsin())
        && internalEqualityCheck(getStreetDate(), other.getStreetDate())
        && internalEqualityCheck(getMerchantReleaseDate(), other.getMerchantReleaseDate())
        && internalEqualityCheck(getType(), other.getType())
        && internalEqualityCheck(isIsTwitchRadio(), other.isIsTwitchRadio())
        && internalEqualityCheck(getReviews(), other.getReviews())
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(isIsPrime(), other.isIsPrime())
        && internalEqualityCheck(getLanguagesOfPerformance(), other.getLanguagesOfPerformance())
        && internalEqualityCheck(getContentTypes(), other.getContentTypes())
        && internalEqualityCheck(getTrackCount(), other.getTrackCount())
        && internalEqualityCheck(getTracks(), other.getTracks())
        && internalEqualityCheck(getPurchase(), other.getPurchase())
        && internalEqualityCheck(isIsSonicRushOnDemandPlayable(), other.isIsSonicRushOnDemandPlayable())
        && internalEqualityCheck(getLabel(), other.getLabel())
        && internalEqualityCheck(getRequestedAsin(), other.getRequestedAsin())
        && internalEqualityCheck(isIsInLibrary(), other.isIsInLibrary());
  }

  @Override
  public int hashCode() {
    // All 34 fields, in the same sequence as equals, after the class-name constant, so items that
    // are equal by equals hash alike.
    return internalHashCodeCompute(classNameHashCode, isIsPreorderEligible(), getItemIndex(), getDuration(), getSpiritualCategory(), getTitle(), getContentEncoding(), getImage(), getPlaymodeEligibility(), getOriginalReleaseDate(), getAlbumPurchaseOptionsDataList(), isIsSonicRush(), isIsFreeOnDemandPlayable(), isIsFree(), getArtist(), getProductDetails(), getPrimaryArtistName(), isIsMusicSubscription(), getGlobalAsin(), getStreetDate(), getMerchantReleaseDate(), getType(), isIsTwitchRadio(), getReviews(), getAsin(), isIsPrime(), getLanguagesOfPerformance(), getContentTypes(), getTrackCount(), getTracks(), getPurchase(), isIsSonicRushOnDemandPlayable(), getLabel(), getRequestedAsin(), isIsInLibrary());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final AlbumItem other) {
    // A null argument orders this item first by returning -1, instead of throwing.
    if (other == null) {
      return -1;
    }
    // The same reference gives 0 without reading any field.
    if (other == this) {
      return 0;
    }
    int result;
    // Example: this item's isPreorderEligible null and the other's TRUE gives -1 at once and no
    // later field is read; both TRUE moves on to itemIndex.
    if ((result = compareField(isIsPreorderEligible(), other.isIsPreorderEligible())) != 0) {
      return result;
    }
    if ((result = compareField(getItemIndex(), other.getItemIndex())) != 0) {
      return result;
    }
    if ((result = compareField(getDuration(), other.getDuration())) != 0) {
      return result;
    }
    if ((result = compareField(getSpiritualCategory(), other.getSpiritualCategory())) != 0) {
      return result;
    }
    // Strings order by String.compareTo, which is case-sensitive and goes by UTF-16 code units, so
    // "Zeta" sorts before "alpha".
    if ((result = compareField(getTitle(), other.getTitle())) != 0) {
      return result;
    }
    // A List is compared by its own compareTo only when the list class is Comparable; otherwise
    // compareField uses equals, then hash order.
    if ((result = compareField(getContentEncoding(), other.getContentEncoding())) != 0) {
      return result;
    }
    if ((result = compareField(getImage(), other.getImage())) != 0) {
      return result;
    }
    if ((result = compareField(getPlaymodeEligibility(), other.getPlaymodeEligibility())) != 0) {
      return result;
    }
    if ((result = compareField(getOriginalReleaseDate(), other.getOriginalReleaseDate())) != 0) {
      return result;
    }
    if ((result = compareField(getAlbumPurchaseOptionsDataList(), other.getAlbumPurchaseOptionsDataList())) != 0) {
      return result;
    }
    if ((result = compareField(isIsSonicRush(), other.isIsSonicRush())) != 0) {
      return result;
    }
    if ((result = compareField(isIsFreeOnDemandPlayable(), other.isIsFreeOnDemandPlayable())) != 0) {
      return result;
    }
    if ((result = compareField(isIsFree(), other.isIsFree())) != 0) {
      return result;
    }
    if ((result = compareField(getArtist(), other.getArtist())) != 0) {
      return result;
    }
    if ((result = compareField(getProductDetails(), other.getProductDetails())) != 0) {
      return result;
    }
    if ((result = compareField(getPrimaryArtistName(), other.getPrimaryArtistName())) != 0) {
      return result;
    }
    if ((result = compareField(isIsMusicSubscription(), other.isIsMusicSubscription())) != 0) {
      return result;
    }
    if ((result = compareField(getGlobalAsin(), other.getGlobalAsin())) != 0) {
      return result;
    }
    if ((result = compareField(getStreetDate(), other.getStreetDate())) != 0) {
      return result;
    }
    if ((result = compareField(getMerchantReleaseDate(), other.getMerchantReleaseDate())) != 0) {
      return result;
    }
    if ((result = compareField(getType(), other.getType())) != 0) {
      return result;
    }
    if ((result = compareField(isIsTwitchRadio(), other.isIsTwitchRadio())) != 0) {
      return result;
    }
    if ((result = compareField(getReviews(), other.getReviews())) != 0) {
      return result;
    }
    if ((result = compareField(getAsin(), other.getAsin())) != 0) {
      return result;
    }
    if ((result = compareField(isIsPrime(), other.isIsPrime())) != 0) {
      return result;
    }
    if ((result = compareField(getLanguagesOfPerformance(), other.getLanguagesOfPerformance())) != 0) {
      return result;
    }
    if ((result = compareField(getContentTypes(), other.getContentTypes())) != 0) {
      return result;
    }
    if ((result = compareField(getTrackCount(), other.getTrackCount())) != 0) {
      return result;
    }
    // tracks is one of the later keys, reached only when every earlier field compared as 0.
    if ((result = compareField(getTracks(), other.getTracks())) != 0) {
      return result;
    }
    if ((result = compareField(getPurchase(), other.getPurchase())) != 0) {
      return result;
    }
    if ((result = compareField(isIsSonicRushOnDemandPlayable(), other.isIsSonicRushOnDemandPlayable())) != 0) {
      return result;
    }
    if ((result = compareField(getLabel(), other.getLabel())) != 0) {
      return result;
    }
    if ((result = compareField(getRequestedAsin(), other.getRequestedAsin())) != 0) {
      return result;
    }
    if ((result = compareField(isIsInLibrary(), other.isIsInLibrary())) != 0) {
      return result;
    }
    // Reached only when all 34 fields compared as 0.
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // Reference equality first, which also covers both values being null.
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // Both arguments come from the same field of two AlbumItems, so the raw cast compares, say, an
    // Integer with an Integer or a String with a String.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Values that are not Comparable: equal objects give 0, otherwise the smaller hashCode sorts
    // first, e.g. hashes 5 and 9 give -1.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
