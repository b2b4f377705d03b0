package com.amazon.stratus;

import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#AttemptAccountCreationResponse. A response means the account was created; it carries no fields the app reads.
 */
public class AttemptAccountCreationResponse {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.AttemptAccountCreationResponse");

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof AttemptAccountCreationResponse)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode);
  }
}
