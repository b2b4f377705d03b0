/*
 * Holds a role string and an Integer sequence number, and both may be null. equals, hashCode and
 * compareTo all check role first and then sequenceNumber. Because String and Integer order
 * consistently with their equals, two relations that are equal also compare as 0. A null field
 * matches only another null in equals and orders before any value in compareTo.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * How an entity relates to another: the role it plays and its position in sequence.
 * Equality, hash and ordering cover the same fields, in declaration order.
 */
public class EntityRelation implements Comparable<EntityRelation> {

  /**
   * Arrays.hashCode over a one-element array of the class name gives a constant that is mixed into
   * every instance hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.EntityRelation");

  private String role;
  private Integer sequenceNumber;

  public String getRole() {
    return role;
  }

  public void setRole(final String role) {
    this.role = role;
  }

  public Integer getSequenceNumber() {
    return sequenceNumber;
  }

  public void setSequenceNumber(final Integer sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof EntityRelation)) {
      return false;
    }
    final EntityRelation other = (EntityRelation) obj;
    return true
        && internalEqualityCheck(getRole(), other.getRole())
        && internalEqualityCheck(getSequenceNumber(), other.getSequenceNumber());
  }

  @Override
  public int hashCode() {
    // For example, role "a" with a null sequenceNumber hashes as Arrays.hashCode of
    // {classNameHashCode, "a", null}.
    return internalHashCodeCompute(classNameHashCode, getRole(), getSequenceNumber());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final EntityRelation obj) {
    // A null argument orders after this relation.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    final EntityRelation other = obj;
    int result;
    // Role decides first, so ("a", 5) orders before ("b", 1) whatever the sequence numbers are.
    if ((result = compareField(getRole(), other.getRole())) != 0) {
      return result;
    }
    if ((result = compareField(getSequenceNumber(), other.getSequenceNumber())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    // Strings compare lexicographically and Integers numerically, so sequenceNumber 2 orders
    // before 10.
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
