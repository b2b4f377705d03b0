/*
 * Mutable model adding asin and requestedAsin to the state inherited from MusicEntity, and
 * extended in turn by CommunityPlaylist; equality and hashing run MusicEntity's version first,
 * then these two fields.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#CatalogEntity. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CatalogEntity extends MusicEntity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.CatalogEntity");

  private String asin;
  private String requestedAsin;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public String getRequestedAsin() {
    return requestedAsin;
  }

  public void setRequestedAsin(final String requestedAsin) {
    this.requestedAsin = requestedAsin;
  }

  /**
   * Adds no members, so it offers only what MusicEntity.Builder provides, under this class's name.
   */
  public static class Builder extends MusicEntity.Builder {
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof CatalogEntity)) {
      return false;
    }
    final CatalogEntity other = (CatalogEntity) obj;
    // Null-safe on both ids: an entity whose asin is null equals one whose asin is also null,
    // given matching inherited state.
    return super.equals(obj)
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getRequestedAsin(), other.getRequestedAsin());
  }

  @Override
  public int hashCode() {
    // The inherited hash comes second in the array, after the class constant, so subclasses that
    // fold this in get both levels.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getAsin(), getRequestedAsin());
  }
}
