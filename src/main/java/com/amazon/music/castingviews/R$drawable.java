/*
 * Holds integer drawable identifiers; the casting tile uses the round button background and the
 * help tile uses the help icon.
 */
package com.amazon.music.castingviews;

public final class R$drawable {
  public static final int casting_round_button_custom = 0x7f08013a;

  public static final int ic_alerts_help = 0x7f08025d;

  public static final int ic_chromecast_inactive = 0x7f080291;

  public static final int ic_dot = 0x7f08029e;

  private R$drawable() {}
}
