/*
 * Mutable value holding an id, a type and a canonical name as strings. Equality and hashing
 * compare all three fields null-safely, so two identifiers match only when every field matches.
 */
package com.amazon.musicrelationshipservice.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicrelationshipservice.model#ObjectIdentifier. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ObjectIdentifier {

  /**
   * Constant seed from hashing the class name, placed first in every hashCode input.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicrelationshipservice.model.ObjectIdentifier");

  private String id;
  private String type;
  private String canonicalName;

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public String getCanonicalName() {
    return canonicalName;
  }

  public void setCanonicalName(final String canonicalName) {
    this.canonicalName = canonicalName;
  }

  /**
   * Two nulls count as equal and null against a value does not; otherwise the left value's equals
   * decides.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // Null and non-ObjectIdentifier arguments give false; subclasses are compared on these fields
    // alone.
    if (!(obj instanceof ObjectIdentifier)) {
      return false;
    }
    final ObjectIdentifier other = (ObjectIdentifier) obj;
    return true
        && internalEqualityCheck(getId(), other.getId())
        && internalEqualityCheck(getType(), other.getType())
        && internalEqualityCheck(getCanonicalName(), other.getCanonicalName());
  }

  @Override
  public int hashCode() {
    // Mirrors the fields of equals, so equal identifiers hash alike; for example, two with id,
    // type and canonicalName all null share one hash.
    return internalHashCodeCompute(classNameHashCode, getId(), getType(), getCanonicalName());
  }
}
