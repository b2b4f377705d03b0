/*
 * Abstract base for stations that adds a station key and a title to what it inherits from
 * Document. equals, hashCode and compareTo each combine these two fields with the superclass
 * result, so the Document part takes part in every check too.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

public abstract class Station
    extends Document
{
  private String stationKey;
  private String title;
  
  
  /**
   * Class-name hash, mixed into hashCode alongside the superclass hash and both fields.
   */
  private static final int classNameHashCode = (internalHashCodeCompute("com.amazon.music.platform.model.Station"));
  
  
  /**
   * Any Document that is not a Station sorts after this station. Otherwise stations are ordered by
   * title, then by station key, with nulls first, and a tie on both falls back to Document's
   * compareTo. Example: titles "A" and "B" decide the order before the keys are looked at.
   */
  @Deprecated
  public int compareTo(@Deprecated
  Document other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return  0;
    }
    if ((other instanceof Station) == false) {
      return 1;
    }
    Station that = ((Station) other);
    {
      String lhs;
      String rhs;
      lhs = this.getTitle();
      rhs = that.getTitle();
      if (lhs!= rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        int compareResult = lhs.compareTo(rhs);
        if (compareResult!= 0) {
          return compareResult;
        }
      }
    }
    {
      String lhs;
      String rhs;
      lhs = this.getStationKey();
      rhs = that.getStationKey();
      if (lhs!= rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }
        int compareResult = lhs.compareTo(rhs);
        if (compareResult!= 0) {
          return compareResult;
        }
      }
    }
    return super.compareTo(other);
  }
  
  
  public boolean equals(
  Object other) {
    // Two stations are equal only when Document.equals holds and both title and key match, with
    // null matching only null.
    if ((other instanceof Station) == false) {
      return false;
    } else {
      Station rhs = ((Station)other);
      return ((super.equals(other)&&internalEqualityCheck(this.getTitle(), rhs.getTitle()))&&internalEqualityCheck(this.getStationKey(), rhs.getStationKey()));
    }
  }
  
  
  public String getStationKey() {
    return stationKey;
  }
  
  
  public String getTitle() {
    return title;
  }
  
  
  public int hashCode() {
    // Arrays.hashCode over the superclass hash, the class-name hash, the title and the key, so a
    // subclass with equal fields hashes the same as an equal object.
    return (internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), getStationKey()));
  }
  
  
  public void setStationKey(String stationKey) {
    this.stationKey = stationKey;
  }
  
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  
  private static boolean internalEqualityCheck(
  Object lhs,
  Object rhs) {
    return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
  }
  
  
  private static int internalHashCodeCompute(
  Object... objects) {
    return Arrays.hashCode(objects);
  }
  
}
