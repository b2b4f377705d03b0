/*
 * Holds a map from requested metadata keys to string values, kept by reference. Equality and
 * hashing depend on the map alone, so two instances with equal maps are equal whatever their entry
 * order.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.musicplaylist.model#LibraryTrackMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class LibraryTrackMetadata {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.LibraryTrackMetadata");

  /**
   * Null when unset; a null map is not equal to an empty one.
   */
  private Map<String, String> requestedMetadata;

  public Map<String, String> getRequestedMetadata() {
    return requestedMetadata;
  }

  public void setRequestedMetadata(final Map<String, String> requestedMetadata) {
    this.requestedMetadata = requestedMetadata;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof LibraryTrackMetadata)) {
      return false;
    }
    final LibraryTrackMetadata other = (LibraryTrackMetadata) obj;
    return true
        && internalEqualityCheck(getRequestedMetadata(), other.getRequestedMetadata());
  }

  @Override
  public int hashCode() {
    // A map's hash is the sum of its entries' hashes, so it does not depend on iteration order,
    // which matches how equals treats maps.
    return internalHashCodeCompute(classNameHashCode, getRequestedMetadata());
  }
}
