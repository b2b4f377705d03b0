/*
 * Holds one search hit as a mutable bean with three fields: a Document, a block reference string
 * and an Explanation. Instances come from the setters, from the Builder, or from HitDeserializer,
 * which fills them one field at a time. equals, hashCode and compareTo all read the fields through
 * the getters, so a change made through any setter changes all three results.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.music.platform.model.Document;
import java.util.Arrays;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#Hit. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class Hit implements Comparable<Hit> {

  /**
   * Computed once as Arrays.hashCode over a one-element array holding the class name, which is 31
   * plus that name's String hash. It is the first value folded into hashCode, so two model types
   * with equal field values usually hash differently.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.Hit");

  private Document document;
  private String blockRef;
  private Explanation explanation;

  public Document getDocument() {
    return document;
  }

  public void setDocument(final Document document) {
    this.document = document;
  }

  public String getBlockRef() {
    return blockRef;
  }

  public void setBlockRef(final String blockRef) {
    this.blockRef = blockRef;
  }

  public Explanation getExplanation() {
    return explanation;
  }

  public void setExplanation(final Explanation explanation) {
    this.explanation = explanation;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    protected Document document;
    protected String blockRef;
    protected Explanation explanation;

    public Builder withDocument(final Document document) {
      this.document = document;
      return this;
    }

    public Builder withBlockRef(final String blockRef) {
      this.blockRef = blockRef;
      return this;
    }

    public Builder withExplanation(final Explanation explanation) {
      this.explanation = explanation;
      return this;
    }

    /**
     * Copies the builder's current references through the setters into a new instance. Calling a
     * with method afterwards does not touch instances already built, but a mutable Document or
     * Explanation passed in is the same object in both.
     */
    public Hit build() {
      final Hit instance = new Hit();
      instance.setDocument(document);
      instance.setBlockRef(blockRef);
      instance.setExplanation(explanation);
      return instance;
    }
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Null-tolerant equality: true for the same reference, including two nulls, and false when
    // only lhs is null. Otherwise it defers to lhs.equals.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Hit)) {
      return false;
    }
    final Hit other = (Hit) obj;
    return true
        && internalEqualityCheck(getDocument(), other.getDocument())
        && internalEqualityCheck(getBlockRef(), other.getBlockRef())
        && internalEqualityCheck(getExplanation(), other.getExplanation());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts from 1 and folds each element as 31*h + e, with null counting as 0.
    // For constant c, document D, a null blockRef and explanation E the result is
    // 31*(31*(31*(31+c)+D))+E.
    return internalHashCodeCompute(classNameHashCode, getDocument(), getBlockRef(), getExplanation());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final Hit other) {
    // A null argument gives -1, so this instance sorts before it.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // Fields decide in declaration order and the first non-zero result wins. blockRef and
    // explanation matter only when the documents compare equal.
    if ((result = compareField(getDocument(), other.getDocument())) != 0) {
      return result;
    }
    if ((result = compareField(getBlockRef(), other.getBlockRef())) != 0) {
      return result;
    }
    if ((result = compareField(getExplanation(), other.getExplanation())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    // The same reference, including two nulls, gives 0 before any null or type check.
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
      // rhs is passed to lhs's own compareTo without any type check.
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Non-Comparable values that are equal give 0. Unequal ones take the sign of Integer.compare
    // on their hash codes, so hashes 7 and 3 give 1.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
