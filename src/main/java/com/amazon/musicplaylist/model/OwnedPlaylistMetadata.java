/*
 * Extends AbstractPlaylistMetadata with a collaborative-mode string and a profile id, both plain
 * nullable references. equals and hashCode chain to the parent first and then add these two fields
 * in the same order. A change to the field list must therefore be made in both methods.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#OwnedPlaylistMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class OwnedPlaylistMetadata extends AbstractPlaylistMetadata {

  /**
   * Equal to 31 plus the hash of the class-name string. It seeds hashCode so this type is less
   * likely to share hashes with another type holding the same values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.OwnedPlaylistMetadata");

  private String collaborativeMode;
  private String profileId;

  public String getCollaborativeMode() {
    return collaborativeMode;
  }

  public void setCollaborativeMode(final String collaborativeMode) {
    this.collaborativeMode = collaborativeMode;
  }

  public String getProfileId() {
    return profileId;
  }

  public void setProfileId(final String profileId) {
    this.profileId = profileId;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof OwnedPlaylistMetadata)) {
      return false;
    }
    final OwnedPlaylistMetadata other = (OwnedPlaylistMetadata) obj;
    return super.equals(obj)
        && internalEqualityCheck(getCollaborativeMode(), other.getCollaborativeMode())
        && internalEqualityCheck(getProfileId(), other.getProfileId());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds left to right as 31*h + element, with null elements adding 0. For
    // example, with both strings null the result is 961*(31*(31+c)+s), where c is
    // classNameHashCode and s the parent hash.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getCollaborativeMode(), getProfileId());
  }
}
