/*
 * Holds an artist's descriptive fields on top of those inherited from CatalogEntity. equals and
 * hashCode first defer to the superclass, then compare or mix the eight fields declared here.
 * Every field is nullable and set independently; ArtistDeserializer fills the inherited part
 * through setters that are not declared in this class.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#Artist. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Artist extends CatalogEntity {

  /**
   * Seeds the hash with the class name, so an Artist and an object of another type with matching
   * field values are unlikely to collide.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Artist");

  private String name;
  /**
   * image and heroImage share the Image type but are compared and hashed separately.
   */
  private Image image;
  private Image heroImage;
  private String artistStationKey;
  private String contributorAsin;
  private String followerCountText;
  private Boolean isFollowing;
  private RelationMetadata relationMetadata;

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public Image getImage() {
    return image;
  }

  public void setImage(final Image image) {
    this.image = image;
  }

  public Image getHeroImage() {
    return heroImage;
  }

  public void setHeroImage(final Image heroImage) {
    this.heroImage = heroImage;
  }

  public String getArtistStationKey() {
    return artistStationKey;
  }

  public void setArtistStationKey(final String artistStationKey) {
    this.artistStationKey = artistStationKey;
  }

  public String getContributorAsin() {
    return contributorAsin;
  }

  public void setContributorAsin(final String contributorAsin) {
    this.contributorAsin = contributorAsin;
  }

  public String getFollowerCountText() {
    return followerCountText;
  }

  public void setFollowerCountText(final String followerCountText) {
    this.followerCountText = followerCountText;
  }

  public Boolean isIsFollowing() {
    return isFollowing;
  }

  public void setIsFollowing(final Boolean isFollowing) {
    this.isFollowing = isFollowing;
  }

  public RelationMetadata getRelationMetadata() {
    return relationMetadata;
  }

  public void setRelationMetadata(final RelationMetadata relationMetadata) {
    this.relationMetadata = relationMetadata;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Artist)) {
      return false;
    }
    final Artist other = (Artist) obj;
    // The superclass comparison runs first and short-circuits the rest; two nulls count as equal,
    // but null against a value does not, and because of instanceof, obj may also be a subclass of
    // Artist.
    return super.equals(obj)
        && internalEqualityCheck(getName(), other.getName())
        && internalEqualityCheck(getImage(), other.getImage())
        && internalEqualityCheck(getHeroImage(), other.getHeroImage())
        && internalEqualityCheck(getArtistStationKey(), other.getArtistStationKey())
        && internalEqualityCheck(getContributorAsin(), other.getContributorAsin())
        && internalEqualityCheck(getFollowerCountText(), other.getFollowerCountText())
        && internalEqualityCheck(isIsFollowing(), other.isIsFollowing())
        && internalEqualityCheck(getRelationMetadata(), other.getRelationMetadata());
  }

  @Override
  public int hashCode() {
    // Ten values go into Arrays.hashCode in this order, with super.hashCode() second, so the
    // inherited fields affect the hash as they affect equals.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getName(), getImage(), getHeroImage(), getArtistStationKey(), getContributorAsin(), getFollowerCountText(), isIsFollowing(), getRelationMetadata());
  }
}
