/*
 * Holds one artist's asin, contributor asin, name and role list with value equality: equals
 * compares the four fields null-safely and stops at the first mismatch, and hashCode hashes the
 * joined text of the same four fields. Builder implements the empty step interfaces, and
 * CopyOfBuilder is an inner subclass needing an enclosing instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class TrackArtist {
  private String asin;
  private String contributorAsin;
  private String name;
  /**
   * Role order matters to equals, since List.equals compares element by element.
   */
  private List<ArtistRole> roles;

  public String getAsin() {
      return asin;
  }

  public String getContributorAsin() {
      return contributorAsin;
  }

  public String getName() {
      return name;
  }

  public List<ArtistRole> getRoles() {
      return roles;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        TrackArtist that = (TrackArtist) obj;
        return  ObjectsCompat.equals(getAsin(), that.getAsin()) &&
                ObjectsCompat.equals(getContributorAsin(), that.getContributorAsin()) &&
                ObjectsCompat.equals(getName(), that.getName()) &&
                ObjectsCompat.equals(getRoles(), that.getRoles());
      }
  }

  @Override
   public int hashCode() {
    // Values run together with no separator: asin "A1" alone hashes "A1nullnullnull", and asin "A"
    // with contributorAsin "12" hashes the same text as asin "A1" with contributorAsin "2", so
    // those two share a hash while equals still tells them apart.
    return new StringBuilder()
      .append(getAsin())
      .append(getContributorAsin())
      .append(getName())
      .append(getRoles())
      .toString()
      .hashCode();
  }

    public final class CopyOfBuilder extends Builder  {

    }
  
  public static interface AsinStep {
  }
  
  public static interface NameStep {
  }
  
  public static interface RolesStep {
  }
  
  public static interface BuildStep {
  }
  
  public static class Builder implements AsinStep, NameStep, RolesStep, BuildStep {
  }
}
