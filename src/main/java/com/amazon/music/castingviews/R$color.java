/*
 * Holds integer resource identifiers for two colors used by this module.
 */
package com.amazon.music.castingviews;

public final class R$color {
  public static final int vivace_blue = 0x7f06021d;

  public static final int white = 0x7f060226;

  private R$color() {}
}
