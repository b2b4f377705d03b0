/*
 * Lists the image kinds known to the page model. toString returns each wire value, and fromValue
 * turns a value back into its constant, failing on anything not listed.
 */
package com.amazon.music.page.api.model;

public enum ImageType {

  BANNER("BANNER"),

  DARK_BACKGROUND("DARK_BACKGROUND"),

  FOUR_BY_ONE("FOUR_BY_ONE"),

  HERO("HERO"),

  ICON("ICON"),

  LIGHT_BACKGROUND("LIGHT_BACKGROUND"),

  ORIGINAL_ART("ORIGINAL_ART"),

  SIXTEEN_BY_NINE("SIXTEEN_BY_NINE");

  private String value;

  ImageType(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }

  /**
   * Scans the constants in declaration order with exact case: "HERO" gives HERO, while "hero" or
   * "" throws IllegalArgumentException.
   */
  public static ImageType fromValue(String value) {
    if (null == value || "".equals(value)) {
      throw new IllegalArgumentException("Value cannot be null or empty!");
    }

    for (ImageType enumEntry : ImageType.values()) {
      if (enumEntry.toString().equals(value)) {
        return enumEntry;
      }
    }

    throw new IllegalArgumentException(
        "Cannot create enum from " + value + " value!"
    );
  }
}
