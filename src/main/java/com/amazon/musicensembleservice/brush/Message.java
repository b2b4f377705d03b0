/*
 * Mutable model that puts a title and a text on top of Entity, compared and hashed by those two
 * fields after the superclass's.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#Message. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Message extends Entity {

  /**
   * Equals 31 plus the String hash of the class name, and opens every hash this class computes.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.Message");

  private String title;
  private String text;

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getText() {
    return text;
  }

  public void setText(final String text) {
    this.text = text;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Null-safe: identical references, including two nulls, match; a null against a value does
    // not.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Message)) {
      return false;
    }
    final Message other = (Message) obj;
    return super.equals(obj)
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getText(), other.getText());
  }

  @Override
  public int hashCode() {
    // With both fields null, Arrays.hashCode starts at 1 and counts nulls as 0. That gives ((31 +
    // c)·31 + s)·31·31 in wrapping int arithmetic, where c is classNameHashCode and s is
    // super.hashCode().
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getTitle(), getText());
  }
}
