/*
 * Extends AbstractPlaylistMetadata with ten more playlist attributes: collaborative mode, follower
 * count, internal tags, parental controls, curator and following flags, profile id, share blurb,
 * curated-by and marketplace id. All are plain mutable fields, and the boolean ones use accessors
 * named is plus the field name. equals and hashCode first apply the parent's versions and then
 * cover these ten fields in declaration order.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicplaylist.model#EntityPlaylistMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class EntityPlaylistMetadata extends AbstractPlaylistMetadata {

  /**
   * Class-name hash computed once at class load and mixed into every hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.EntityPlaylistMetadata");

  private String collaborativeMode;
  /**
   * Primitive int defaults to 0 and cannot express an absent count, so an unset value and an
   * explicit 0 compare equal.
   */
  private int numFollowers;
  /**
   * Held by reference; changing the list after setting it changes equality and hash.
   */
  private List<String> internalTags;
  private ParentalControls parentalControls;
  /**
   * Primitive flag defaulting to false; isCustomerFollowing behaves the same way.
   */
  private boolean isCustomerCurator;
  private String profileId;
  private String shareBlurb;
  private String curatedBy;
  private String marketplaceId;
  private boolean isCustomerFollowing;

  public String getCollaborativeMode() {
    return collaborativeMode;
  }

  public void setCollaborativeMode(final String collaborativeMode) {
    this.collaborativeMode = collaborativeMode;
  }

  public int getNumFollowers() {
    return numFollowers;
  }

  public void setNumFollowers(final int numFollowers) {
    this.numFollowers = numFollowers;
  }

  public List<String> getInternalTags() {
    return internalTags;
  }

  public void setInternalTags(final List<String> internalTags) {
    this.internalTags = internalTags;
  }

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public void setParentalControls(final ParentalControls parentalControls) {
    this.parentalControls = parentalControls;
  }

  /**
   * The accessor name is the is prefix plus the field name; bean introspection derives the
   * property name isCustomerCurator from it.
   */
  public boolean isIsCustomerCurator() {
    return isCustomerCurator;
  }

  public void setIsCustomerCurator(final boolean isCustomerCurator) {
    this.isCustomerCurator = isCustomerCurator;
  }

  public String getProfileId() {
    return profileId;
  }

  public void setProfileId(final String profileId) {
    this.profileId = profileId;
  }

  public String getShareBlurb() {
    return shareBlurb;
  }

  public void setShareBlurb(final String shareBlurb) {
    this.shareBlurb = shareBlurb;
  }

  public String getCuratedBy() {
    return curatedBy;
  }

  public void setCuratedBy(final String curatedBy) {
    this.curatedBy = curatedBy;
  }

  public String getMarketplaceId() {
    return marketplaceId;
  }

  public void setMarketplaceId(final String marketplaceId) {
    this.marketplaceId = marketplaceId;
  }

  public boolean isIsCustomerFollowing() {
    return isCustomerFollowing;
  }

  public void setIsCustomerFollowing(final boolean isCustomerFollowing) {
    this.isCustomerFollowing = isCustomerFollowing;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof EntityPlaylistMetadata)) {
      return false;
    }
    final EntityPlaylistMetadata other = (EntityPlaylistMetadata) obj;
    // The int and boolean values are boxed to Integer and Boolean for the null-tolerant check,
    // which then compares them by value.
    return super.equals(obj)
        && internalEqualityCheck(getCollaborativeMode(), other.getCollaborativeMode())
        && internalEqualityCheck(getNumFollowers(), other.getNumFollowers())
        && internalEqualityCheck(getInternalTags(), other.getInternalTags())
        && internalEqualityCheck(getParentalControls(), other.getParentalControls())
        && internalEqualityCheck(isIsCustomerCurator(), other.isIsCustomerCurator())
        && internalEqualityCheck(getProfileId(), other.getProfileId())
        && internalEqualityCheck(getShareBlurb(), other.getShareBlurb())
        && internalEqualityCheck(getCuratedBy(), other.getCuratedBy())
        && internalEqualityCheck(getMarketplaceId(), other.getMarketplaceId())
        && internalEqualityCheck(isIsCustomerFollowing(), other.isIsCustomerFollowing());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over 12 values: the class-name hash, the parent hash, then the ten fields in
    // equals order. An Integer hashes to its own value, so a numFollowers of 5 contributes 5 at
    // its position before the later multiplications by 31.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getCollaborativeMode(), getNumFollowers(), getInternalTags(), getParentalControls(), isIsCustomerCurator(), getProfileId(), getShareBlurb(), getCuratedBy(), getMarketplaceId(), isIsCustomerFollowing());
  }
}
