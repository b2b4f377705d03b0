package com.amazon.music.page.api.model;

/**
 * A fixed set of widget tag constants, each carrying the string that toString returns and
 * fromValue matches.
 */
public enum WidgetTag {
  FALLBACK("FALLBACK"),

  MUSE("MUSE"),

  MUSICAL_MEMORIES("MUSICAL_MEMORIES"),

  RECENT_SEARCHES("RECENT_SEARCHES"),

  RECENTLY_PLAYED("RECENTLY_PLAYED"),

  RECOMMENDATION("RECOMMENDATION");

  private String value;

  WidgetTag(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Converts a String into the matching enum constant.
   *
   * @param value String value of enum
   * @return enum value
   */
  public static WidgetTag fromValue(String value) {
    // Null or empty input is rejected up front rather than falling through to the not-found error.
    if (value == null || "".equals(value)) {
      throw new IllegalArgumentException("Value cannot be null or empty!");
    }

    for (WidgetTag b : WidgetTag.values()) {
      // Matching is exact and case-sensitive: "MUSE" gives MUSE, while "muse" ends in the
      // exception below.
      if (b.toString().equals(value)) {
        return b;
      }
    }

    throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
  }
}
