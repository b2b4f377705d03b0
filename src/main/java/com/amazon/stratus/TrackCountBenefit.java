/*
 * Holds a track-count benefit: a Benefit subtype with a nullable track limit and a nullable
 * unlimited flag. equals, hashCode and compareTo read both values through the getters and then
 * defer to Benefit for the state it holds.
 */
package com.amazon.stratus;

import java.util.Arrays;

@SuppressWarnings("deprecation")
public class TrackCountBenefit extends Benefit {
  /**
   * Hash of a one-element array holding the class name; mixing it into hashCode makes it unlikely
   * that another Benefit subtype with the same values hashes the same.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.TrackCountBenefit");
  public TrackCountBenefit() {
  }

  private static boolean internalEqualityCheck(Object o1, Object o2) {
    return o1 == o2 || o1 != null && o1.equals(o2);
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Deprecated
  @Override
  public int compareTo(@Deprecated Benefit o) {
    if (o == null) {
      return -1;
    } else if (o == this) {
      return 0;
    } else if (!(o instanceof TrackCountBenefit)) {
      return 1;
    }

    int diff;
    TrackCountBenefit other = (TrackCountBenefit) o;
    Integer numTracksAllowed;
    Integer numTracksAllowedOther;
    numTracksAllowed = getNumTracksAllowed();
    numTracksAllowedOther = other.getNumTracksAllowed();
    // This reference test only short-cuts when both values are the same object or both are null;
    // equal values held in separate boxes reach compareTo, get 0, and move on to the flag.
    if (numTracksAllowed != numTracksAllowedOther) {
      if (numTracksAllowed == null) {
        return -1;
      } else if (numTracksAllowedOther == null) {
        return 1;
      } else if ((diff = ((Comparable<Integer>) numTracksAllowed).compareTo(numTracksAllowedOther)) != 0) {
        return diff;
      }
    }

    Boolean unlimited;
    Boolean unlimitedOther;
    unlimited = isUnlimited();
    unlimitedOther = other.isUnlimited();
    if (unlimited != unlimitedOther) {
      if (unlimited == null) {
        return -1;
      } else if (unlimitedOther == null) {
        return 1;
      } else if ((diff = ((Comparable<Boolean>) unlimited).compareTo(unlimitedOther)) != 0) {
        return diff;
      }
    }

    return super.compareTo(o);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TrackCountBenefit)) {
      return false;
    }

    TrackCountBenefit other = (TrackCountBenefit) o;
    return super.equals(o)
      && internalEqualityCheck(getNumTracksAllowed(), other.getNumTracksAllowed())
      && internalEqualityCheck(isUnlimited(), other.isUnlimited());
  }

  public Integer getNumTracksAllowed() {
    return this.numTracksAllowed;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over Benefit's hash, the class-name hash and the two fields; a null field
    // adds 0.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getNumTracksAllowed(), isUnlimited());
  }

  public Boolean isUnlimited() {
    return this.unlimited;
  }

  public void setNumTracksAllowed(Integer numTracksAllowed) {
    this.numTracksAllowed = numTracksAllowed;
  }

  public void setUnlimited(Boolean unlimited) {
    this.unlimited = unlimited;
  }

  private Integer numTracksAllowed;
  private Boolean unlimited;
}
