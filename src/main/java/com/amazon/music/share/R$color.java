/*
 * Integer IDs for color resources; the private constructor keeps this constant holder from being
 * instantiated.
 */
package com.amazon.music.share;

public final class R$color {
  public static final int black = 2131099751;

  public static final int personal_insight_header_1 = 2131100046;

  public static final int personal_insight_header_10 = 2131100047;

  public static final int personal_insight_header_5 = 2131100048;

  public static final int secondary_glass_4 = 2131100137;

  private R$color() {}
}
