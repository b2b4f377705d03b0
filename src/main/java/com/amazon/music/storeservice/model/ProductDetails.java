package com.amazon.music.storeservice.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.music.storeservice.model#ProductDetails. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ProductDetails implements Comparable<ProductDetails> {

  /**
   * Computed once as the hash of a one-element array holding the qualified class name, then mixed
   * into every hashCode so that another model with the same field values tends to hash
   * differently.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.storeservice.model.ProductDetails");

  private String copyright;

  public String getCopyright() {
    return copyright;
  }

  public void setCopyright(final String copyright) {
    this.copyright = copyright;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ProductDetails)) {
      return false;
    }
    final ProductDetails other = (ProductDetails) obj;
    return internalEqualityCheck(getCopyright(), other.getCopyright());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getCopyright());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final ProductDetails other) {
    // A null argument sorts after this object instead of raising NullPointerException.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    return compareField(getCopyright(), other.getCopyright());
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
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
