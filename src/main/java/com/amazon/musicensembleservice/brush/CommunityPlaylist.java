/*
 * Mutable model adding a title to the state it inherits from CatalogEntity; equality and hashing
 * chain through CatalogEntity before checking the title.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#CommunityPlaylist. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CommunityPlaylist extends CatalogEntity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.CommunityPlaylist");

  private String title;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof CommunityPlaylist)) {
      return false;
    }
    final CommunityPlaylist other = (CommunityPlaylist) obj;
    // Equality runs through three levels, MusicEntity, then CatalogEntity's ids, then this title,
    // and the first mismatch ends it.
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle());
  }

  @Override
  public int hashCode() {
    // Nests hashes: with this class's constant p, CatalogEntity's hash h and title hash t, the
    // result is 31*(31*(31+p)+h)+t, where h already folds in MusicEntity's hash and a null title
    // gives t = 0.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle());
  }
}
