/*
 * Names the three seed kinds and converts between each constant and its string through toString
 * and fromValue.
 */
package com.amazon.music.page.api.model;

public enum SeedType {
  ARTIST("ARTIST"), CUSTOMER("CUSTOMER"), GENRE("GENRE");

  private String value;

  SeedType(final String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return this.value;
  }

  public static SeedType fromValue(final String value) {
    if (value == null || "".equals(value)) {
      throw new IllegalArgumentException("Value cannot be null or empty!");
    }

    for (final SeedType seedType : SeedType.values()) {
      if (seedType.toString().equals(value)) {
        return seedType;
      }
    }

    // Reached when no constant's string equals the input exactly, for example "Artist".
    throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
  }

}
