/*
 * Holds three boolean flags for a playlist track entry and gives them value semantics. Two
 * instances are equal exactly when all three flags match. The hash mixes a constant derived from
 * the class name with the three flags, so equal instances always hash alike.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#PlaylistTrackEntryMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PlaylistTrackEntryMetadata {

  /**
   * Computed once as Arrays.hashCode of a one-element array holding the class name, which is 31
   * plus that string's hashCode. It seeds hashCode so that same-valued instances of different
   * model classes tend to hash apart.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.PlaylistTrackEntryMetadata");

  /**
   * Defaults to false, like the other two flags, so a freshly built instance equals any other
   * untouched one.
   */
  private boolean newSinceLastMajorVersion;
  private boolean musicSubscription;
  private boolean prime;

  public boolean isNewSinceLastMajorVersion() {
    return newSinceLastMajorVersion;
  }

  public void setNewSinceLastMajorVersion(final boolean newSinceLastMajorVersion) {
    this.newSinceLastMajorVersion = newSinceLastMajorVersion;
  }

  public boolean isMusicSubscription() {
    return musicSubscription;
  }

  public void setMusicSubscription(final boolean musicSubscription) {
    this.musicSubscription = musicSubscription;
  }

  public boolean isPrime() {
    return prime;
  }

  public void setPrime(final boolean prime) {
    this.prime = prime;
  }

  /**
   * True when both sides are the same reference or both are null. The booleans passed in here are
   * autoboxed, so it reduces to comparing the two flag values.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof also rejects null, and an instance of a subclass passes this check.
    if (!(obj instanceof PlaylistTrackEntryMetadata)) {
      return false;
    }
    final PlaylistTrackEntryMetadata other = (PlaylistTrackEntryMetadata) obj;
    return true
        && internalEqualityCheck(isNewSinceLastMajorVersion(), other.isNewSinceLastMajorVersion())
        && internalEqualityCheck(isMusicSubscription(), other.isMusicSubscription())
        && internalEqualityCheck(isPrime(), other.isPrime());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds left to right as 31*h plus each element's hash, starting from h = 1,
    // with Boolean true hashing to 1231 and false to 1237. For example, with every flag false the
    // result is (((31 + c)*31 + 1237)*31 + 1237)*31 + 1237, where c is classNameHashCode.
    return internalHashCodeCompute(classNameHashCode, isNewSinceLastMajorVersion(), isMusicSubscription(), isPrime());
  }
}
