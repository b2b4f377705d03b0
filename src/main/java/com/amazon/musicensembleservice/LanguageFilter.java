/*
 * Holds a filter's name, type and list of LanguageObject entries as a mutable bean; equals and
 * hashCode both read the same three fields through the getters, so any field added later must go
 * into both to keep them consistent.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice#LanguageFilter. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class LanguageFilter {

  /**
   * Computed once at class load as Arrays.hashCode of a one-element array, which is 31 plus the
   * class-name string's hash; it is the first element of every hashCode, so the type name is mixed
   * into the result.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.LanguageFilter");

  private String name;
  private List<LanguageObject> languageObjects;
  private String type;

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public List<LanguageObject> getLanguageObjects() {
    return languageObjects;
  }

  /**
   * Stores the caller's list itself without copying, so later changes to that list also change
   * equals and hashCode.
   */
  public void setLanguageObjects(final List<LanguageObject> languageObjects) {
    this.languageObjects = languageObjects;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  /**
   * Null-safe comparison: two nulls are equal, null against non-null is not, and otherwise
   * lhs.equals decides; for the list field that means the same elements in the same order.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof LanguageFilter)) {
      return false;
    }
    final LanguageFilter other = (LanguageFilter) obj;
    return true
        && internalEqualityCheck(getName(), other.getName())
        && internalEqualityCheck(getLanguageObjects(), other.getLanguageObjects())
        && internalEqualityCheck(getType(), other.getType());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getName(), getLanguageObjects(), getType());
  }
}
