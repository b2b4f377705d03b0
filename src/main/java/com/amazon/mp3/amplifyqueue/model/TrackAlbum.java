/*
 * Holds an album's artist name, artist list, asin and name with value equality: equals compares
 * all four fields null-safely in turn, and hashCode hashes the joined text of the same four in the
 * same order. Builder implements the three empty step interfaces, and CopyOfBuilder is an inner
 * subclass tied to an enclosing instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class TrackAlbum {
  private String artistName;
  private List<TrackArtist> artists;
  private String asin;
  private String name;

  public String getArtistName() {
      return artistName;
  }

  public List<TrackArtist> getArtists() {
      return artists;
  }

  public String getAsin() {
      return asin;
  }

  public String getName() {
      return name;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        TrackAlbum that = (TrackAlbum) obj;
        // The artists list is compared with List.equals, so order and length both matter, and a
        // null list equals only another null list.
        return  ObjectsCompat.equals(getArtistName(), that.getArtistName()) &&
                ObjectsCompat.equals(getArtists(), that.getArtists()) &&
                ObjectsCompat.equals(getAsin(), that.getAsin()) &&
                ObjectsCompat.equals(getName(), that.getName());
      }
  }

  @Override
   public int hashCode() {
    // Nulls are appended as "null", so an album with only name "X" set hashes the string
    // "nullnullnullX".
    return new StringBuilder()
      .append(getArtistName())
      .append(getArtists())
      .append(getAsin())
      .append(getName())
      .toString()
      .hashCode();
  }

    public final class CopyOfBuilder extends Builder  {

    }
  
  public static interface ArtistsStep {
  }
  
  public static interface NameStep {
  }
  
  public static interface BuildStep {
  }
  
  public static class Builder implements ArtistsStep, NameStep, BuildStep {
  }
}
