/*
 * Enumerates shuffle modes, each holding a string that toString returns and fromValue resolves
 * back to the constant.
 */
package com.amazon.music.page.api.model;

public enum ShuffleType {
  INLINE("INLINE"), MIXED("MIXED"), NONE("NONE");

  private String value;

  ShuffleType(final String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return this.value;
  }

  public static ShuffleType fromValue(final String value) {
    if (value == null || "".equals(value)) {
      throw new IllegalArgumentException("Value cannot be null or empty!");
    }

    // Comparison is exact, so "NONE" returns NONE while " NONE" with a leading space falls through
    // to the exception below.
    for (final ShuffleType shuffleType : ShuffleType.values()) {
      if (shuffleType.toString().equals(value)) {
        return shuffleType;
      }
    }

    throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
  }

}
