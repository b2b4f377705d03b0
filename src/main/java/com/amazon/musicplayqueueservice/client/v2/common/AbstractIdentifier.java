package com.amazon.musicplayqueueservice.client.v2.common;

import java.util.Arrays;

/**
 * Base of a Coral union: holds no fields of its own. Equality, hash and ordering here see only
 * the type; subclasses add their fields.
 */
public abstract class AbstractIdentifier implements Comparable<AbstractIdentifier> {

  private static final int classNameHashCode = Arrays.hashCode(new Object[] {"com.amazon.musicplayqueueservice.client.v2.common.AbstractIdentifier"});

  @Override
  public boolean equals(final Object obj) {
    return obj instanceof AbstractIdentifier;
  }

  @Override
  public int hashCode() {
    return classNameHashCode;
  }

  /** Null orders after this one; any two instances tie here, so subclasses decide by their fields. */
  @Override
  public int compareTo(final AbstractIdentifier other) {
    return other == null ? -1 : 0;
  }
}
