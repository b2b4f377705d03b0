/*
 * Value type holding a role type and a sequence number. Equality, hashing and ordering are all
 * built from the same two fields, so roles that are equal also compare as zero and hash alike.
 * Ordering is by sequence number first, then by role type.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

public class Role
    implements Comparable<Role>
{
  private String roleType;
  
  
  private Long sequenceNumber;
  
  
  /**
   * Hash of the class name, mixed into hashCode so that a different model type with the same field
   * values is unlikely to share the hash.
   */
  private static final int classNameHashCode = (internalHashCodeCompute("com.amazon.music.platform.model.Role"));
  
  
  /**
   * Nulls sort first: a null field on this side gives -1, a null field on the other side gives 1,
   * and a null other gives -1. Example: sequence 1 against 2 is negative whatever the role types.
   * Equal sequences fall through to the role-type comparison, and two nulls count as equal.
   */
  @Deprecated
  public int compareTo(@Deprecated
  Role other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return  0;
    }
    {
      Long lhs;
      Long rhs;
      lhs = this.getSequenceNumber();
      rhs = other.getSequenceNumber();
      // The reference check skips work when both values are null or the same object. Distinct but
      // equal Longs still reach compareTo, which gives zero.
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
      lhs = this.getRoleType();
      rhs = other.getRoleType();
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
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if ((other instanceof Role) == false) {
      return false;
    } else {
      Role rhs = ((Role)other);
      return (internalEqualityCheck(this.getSequenceNumber(), rhs.getSequenceNumber())&&internalEqualityCheck(this.getRoleType(), rhs.getRoleType()));
    }
  }
  
  
  public String getRoleType() {
    return roleType;
  }
  
  
  public Long getSequenceNumber() {
    return sequenceNumber;
  }
  
  
  public int hashCode() {
    return (internalHashCodeCompute(classNameHashCode, getSequenceNumber(), getRoleType()));
  }
  
  
  public void setRoleType(String roleType) {
    this.roleType = roleType;
  }
  
  
  public void setSequenceNumber(Long sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }
  
  
  private static boolean internalEqualityCheck(
  Object lhs,
  Object rhs) {
    // True when both are null or the same reference; otherwise the result comes from lhs.equals.
    return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
  }
  
  
  private static int internalHashCodeCompute(
  Object... objects) {
    return Arrays.hashCode(objects);
  }
  
}
