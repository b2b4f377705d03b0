/*
 * Pairs each rank direction with a string that toString returns and fromValue turns back into a
 * constant, so the two round-trip.
 */
package com.amazon.music.page.api.model;

public enum RankMovement {
  UP("UP"), DOWN("DOWN");

  private String value;

  RankMovement(final String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return this.value;
  }

  public static RankMovement fromValue(final String value) {
    if (value == null || "".equals(value)) {
      throw new IllegalArgumentException("Value cannot be null or empty!");
    }

    for (final RankMovement rankMovement : RankMovement.values()) {
      if (rankMovement.toString().equals(value)) {
        return rankMovement;
      }
    }

    // Any string other than exactly "UP" or "DOWN", including lowercase, ends here with
    // IllegalArgumentException.
    throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
  }

}
