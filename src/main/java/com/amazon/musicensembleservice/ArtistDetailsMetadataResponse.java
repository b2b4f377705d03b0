/*
 * Holds the ArtistDetailsMetadata reply in a mutable bean: an artist name and a list of TrackItem,
 * which ArtistDetailsMetadataResponseDeserializer fills field by field. equals and hashCode cover
 * both fields with null-safe comparison and involve no superclass state.
 */
package com.amazon.musicensembleservice;

import com.amazon.music.storeservice.model.TrackItem;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice#ArtistDetailsMetadataResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ArtistDetailsMetadataResponse {

  /**
   * Equals 31 plus the String hash of this class's name, a seed taken from its own class name.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.ArtistDetailsMetadataResponse");

  private String artistName;
  private List<TrackItem> trackList;

  public String getArtistName() {
    return artistName;
  }

  public void setArtistName(final String artistName) {
    this.artistName = artistName;
  }

  public List<TrackItem> getTrackList() {
    return trackList;
  }

  public void setTrackList(final List<TrackItem> trackList) {
    this.trackList = trackList;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ArtistDetailsMetadataResponse)) {
      return false;
    }
    final ArtistDetailsMetadataResponse other = (ArtistDetailsMetadataResponse) obj;
    // The leading true only anchors the chain of conditions. trackList is compared with
    // List.equals, so element order counts.
    return true
        && internalEqualityCheck(getArtistName(), other.getArtistName())
        && internalEqualityCheck(getTrackList(), other.getTrackList());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over the seed, artistName and trackList in that order, with 0 for a null
    // field.
    return internalHashCodeCompute(classNameHashCode, getArtistName(), getTrackList());
  }
}
