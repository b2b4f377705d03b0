/*
 * Holds a pid and a quality string, with value equality and a hash over both plus a class-name
 * seed.
 */
package com.amazon.musicensembleservice.brush;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicensembleservice.brush#AssetQuality. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class AssetQuality {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.AssetQuality");

  private String pid;
  private String quality;

  public String getPid() {
    return pid;
  }

  public void setPid(final String pid) {
    this.pid = pid;
  }

  public String getQuality() {
    return quality;
  }

  public void setQuality(final String quality) {
    this.quality = quality;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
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
    // Two nulls compare equal, and a null obj fails the instanceof test, so equals(null) is false.
    return true
        && internalEqualityCheck(getPid(), other.getPid())
        && internalEqualityCheck(getQuality(), other.getQuality());
  }

  @Override
  public int hashCode() {
    // With both fields null the result is 961 * (31 + classNameHashCode), wrapping on int
    // overflow; a non-null pid adds 31 times its String hash and a non-null quality adds its hash
    // once.
    return internalHashCodeCompute(classNameHashCode, getPid(), getQuality());
  }
}
