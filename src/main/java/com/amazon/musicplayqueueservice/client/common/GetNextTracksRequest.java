/*
 * Request that adds a page token and a track count to the fields inherited from
 * AbstractClientRequest. equals and hashCode combine the superclass result with both fields. The
 * ordering puts pageToken first, then numberOfTracks, and then defers to the superclass.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

public class GetNextTracksRequest extends AbstractClientRequest {

  /**
   * A constant from hashing the class name string, mixed into every hashCode below.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.GetNextTracksRequest");

  private static int internalHashCodeCompute(Object... vals) {return Arrays.hashCode(vals);}

  /**
   * Null-safe equality: two nulls are equal, and a null never equals a non-null.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {return lhs == rhs || (lhs != null && lhs.equals(rhs));}

  private int numberOfTracks;

  private String pageToken;

  @Deprecated
  @Override
  public int compareTo(@Deprecated AbstractClientRequest other) {
    // A non-null request sorts before null.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }

    // Requests of any other AbstractClientRequest type sort before this one.
    if (!(other instanceof GetNextTracksRequest)) {
      return 1;
    }

    final GetNextTracksRequest cmp = (GetNextTracksRequest) other;

    Comparable<String> lhsPageToken = this.getPageToken();
    String rhsPageToken = cmp.getPageToken();
    // The reference check covers both tokens being null or being the same object; a null token
    // sorts first.
    if (lhsPageToken != rhsPageToken) {
      if (lhsPageToken == null) {
        return -1;
      }

      if (rhsPageToken == null) {
        return 1;
      }

      int pageTokenComparison = lhsPageToken.compareTo(rhsPageToken);
      if (pageTokenComparison != 0) {
        return pageTokenComparison;
      }
    }

    // With equal tokens, 5 tracks against 10 gives -1, and 10 against 5 gives 1.
    if (this.getNumberOfTracks() < cmp.getNumberOfTracks()) {
      return -1;
    }
    if (this.getNumberOfTracks() > cmp.getNumberOfTracks()) {
      return 1;
    }

    return super.compareTo(other);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof GetNextTracksRequest)) {
      return false;
    }

    GetNextTracksRequest rhs = (GetNextTracksRequest) other;

    // numberOfTracks is boxed to Integer, so 5 and 5 compare equal through equals.
    return super.equals(other) && internalEqualityCheck(this.getPageToken(), rhs.getPageToken()) && internalEqualityCheck(this.getNumberOfTracks(), rhs.getNumberOfTracks());
  }

  public int getNumberOfTracks() {
    return numberOfTracks;
  }

  public String getPageToken() {
    return pageToken;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, this.getPageToken(), this.getNumberOfTracks());
  }

  public void setNumberOfTracks(int numberOfTracks) {
    this.numberOfTracks = numberOfTracks;
  }

  public void setPageToken(String pageToken) {
    this.pageToken = pageToken;
  }

}
