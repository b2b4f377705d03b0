/*
 * Holds integer resource identifiers for the casting button's width and height dimensions.
 */
package com.amazon.music.castingviews;

public final class R$dimen {
  public static final int casting_button_height = 0x7f070141;

  public static final int casting_button_width = 0x7f070149;

  private R$dimen() {}
}
