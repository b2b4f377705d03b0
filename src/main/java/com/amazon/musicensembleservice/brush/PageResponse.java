/*
 * Adds no fields to Page: equality demands a PageResponse on the other side and then the Page
 * comparison of all seven inherited fields, while the hash wraps Page's hash together with this
 * class's own seed.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#PageResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PageResponse extends Page {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.PageResponse");


  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof PageResponse)) {
      return false;
    }
    final PageResponse other = (PageResponse) obj;
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode());
  }
}
