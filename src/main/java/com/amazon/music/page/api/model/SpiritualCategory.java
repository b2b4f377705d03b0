/*
 * Holds the two category constants with their string values; fromValue reverses toString by
 * scanning both constants.
 */
package com.amazon.music.page.api.model;

public enum SpiritualCategory {
  ISLAMIAT("ISLAMIAT"), QURAN("QURAN");

  private String value;

  SpiritualCategory(final String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return this.value;
  }

  public static SpiritualCategory fromValue(final String value) {
    // Null and empty input are rejected first, so the loop below only sees a non-empty string, and
    // an unmatched one throws.
    if (value == null || "".equals(value)) {
      throw new IllegalArgumentException("Value cannot be null or empty!");
    }

    for (final SpiritualCategory spiritualCategory : SpiritualCategory.values()) {
      if (spiritualCategory.toString().equals(value)) {
        return spiritualCategory;
      }
    }

    throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
  }

}
