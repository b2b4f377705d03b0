/*
 * One page of track metadata plus the token for fetching the next page. Both fields are filled
 * through setters, and the getters return the stored references as they are. equals and hashCode
 * are value-based over both fields. compareTo orders by nextPageToken, then by the list.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;
import java.util.List;

public class GetNextTracksResponse implements Comparable<GetNextTracksResponse> {

  /**
   * A constant from hashing the class name string, mixed into hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.GetNextTracksResponse");

  private static int internalHashCodeCompute(Object... vals) {return Arrays.hashCode(vals);}

  /**
   * Null-safe equality: two nulls are equal, and a null never equals a non-null.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {return lhs == rhs || (lhs != null && lhs.equals(rhs));}

  private String nextPageToken;

  private List<TrackMetadata> trackMetadataList;

  @Deprecated
  @Override
  public int compareTo(@Deprecated GetNextTracksResponse other) {
    // A non-null response sorts before null.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }

    // 1. 'nextPageToken' is a potential compare candidate.

    Comparable<String> lhsNextPageToken = this.getNextPageToken();
    String rhsNextPageToken = other.getNextPageToken();
    // The reference check skips the comparison when both tokens are null or are the same object; a
    // null token sorts first.
    if (lhsNextPageToken != rhsNextPageToken) {
      if (lhsNextPageToken == null) {
        return -1;
      }

      if (rhsNextPageToken == null) {
        return 1;
      }

      int nextPageTokenComparison = lhsNextPageToken.compareTo(rhsNextPageToken);
      if (nextPageTokenComparison != 0) {
        return nextPageTokenComparison;
      }
    }

    // 2. 'trackMetadataList' is a potential compare candidate.

    List<TrackMetadata> lhsTrackMetadataList = this.getTrackMetadataList();
    List<TrackMetadata> rhsTrackMetadataList = other.getTrackMetadataList();
    if (lhsTrackMetadataList != rhsTrackMetadataList) {
      if (lhsTrackMetadataList == null) {
        return -1;
      }

      if (rhsTrackMetadataList == null) {
        return 1;
      }

      // A list that implements Comparable decides the order itself; otherwise unequal lists are
      // ranked by hashCode.
      if (lhsTrackMetadataList instanceof Comparable<?>) {
        int trackMetadataListComparison = ((Comparable<List<TrackMetadata>>) lhsTrackMetadataList).compareTo(rhsTrackMetadataList);
        if (trackMetadataListComparison != 0) {
          return trackMetadataListComparison;
        }
      }
      else if (!(lhsTrackMetadataList.equals(rhsTrackMetadataList))) {
        // Example: hash codes 3 and 7 give -1. Unequal lists with the same hash code fall through
        // to the final return of 0.
        int lhsTrackMetadataListHashCode = lhsTrackMetadataList.hashCode();
        int rhsTrackMetadataListHashCode = rhsTrackMetadataList.hashCode();
        if (lhsTrackMetadataListHashCode < rhsTrackMetadataListHashCode) {
          return -1;
        }
        else if (lhsTrackMetadataListHashCode > rhsTrackMetadataListHashCode) {
          return 1;
        }
      }
    }

    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof GetNextTracksResponse)) {
      return false;
    }

    GetNextTracksResponse rhs = (GetNextTracksResponse) other;

    // List equality compares the elements in order, so two lists with the same TrackMetadata
    // values in the same order match.
    return internalEqualityCheck(this.getNextPageToken(), rhs.getNextPageToken()) && internalEqualityCheck(this.getTrackMetadataList(), rhs.getTrackMetadataList());
  }

  public String getNextPageToken() {
    return nextPageToken;
  }

  public List<TrackMetadata> getTrackMetadataList() {
    return trackMetadataList;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal responses get the same hash.
    return internalHashCodeCompute(classNameHashCode, this.getNextPageToken(), this.getTrackMetadataList());
  }

  public void setNextPageToken(String nextPageToken) {
    this.nextPageToken = nextPageToken;
  }

  public void setTrackMetadataList(List<TrackMetadata> trackMetadataList) {
    this.trackMetadataList = trackMetadataList;
  }

}
