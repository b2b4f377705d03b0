/*
 * Mutable value holding source and target ObjectIdentifier values plus a type string, with no
 * validation, so any field may be null. Equality and hashing compare the three fields null-safely,
 * so equal edges hash alike and can serve as map keys.
 */
package com.amazon.musicrelationshipservice.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicrelationshipservice.model#Edge. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Edge {

  /**
   * Hash of a one-element array holding the class name, folded into every hashCode as a constant
   * first element.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicrelationshipservice.model.Edge");

  private ObjectIdentifier source;
  private ObjectIdentifier target;
  private String type;

  public ObjectIdentifier getSource() {
    return source;
  }

  public void setSource(final ObjectIdentifier source) {
    this.source = source;
  }

  public ObjectIdentifier getTarget() {
    return target;
  }

  public void setTarget(final ObjectIdentifier target) {
    this.target = target;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  /**
   * Null-safe: two nulls are equal, null against a non-null value is not, and otherwise the left
   * value's equals decides.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Also rejects null; a subclass instance passes this check and is compared on these three
    // fields only.
    if (!(obj instanceof Edge)) {
      return false;
    }
    final Edge other = (Edge) obj;
    return true
        && internalEqualityCheck(getSource(), other.getSource())
        && internalEqualityCheck(getTarget(), other.getTarget())
        && internalEqualityCheck(getType(), other.getType());
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so edges that compare equal get equal hashes.
    return internalHashCodeCompute(classNameHashCode, getSource(), getTarget(), getType());
  }
}
