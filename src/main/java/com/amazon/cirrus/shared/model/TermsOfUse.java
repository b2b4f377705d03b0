/*
 * Holds three optional strings describing a set of terms and gives them value semantics: equals
 * and hashCode compare and hash the fields through null-tolerant helpers, and compareTo orders
 * instances by type, then version, then musicTerritory. Every field is mutable through its setter,
 * so an instance's hash and ordering change whenever a field is set, and an instance kept in a
 * hash set or sorted collection must not be changed while it is there.
 */
package com.amazon.cirrus.shared.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.cirrus.shared.model#TermsOfUse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class TermsOfUse implements Comparable<TermsOfUse> {

  /**
   * Computed once from the class name and mixed into every hash, so models of other classes with
   * the same field values usually hash differently.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.cirrus.shared.model.TermsOfUse");

  private String type;
  private String version;
  private String musicTerritory;

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(final String version) {
    this.version = version;
  }

  public String getMusicTerritory() {
    return musicTerritory;
  }

  public void setMusicTerritory(final String musicTerritory) {
    this.musicTerritory = musicTerritory;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // True for the same reference, both nulls included; otherwise a null lhs is unequal and a
    // non-null lhs decides through its own equals.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof also rejects null, and lets a subclass instance equal this one when the three
    // fields match.
    if (!(obj instanceof TermsOfUse)) {
      return false;
    }
    final TermsOfUse other = (TermsOfUse) obj;
    return true
        && internalEqualityCheck(getType(), other.getType())
        && internalEqualityCheck(getVersion(), other.getVersion())
        && internalEqualityCheck(getMusicTerritory(), other.getMusicTerritory());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode accepts null elements and hashes them as 0, so unset fields never make this
    // throw.
    return internalHashCodeCompute(classNameHashCode, getType(), getVersion(), getMusicTerritory());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final TermsOfUse other) {
    if (other == null) {
      // A null argument sorts after this instance instead of causing an exception.
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // The first field that differs decides; for example type "a" against type "b" gives a negative
    // result whatever the versions are.
    if ((result = compareField(getType(), other.getType())) != 0) {
      return result;
    }
    if ((result = compareField(getVersion(), other.getVersion())) != 0) {
      return result;
    }
    if ((result = compareField(getMusicTerritory(), other.getMusicTerritory())) != 0) {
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
    // For the String fields this is String.compareTo, which compares by character code, so "Z"
    // sorts before "a".
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
