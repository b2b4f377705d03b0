/*
 * Holds the two strings a share call returns, shareBlurb and url. Instances are compared and
 * hashed on both fields in declaration order, after a class-name seed.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#SociallySharePlaylistResponse: the share blurb and the
 * URL of a shared playlist. Equality and hash cover the same fields, in declaration order.
 */
public class SociallySharePlaylistResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.SociallySharePlaylistResponse");

  private String shareBlurb;
  private String url;

  public String getShareBlurb() {
    return shareBlurb;
  }

  public void setShareBlurb(final String shareBlurb) {
    this.shareBlurb = shareBlurb;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(final String url) {
    this.url = url;
  }

  /**
   * Null on both sides counts as a match, so two fresh instances with neither field set are equal.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof SociallySharePlaylistResponse)) {
      return false;
    }
    final SociallySharePlaylistResponse other = (SociallySharePlaylistResponse) obj;
    // Both fields must match: shareBlurb is compared first, and url only when shareBlurb matches.
    return true
        && internalEqualityCheck(getShareBlurb(), other.getShareBlurb())
        && internalEqualityCheck(getUrl(), other.getUrl());
  }

  @Override
  public int hashCode() {
    // Computes ((31 + classNameHashCode)*31 + hash(shareBlurb))*31 + hash(url), where a null field
    // contributes 0.
    return internalHashCodeCompute(classNameHashCode, getShareBlurb(), getUrl());
  }
}
