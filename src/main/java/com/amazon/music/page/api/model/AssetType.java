/*
 * Lists the asset kinds an Album can carry. toString returns each wire value, and fromValue maps a
 * value back to its constant.
 */
package com.amazon.music.page.api.model;

public enum AssetType {

  AUDIO("AUDIO"),

  VIDEO("VIDEO");

  private String value;

  AssetType(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }

  /**
   * Matching is exact and case-sensitive: "VIDEO" gives VIDEO, while "video", null or "" throw
   * IllegalArgumentException.
   */
  public static AssetType fromValue(String value) {
    if (null == value || "".equals(value)) {
      throw new IllegalArgumentException("Value cannot be null or empty!");
    }

    for (AssetType enumEntry : AssetType.values()) {
      if (enumEntry.toString().equals(value)) {
        return enumEntry;
      }
    }

    throw new IllegalArgumentException(
        "Cannot create enum from " + value + " value!"
    );
  }
}
