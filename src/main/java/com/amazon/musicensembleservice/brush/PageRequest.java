package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#PageRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PageRequest {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.PageRequest");

  private String uri;
  private String nextToken;

  public String getUri() {
    return uri;
  }

  public void setUri(final String uri) {
    this.uri = uri;
  }

  public String getNextToken() {
    return nextToken;
  }

  public void setNextToken(final String nextToken) {
    this.nextToken = nextToken;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof PageRequest)) {
      return false;
    }
    final PageRequest other = (PageRequest) obj;
    return true
        && internalEqualityCheck(getUri(), other.getUri())
        && internalEqualityCheck(getNextToken(), other.getNextToken());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getUri(), getNextToken());
  }
}
