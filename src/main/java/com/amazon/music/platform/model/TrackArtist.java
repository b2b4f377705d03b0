/*
 * Holds one artist entry as six mutable, nullable fields, filled through setters and read through
 * getters. equals, hashCode and compareTo all walk the same fields in the same order (title, asin,
 * alternativeName, contributorAsin, role, titleUnlocalized) through the two static helpers, so
 * equal objects also hash alike. Lists are held by reference, so changing a list after setting it
 * also changes equality, hash and ordering.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;
import java.util.List;

/** An instance of this class provides access to the data contained in an instance of a <b>TrackArtist</b> structure. */
public class TrackArtist implements Comparable<com.amazon.music.platform.model.TrackArtist> {
  /**
   * Computed once as Arrays.hashCode of a one-element array holding the class name, which is 31
   * plus the name's hash. It is fed first into hashCode, so the result depends on the type name as
   * well as on the field values.
   */
  private static final int classNameHashCode =
      internalHashCodeCompute("com.amazon.music.platform.model.TrackArtist");

  /** The artist's alternative names. */
  private List<String> alternativeName;

  /** The artist's ASIN. */
  private String asin;

  /**
   * Compared fourth in compareTo, after alternativeName and before role; a null value sorts first.
   */
  private String contributorAsin;

  /** The artist's roles. */
  private List<Role> role;

  /** The artist's title. */
  private String title;

  /**
   * Compared last in compareTo, so it decides the order only when all five other fields tie.
   */
  private String titleUnlocalized;

  /**
   * True when both arguments are the same reference or both are null; otherwise obj1.equals
   * decides, so a null obj1 against a non-null obj2 gives false without any call.
   */
  private static boolean internalEqualityCheck(final Object obj1, final Object obj2) {
    return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
  }

  /**
   * Arrays.hashCode folds the values left to right as 31 * running + element hash, counting null
   * as 0, so the order of the arguments changes the result.
   */
  private static int internalHashCodeCompute(final Object... inObjects) {
    return Arrays.hashCode(inObjects);
  }

  @Override
  @Deprecated
  public int compareTo(@Deprecated com.amazon.music.platform.model.TrackArtist another) {
    // Any artist sorts before null.
    if (another == null) {
      return -1;
    }
    if (another == this) {
      return 0;
    }
    {
      final Comparable value1 = this.getTitle();
      final String value2 = another.getTitle();
      // This is a reference check: the same String or two nulls skip to the next field. Otherwise
      // null sorts first, so a null title against "A" gives -1.
      if (value1 != value2) {
        if (value1 == null) {
          return -1;
        } else if (value2 == null) {
          return 1;
        } else {
          int comparison = value1.compareTo(value2);
          if (comparison != 0) {
            return comparison;
          }
        }
      }
    }
    {
      final Comparable value1 = this.getAsin();
      final String value2 = another.getAsin();
      if (value1 != value2) {
        if (value1 == null) {
          return -1;
        } else if (value2 == null) {
          return 1;
        } else {
          int comparison = value1.compareTo(value2);
          if (comparison != 0) {
            return comparison;
          }
        }
      }
    }
    {
      final List<String> value1 = this.getAlternativeName();
      final List<String> value2 = another.getAlternativeName();
      if (value1 != value2) {
        if (value1 == null) {
          return -1;
        } else if (value2 == null) {
          return 1;
        } else {
          // List implementations are not normally Comparable, so the usual path is the hash
          // branch. Unequal lists with hashes 5 and 9 give -1, while unequal lists whose hashes
          // match count as a tie and fall through to the next field.
          if (value1 instanceof Comparable) {
            int comparison = ((Comparable<List<String>>) value1).compareTo(value2);
            if (comparison != 0) {
              return comparison;
            }
          } else if (!value1.equals(value2)) {
            int thisHashCode = value1.hashCode();
            int thatHashCode = value2.hashCode();
            if (thisHashCode < thatHashCode) {
              return -1;
            } else if (thisHashCode > thatHashCode) {
              return 1;
            }
          }
        }
      }
    }
    {
      final Comparable value1 = this.getContributorAsin();
      final String value2 = another.getContributorAsin();
      if (value1 != value2) {
        if (value1 == null) {
          return -1;
        } else if (value2 == null) {
          return 1;
        } else {
          int comparison = value1.compareTo(value2);
          if (comparison != 0) {
            return comparison;
          }
        }
      }
    }
    {
      final List<Role> value1 = this.getRole();
      final List<Role> value2 = another.getRole();
      if (value1 != value2) {
        if (value1 == null) {
          return -1;
        } else if (value2 == null) {
          return 1;
        } else {
          if (value1 instanceof Comparable) {
            int comparison = ((Comparable<List<Role>>) value1).compareTo(value2);
            if (comparison != 0) {
              return comparison;
            }
          } else if (!value1.equals(value2)) {
            int thisHashCode = value1.hashCode();
            int thatHashCode = value2.hashCode();
            if (thisHashCode < thatHashCode) {
              return -1;
            } else if (thisHashCode > thatHashCode) {
              return 1;
            }
          }
        }
      }
    }
    {
      final Comparable value1 = this.getTitleUnlocalized();
      final String value2 = another.getTitleUnlocalized();
      if (value1 != value2) {
        if (value1 == null) {
          return -1;
        } else if (value2 == null) {
          return 1;
        } else {
          int comparison = value1.compareTo(value2);
          if (comparison != 0) {
            return comparison;
          }
        }
      }
    }

    return 0;
  }

  @Override
  public boolean equals(final Object inObj) {
    if (!(inObj instanceof com.amazon.music.platform.model.TrackArtist)) {
      return false;
    } else {
      final com.amazon.music.platform.model.TrackArtist other =
          (com.amazon.music.platform.model.TrackArtist) inObj;
      // Checks the same six fields as compareTo, in the same order, and stops at the first
      // mismatch; the instanceof test also accepts instances of any TrackArtist subclass.
      return internalEqualityCheck(this.getTitle(), other.getTitle())
              && internalEqualityCheck(this.getAsin(), other.getAsin())
              && internalEqualityCheck(this.getAlternativeName(), other.getAlternativeName())
              && internalEqualityCheck(this.getContributorAsin(), other.getContributorAsin())
              && internalEqualityCheck(this.getRole(), other.getRole())
              && internalEqualityCheck(this.getTitleUnlocalized(), other.getTitleUnlocalized())
          ? true
          : false;
    }
  }

  /** The artist's alternative names. */
  public List<String> getAlternativeName() {
    return alternativeName;
  }

  /** The artist's ASIN. */
  public String getAsin() {
    return asin;
  }

  public String getContributorAsin() {
    return contributorAsin;
  }

  /** The artist's roles. */
  public List<Role> getRole() {
    return role;
  }

  /** The artist's title. */
  public String getTitle() {
    return title;
  }

  public String getTitleUnlocalized() {
    return titleUnlocalized;
  }

  @Override
  public int hashCode() {
    // Hashes the class-name seed and then the same six fields in the same order as equals, so
    // equal objects give equal hashes; changing a field of an object already held in a hash-based
    // collection changes its hash.
    return internalHashCodeCompute(
        classNameHashCode,
        getTitle(),
        getAsin(),
        getAlternativeName(),
        getContributorAsin(),
        getRole(),
        getTitleUnlocalized());
  }

  /** The artist's alternative names. */
  public void setAlternativeName(final List<String> inAlternativeName) {
    // Stores the given list as is, without a copy, so later changes by the caller show through
    // here.
    alternativeName = inAlternativeName;
  }

  /** The artist's ASIN. */
  public void setAsin(final String inAsin) {
    asin = inAsin;
  }

  public void setContributorAsin(final String inContributorAsin) {
    contributorAsin = inContributorAsin;
  }

  /** The artist's roles. */
  public void setRole(final List<Role> inRole) {
    role = inRole;
  }

  /** The artist's title. */
  public void setTitle(final String inTitle) {
    title = inTitle;
  }

  public void setTitleUnlocalized(final String inTitleUnlocalized) {
    titleUnlocalized = inTitleUnlocalized;
  }
}
