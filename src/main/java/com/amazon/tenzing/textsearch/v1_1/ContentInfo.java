/*
 * Wraps a single map of string keys to string values. equals and hashCode cover that map
 * null-safely, and compareTo orders by it. Maps such as HashMap do not implement Comparable, so
 * ordering usually falls through compareField to the equals-then-hash step.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#ContentInfo. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ContentInfo implements Comparable<ContentInfo> {

  /**
   * Hash seed computed once from the class-name string so this type mixes a constant of its own
   * into every hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.ContentInfo");

  /**
   * Stored as given, not copied, so later changes to the caller's map show through this object's
   * equality and hash.
   */
  private Map<String, String> contentInfoMap;

  public Map<String, String> getContentInfoMap() {
    return contentInfoMap;
  }

  public void setContentInfoMap(final Map<String, String> contentInfoMap) {
    this.contentInfoMap = contentInfoMap;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ContentInfo)) {
      return false;
    }
    final ContentInfo other = (ContentInfo) obj;
    return true
        && internalEqualityCheck(getContentInfoMap(), other.getContentInfoMap());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over the seed and the map; a null map counts as 0.
    return internalHashCodeCompute(classNameHashCode, getContentInfoMap());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final ContentInfo other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // Two maps with the same entries compare as 0 through equals, even if their iteration orders
    // differ. Unequal maps are ordered by Map.hashCode, which is the sum of their entry hashes.
    if ((result = compareField(getContentInfoMap(), other.getContentInfoMap())) != 0) {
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
    // The lower hash sorts first; unequal maps that share a hash compare as 0.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
