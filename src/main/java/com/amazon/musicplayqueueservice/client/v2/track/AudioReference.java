/*
 * Audio source type carrying source, token and identifier strings on top of AudioSourceBase.
 * Equality requires the base check plus null-safe equality of all three strings. The hash combines
 * the class-name hash, the base hash and the three strings, in that order.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplayqueueservice.client.v2.track#AudioReference. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class AudioReference extends AudioSourceBase {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.AudioReference");

  private String source;
  private String token;
  private String identifier;

  public String getSource() {
    return source;
  }

  public void setSource(final String source) {
    this.source = source;
  }

  public String getToken() {
    return token;
  }

  public void setToken(final String token) {
    this.token = token;
  }

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final String identifier) {
    this.identifier = identifier;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof AudioReference)) {
      return false;
    }
    final AudioReference other = (AudioReference) obj;
    // The && chain stops at the first mismatch, so the base check runs first, followed by source,
    // token and identifier.
    return super.equals(obj)
        && internalEqualityCheck(getSource(), other.getSource())
        && internalEqualityCheck(getToken(), other.getToken())
        && internalEqualityCheck(getIdentifier(), other.getIdentifier());
  }

  @Override
  public int hashCode() {
    // Two references that differ only in token are unequal; their hashes differ unless the
    // positional sums happen to collide.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getSource(), getToken(), getIdentifier());
  }
}
