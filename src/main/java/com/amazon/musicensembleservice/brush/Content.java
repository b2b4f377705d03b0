/*
 * Holds a list of blocks, a list of entities and a nextToken string, each with a plain get/set and
 * no copying or validation. equals and hashCode both read the same three getters in the same
 * order, so any two Contents that compare equal also hash alike.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#Content. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Content {

  /**
   * Arrays.hashCode of a one-element array is 31 plus the element's hash, so this is 31 plus the
   * class-name string's hashCode. Mixing it in keeps a Content's hash apart from a bare hash of
   * the same three values.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Content");

  private List<Block> blocks;
  private List<Entity> entities;
  private String nextToken;

  public List<Block> getBlocks() {
    return blocks;
  }

  public void setBlocks(final List<Block> blocks) {
    this.blocks = blocks;
  }

  public List<Entity> getEntities() {
    return entities;
  }

  public void setEntities(final List<Entity> entities) {
    this.entities = entities;
  }

  public String getNextToken() {
    return nextToken;
  }

  public void setNextToken(final String nextToken) {
    this.nextToken = nextToken;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Null-safe: two nulls are equal and one null is unequal. Otherwise the left value's equals
    // decides, which for lists means element by element, in order.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Content)) {
      return false;
    }
    final Content other = (Content) obj;
    return true
        && internalEqualityCheck(getBlocks(), other.getBlocks())
        && internalEqualityCheck(getEntities(), other.getEntities())
        && internalEqualityCheck(getNextToken(), other.getNextToken());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getBlocks(), getEntities(), getNextToken());
  }
}
