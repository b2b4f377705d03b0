/*
 * Value type holding a title and an id. Equality, hashing and ordering all use the same two
 * fields, so equal topics compare as zero and hash alike. Ordering is by title first, then by id.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

public class Topic
    implements Comparable<Topic>
{
  private String title;
  
  
  private String id;
  
  
  /**
   * Class-name hash, mixed into hashCode so another model type with the same two strings is
   * unlikely to share the hash.
   */
  private static final int classNameHashCode = (internalHashCodeCompute("com.amazon.music.platform.model.Topic"));
  
  
  /**
   * Nulls sort first: a null title or id on this side gives -1 and on the other side 1, and a null
   * other gives -1. Example: title "Jazz" against "Rock" is negative whatever the ids. Equal
   * titles fall through to comparing ids.
   */
  @Deprecated
  public int compareTo(@Deprecated
  Topic other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return  0;
    }
    {
      String lhs;
      String rhs;
      lhs = this.getTitle();
      rhs = other.getTitle();
      // The reference check skips the comparison when both are null or the same String. Equal but
      // distinct strings still reach compareTo, which gives zero.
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
      lhs = this.getId();
      rhs = other.getId();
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
    return 0;
  }
  
  
  public boolean equals(
  Object other) {
    // instanceof is false for null, so equals(null) returns false.
    if ((other instanceof Topic) == false) {
      return false;
    } else {
      Topic rhs = ((Topic)other);
      return (internalEqualityCheck(this.getTitle(), rhs.getTitle())&&internalEqualityCheck(this.getId(), rhs.getId()));
    }
  }
  
  
  public String getId() {
    return id;
  }
  
  
  public String getTitle() {
    return title;
  }
  
  
  public int hashCode() {
    return (internalHashCodeCompute(classNameHashCode, getTitle(), getId()));
  }
  
  
  public void setId(String id) {
    this.id = id;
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
