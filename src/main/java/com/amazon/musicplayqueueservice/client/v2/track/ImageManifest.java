/*
 * Adds a map of URL strings to what ImageMetadataBase holds, and extends the parent's equality and
 * hash by that map alone; ImageMetadataBaseDeserializer reaches this class through its type tag.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.musicplayqueueservice.client.v2.track#ImageManifest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ImageManifest extends ImageMetadataBase {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.ImageManifest");

  /**
   * The setter keeps the caller's map itself, so later changes to that map show here; maps compare
   * by entries, so insertion order never affects equality.
   */
  private Map<String, String> urls;

  public Map<String, String> getUrls() {
    return urls;
  }

  public void setUrls(final Map<String, String> urls) {
    this.urls = urls;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ImageManifest)) {
      return false;
    }
    final ImageManifest other = (ImageManifest) obj;
    return super.equals(obj)
        && internalEqualityCheck(getUrls(), other.getUrls());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getUrls());
  }
}
