/*
 * Mutable holder of a list of text strings and an id string, with no builder, so its fields are
 * filled through setters. equals and hashCode cover both fields null-safely. compareTo orders by
 * text first and then by id, stopping at the first field that differs.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#AutoCorrection. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class AutoCorrection implements Comparable<AutoCorrection> {

  /**
   * Per-type hash seed computed once from the class-name string through Arrays.hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.AutoCorrection");

  /**
   * Stored as given, not copied, so later changes to the caller's list show through equals,
   * hashCode and compareTo.
   */
  private List<String> text;
  private String id;

  public List<String> getText() {
    return text;
  }

  public void setText(final List<String> text) {
    this.text = text;
  }

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof AutoCorrection)) {
      return false;
    }
    final AutoCorrection other = (AutoCorrection) obj;
    // Both fields must match; a null field equals only another null field.
    return true
        && internalEqualityCheck(getText(), other.getText())
        && internalEqualityCheck(getId(), other.getId());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over the seed, text and id in that order; null fields count as 0.
    return internalHashCodeCompute(classNameHashCode, getText(), getId());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final AutoCorrection other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // Text decides first, and id is consulted only on a tie. A typical List such as ArrayList is
    // not Comparable, so the texts fall to compareField's equals-then-hash step.
    if ((result = compareField(getText(), other.getText())) != 0) {
      return result;
    }
    // Ids compare as strings through String.compareTo, e.g. "a1" before "b0", and a null id sorts
    // before any set id.
    if ((result = compareField(getId(), other.getId())) != 0) {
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
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Equal values give 0; otherwise the lower hash code sorts first.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
