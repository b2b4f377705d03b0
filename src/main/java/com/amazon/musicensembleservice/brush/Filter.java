/*
 * Holds a block reference, a title and a list of entities, stored as given by plain setters.
 * equals and hashCode read the same three getters in the same order, so equal Filters hash alike.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#Filter. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Filter {

  /**
   * Arrays.hashCode of one element is 31 plus that element's hash, so this is 31 plus the
   * class-name string's hashCode. It is mixed into every Filter hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Filter");

  private String blockRef;
  private String title;
  private List<Entity> entities;

  public String getBlockRef() {
    return blockRef;
  }

  public void setBlockRef(final String blockRef) {
    this.blockRef = blockRef;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public List<Entity> getEntities() {
    return entities;
  }

  public void setEntities(final List<Entity> entities) {
    this.entities = entities;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Two nulls are equal and one null is unequal. Otherwise the left value's equals decides,
    // which for the entity list means the same elements in the same order.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Filter)) {
      return false;
    }
    final Filter other = (Filter) obj;
    return true
        && internalEqualityCheck(getBlockRef(), other.getBlockRef())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getEntities(), other.getEntities());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getBlockRef(), getTitle(), getEntities());
  }
}
