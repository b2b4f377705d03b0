/*
 * Holds one mutable list of quality strings, set directly or through a Builder whose build copies
 * its single field onto a fresh instance. Equality and hashing compare the list with its own
 * equals and hashCode. Ordering delegates to compareField, which puts a null list first.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#AssetQuality. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class AssetQuality implements Comparable<AssetQuality> {

  /**
   * Seeds hashCode with a per-type constant computed through Arrays.hashCode over the class-name
   * string, so types with equal field values still tend to hash differently.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.AssetQuality");

  private List<String> quality;

  public List<String> getQuality() {
    return quality;
  }

  public void setQuality(final List<String> quality) {
    this.quality = quality;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    protected List<String> quality;

    public Builder withQuality(final List<String> quality) {
      this.quality = quality;
      return this;
    }

    /**
     * Each build returns a new instance holding the same list reference the builder was given, not
     * a copy.
     */
    public AssetQuality build() {
      final AssetQuality instance = new AssetQuality();
      instance.setQuality(quality);
      return instance;
    }
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Null-safe: two nulls are equal, a null never equals a non-null, and otherwise the left
    // value's equals decides.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof AssetQuality)) {
      return false;
    }
    final AssetQuality other = (AssetQuality) obj;
    return true
        && internalEqualityCheck(getQuality(), other.getQuality());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over the seed and the list, so a null list contributes 0 in its slot instead
    // of throwing.
    return internalHashCodeCompute(classNameHashCode, getQuality());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final AssetQuality other) {
    // A null argument yields -1, so this instance counts as the smaller one.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    if ((result = compareField(getQuality(), other.getQuality())) != 0) {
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
    // Reached for values such as an ArrayList that do not implement Comparable: equal values give
    // 0, otherwise hash codes decide. For example, the list ["a"] hashes to 31+97=128 and ["b"] to
    // 129, so ["a"] compares as -1 against ["b"]. Unequal values with equal hashes also give 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
