/*
 * Audio source type that adds no fields of its own, so equality and hash rest only on the
 * AudioSourceBase checks and the class name. Its playerTarget value, set by
 * AudioManifestDeserializer, is held in the base class.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.v2.track#AudioManifest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class AudioManifest extends AudioSourceBase {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.AudioManifest");


  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof AudioManifest)) {
      return false;
    }
    final AudioManifest other = (AudioManifest) obj;
    // Beyond the instanceof check, all comparison is delegated to AudioSourceBase.equals.
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    // Combines the class-name hash with the base hash, in that order.
    return internalHashCodeCompute(classNameHashCode, super.hashCode());
  }
}
