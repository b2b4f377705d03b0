/*
 * Carries the flags, text, timestamp, content-type list and play-mode eligibility of a playlist as
 * a Hint subtype, with the Hint state beneath it. Values go in through setters and come out
 * through getters unchanged, and since every type is boxed or a reference, any field may be null.
 * compareTo, equals and hashCode each walk the same fifteen fields in one order, from isSonicRush
 * to recentlyPlayedEntityType, which differs from the declaration order, and then defer to Hint.
 * Keeping the three in step is what lets equal hints hash alike.
 */
package com.amazon.layout.music.model;

import com.amazon.musicensembleservice.PlaymodeEligibility;

import java.util.Arrays;
import java.util.List;

public class PlaylistHint
  extends Hint
{
  /**
   * Class-specific seed for hashCode. It equals 31 plus the hash of the class name String, because
   * Arrays.hashCode starts from 1.
   */
  private static final int classNameHashCode = internalHashCodeCompute(new Object[] { "com.amazon.layout.music.model.PlaylistHint" });
  /**
   * Compared sixth, after isMusicSubscription, even though it is declared first.
   */
  private Long timeStamp;
  private String recentlyPlayedEntityType;
  private Boolean isSonicRush;
  /**
   * Stored and returned as the same list object, so changing that list later changes this hint's
   * equals, hashCode and ordering.
   */
  private List<String> contentTypes;
  private String languagesOfPerformance;
  private String curatedBy;
  private Boolean isMusicSubscription;
  private Boolean isRecommended;
  private Boolean isPrime;
  private Boolean isSonicRushOnDemandPlayable;
  private String description;
  private PlaymodeEligibility playmodeEligibility;
  private String albumArtImageUrl;
  private String title;
  private String asin;
  
  /**
   * Returns -1 for a null other and 1 for a Hint of another subtype. Between two PlaylistHint
   * values each field is compared in turn, with null before any value, and the first nonzero
   * result decides. Hint's compareTo runs only when all fifteen fields tie.
   */
  @Deprecated
  public int compareTo(@Deprecated Hint other)
  {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof PlaylistHint)) {
      return 1;
    }
    PlaylistHint rhs = (PlaylistHint)other;
    Boolean lhs1 = isIsSonicRush();
    Boolean rhs1 = rhs.isIsSonicRush();
    // Boxed values are compared by reference first, so two distinct Boolean objects with the same
    // value still reach compareTo and get 0. For differing values false sorts before true, so
    // false against true returns -1.
    if (lhs1 != rhs1)
    {
      if (lhs1 == null) {
        return -1;
      }
      if (rhs1 == null) {
        return 1;
      }
      int c = lhs1.compareTo(rhs1);
      if (c != 0) {
        return c;
      }
    }
    List<String> lhs2 = getContentTypes();
    List<String> rhs2 = rhs.getContentTypes();
    if (lhs2 != rhs2)
    {
      if (lhs2 == null) {
        return -1;
      }
      if (rhs2 == null) {
        return 1;
      }
      // An ArrayList, for one, does not implement Comparable and takes the hash branch.
      if ((lhs2 instanceof Comparable))
      {
        int c = ((Comparable)lhs2).compareTo(rhs2);
        if (c != 0) {
          return c;
        }
      }
      else
      {
        // Lists that are not Comparable are ordered by hash code
        if (!lhs2.equals(rhs2))
        {
          // List.hashCode folds elements as 31 * h + element hash, starting from 1. So ["a"] gives
          // 31 + 97 = 128 and ["b"] gives 129, which puts ["a"] first. Unequal lists whose hashes
          // collide fall through to the next field.
          int lHash = lhs2.hashCode();
          int rHash = rhs2.hashCode();
          if (lHash < rHash) {
            return -1;
          }
          if (lHash > rHash) {
            return 1;
          }
        }
      }
    }
    String lhs3 = getLanguagesOfPerformance();
    String rhs3 = rhs.getLanguagesOfPerformance();
    if (lhs3 != rhs3)
    {
      if (lhs3 == null) {
        return -1;
      }
      if (rhs3 == null) {
        return 1;
      }
      int c = lhs3.compareTo(rhs3);
      if (c != 0) {
        return c;
      }
    }
    String lhs4 = getCuratedBy();
    String rhs4 = rhs.getCuratedBy();
    if (lhs4 != rhs4)
    {
      if (lhs4 == null) {
        return -1;
      }
      if (rhs4 == null) {
        return 1;
      }
      int c = lhs4.compareTo(rhs4);
      if (c != 0) {
        return c;
      }
    }
    Boolean lhs5 = isIsMusicSubscription();
    Boolean rhs5 = rhs.isIsMusicSubscription();
    if (lhs5 != rhs5)
    {
      if (lhs5 == null) {
        return -1;
      }
      if (rhs5 == null) {
        return 1;
      }
      int c = lhs5.compareTo(rhs5);
      if (c != 0) {
        return c;
      }
    }
    Long lhs6 = getTimeStamp();
    Long rhs6 = rhs.getTimeStamp();
    // Equal timestamps outside the small range that Long.valueOf caches are distinct objects, so
    // they pass this test and rely on compareTo returning 0.
    if (lhs6 != rhs6)
    {
      if (lhs6 == null) {
        return -1;
      }
      if (rhs6 == null) {
        return 1;
      }
      int c = lhs6.compareTo(rhs6);
      if (c != 0) {
        return c;
      }
    }
    Boolean lhs7 = isIsRecommended();
    Boolean rhs7 = rhs.isIsRecommended();
    if (lhs7 != rhs7)
    {
      if (lhs7 == null) {
        return -1;
      }
      if (rhs7 == null) {
        return 1;
      }
      int c = lhs7.compareTo(rhs7);
      if (c != 0) {
        return c;
      }
    }
    Boolean lhs8 = isIsPrime();
    Boolean rhs8 = rhs.isIsPrime();
    if (lhs8 != rhs8)
    {
      if (lhs8 == null) {
        return -1;
      }
      if (rhs8 == null) {
        return 1;
      }
      int c = lhs8.compareTo(rhs8);
      if (c != 0) {
        return c;
      }
    }
    Boolean lhs9 = isIsSonicRushOnDemandPlayable();
    Boolean rhs9 = rhs.isIsSonicRushOnDemandPlayable();
    if (lhs9 != rhs9)
    {
      if (lhs9 == null) {
        return -1;
      }
      if (rhs9 == null) {
        return 1;
      }
      int c = lhs9.compareTo(rhs9);
      if (c != 0) {
        return c;
      }
    }
    String lhs10 = getDescription();
    String rhs10 = rhs.getDescription();
    if (lhs10 != rhs10)
    {
      if (lhs10 == null) {
        return -1;
      }
      if (rhs10 == null) {
        return 1;
      }
      int c = lhs10.compareTo(rhs10);
      if (c != 0) {
        return c;
      }
    }
    PlaymodeEligibility lhs11 = getPlaymodeEligibility();
    PlaymodeEligibility rhs11 = rhs.getPlaymodeEligibility();
    if (lhs11 != rhs11)
    {
      if (lhs11 == null) {
        return -1;
      }
      if (rhs11 == null) {
        return 1;
      }
      // Ordered by PlaymodeEligibility's own compareTo once both sides are non-null.
      int c = lhs11.compareTo(rhs11);
      if (c != 0) {
        return c;
      }
    }
    String lhs12 = getAlbumArtImageUrl();
    String rhs12 = rhs.getAlbumArtImageUrl();
    if (lhs12 != rhs12)
    {
      if (lhs12 == null) {
        return -1;
      }
      if (rhs12 == null) {
        return 1;
      }
      int c = lhs12.compareTo(rhs12);
      if (c != 0) {
        return c;
      }
    }
    String lhs13 = getTitle();
    String rhs13 = rhs.getTitle();
    if (lhs13 != rhs13)
    {
      if (lhs13 == null) {
        return -1;
      }
      if (rhs13 == null) {
        return 1;
      }
      int c = lhs13.compareTo(rhs13);
      if (c != 0) {
        return c;
      }
    }
    String lhs14 = getAsin();
    String rhs14 = rhs.getAsin();
    if (lhs14 != rhs14)
    {
      if (lhs14 == null) {
        return -1;
      }
      if (rhs14 == null) {
        return 1;
      }
      int c = lhs14.compareTo(rhs14);
      if (c != 0) {
        return c;
      }
    }
    String lhs15 = getRecentlyPlayedEntityType();
    String rhs15 = rhs.getRecentlyPlayedEntityType();
    if (lhs15 != rhs15)
    {
      if (lhs15 == null) {
        return -1;
      }
      if (rhs15 == null) {
        return 1;
      }
      int c = lhs15.compareTo(rhs15);
      if (c != 0) {
        return c;
      }
    }
    // Reached when all fifteen fields compare as 0, which for contentTypes also covers unequal
    // lists with matching hashes.
    return super.compareTo(other);
  }
  
  /**
   * Unlike compareTo, this matches lists element by element with List.equals, so two lists that
   * share a hash but differ make the hints unequal. super.equals runs first and stops the check
   * early if it fails.
   */
  public boolean equals(Object other)
  {
    if (!(other instanceof PlaylistHint)) {
      return false;
    }
    PlaylistHint that = (PlaylistHint)other;
    return (super.equals(other))
      && (internalEqualityCheck(isIsSonicRush(), that.isIsSonicRush()))
      && (internalEqualityCheck(getContentTypes(), that.getContentTypes()))
      && (internalEqualityCheck(getLanguagesOfPerformance(), that.getLanguagesOfPerformance()))
      && (internalEqualityCheck(getCuratedBy(), that.getCuratedBy()))
      && (internalEqualityCheck(isIsMusicSubscription(), that.isIsMusicSubscription()))
      && (internalEqualityCheck(getTimeStamp(), that.getTimeStamp()))
      && (internalEqualityCheck(isIsRecommended(), that.isIsRecommended()))
      && (internalEqualityCheck(isIsPrime(), that.isIsPrime()))
      && (internalEqualityCheck(isIsSonicRushOnDemandPlayable(), that.isIsSonicRushOnDemandPlayable()))
      && (internalEqualityCheck(getDescription(), that.getDescription()))
      && (internalEqualityCheck(getPlaymodeEligibility(), that.getPlaymodeEligibility()))
      && (internalEqualityCheck(getAlbumArtImageUrl(), that.getAlbumArtImageUrl()))
      && (internalEqualityCheck(getTitle(), that.getTitle()))
      && (internalEqualityCheck(getAsin(), that.getAsin()))
      && (internalEqualityCheck(getRecentlyPlayedEntityType(), that.getRecentlyPlayedEntityType()));
  }
  
  private static int internalHashCodeCompute(Object... o)
  {
    return Arrays.hashCode(o);
  }
  
  public String getAlbumArtImageUrl()
  {
    return this.albumArtImageUrl;
  }
  
  public String getAsin()
  {
    return this.asin;
  }
  
  public List<String> getContentTypes()
  {
    return this.contentTypes;
  }
  
  public String getCuratedBy()
  {
    return this.curatedBy;
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public String getLanguagesOfPerformance()
  {
    return this.languagesOfPerformance;
  }
  
  public PlaymodeEligibility getPlaymodeEligibility()
  {
    return this.playmodeEligibility;
  }
  
  public String getRecentlyPlayedEntityType()
  {
    return this.recentlyPlayedEntityType;
  }
  
  public Long getTimeStamp()
  {
    return this.timeStamp;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  /**
   * Combines the Hint hash, the class seed and the fifteen fields with Arrays.hashCode, counting
   * null as 0. A null contentTypes and an empty list hash differently, 0 against 1.
   */
  public int hashCode()
  {
    return internalHashCodeCompute(new Object[] { Integer.valueOf(super.hashCode()), Integer.valueOf(classNameHashCode), isIsSonicRush(), getContentTypes(), getLanguagesOfPerformance(), getCuratedBy(), isIsMusicSubscription(), getTimeStamp(), isIsRecommended(), isIsPrime(), isIsSonicRushOnDemandPlayable(), getDescription(), getPlaymodeEligibility(), getAlbumArtImageUrl(), getTitle(), getAsin(), getRecentlyPlayedEntityType() });
  }
  
  /**
   * The is-prefixed getters return Boolean, so null means unset, and unboxing a null one directly
   * in a condition throws NullPointerException.
   */
  public Boolean isIsMusicSubscription()
  {
    return this.isMusicSubscription;
  }
  
  public Boolean isIsPrime()
  {
    return this.isPrime;
  }
  
  public Boolean isIsRecommended()
  {
    return this.isRecommended;
  }
  
  public Boolean isIsSonicRush()
  {
    return this.isSonicRush;
  }
  
  public Boolean isIsSonicRushOnDemandPlayable()
  {
    return this.isSonicRushOnDemandPlayable;
  }
  
  public void setAlbumArtImageUrl(String albumArtImageUrl)
  {
    this.albumArtImageUrl = albumArtImageUrl;
  }
  
  public void setAsin(String asin)
  {
    this.asin = asin;
  }
  
  /**
   * Accepts null, which compareTo then sorts before any list.
   */
  public void setContentTypes(List<String> contentTypes)
  {
    this.contentTypes = contentTypes;
  }
  
  public void setCuratedBy(String curatedBy)
  {
    this.curatedBy = curatedBy;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public void setIsMusicSubscription(Boolean isMusicSubscription)
  {
    this.isMusicSubscription = isMusicSubscription;
  }
  
  public void setIsPrime(Boolean isPrime)
  {
    this.isPrime = isPrime;
  }
  
  public void setIsRecommended(Boolean isRecommended)
  {
    this.isRecommended = isRecommended;
  }
  
  public void setIsSonicRush(Boolean isSonicRush)
  {
    this.isSonicRush = isSonicRush;
  }
  
  public void setIsSonicRushOnDemandPlayable(Boolean isSonicRushOnDemandPlayable)
  {
    this.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
  }
  
  public void setLanguagesOfPerformance(String languagesOfPerformance)
  {
    this.languagesOfPerformance = languagesOfPerformance;
  }
  
  public void setPlaymodeEligibility(PlaymodeEligibility playmodeEligibility)
  {
    this.playmodeEligibility = playmodeEligibility;
  }
  
  public void setRecentlyPlayedEntityType(String recentlyPlayedEntityType)
  {
    this.recentlyPlayedEntityType = recentlyPlayedEntityType;
  }
  
  /**
   * A null timestamp stays null, distinct from 0, and compareTo sorts it before any timestamp.
   */
  public void setTimeStamp(Long timeStamp)
  {
    this.timeStamp = timeStamp;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  /**
   * True for the same reference or two nulls and false when only lhs is null; otherwise it uses
   * lhs.equals(rhs), which compares values for Boolean and Long.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
}
