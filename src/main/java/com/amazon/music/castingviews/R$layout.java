/*
 * Holds layout resource identifiers; each tile widget inflates one of these into itself.
 */
package com.amazon.music.castingviews;

public final class R$layout {
  public static final int casting_device_list = 0x7f0e007b;

  public static final int casting_tile = 0x7f0e007e;

  public static final int casting_troubleshooting_tile = 0x7f0e0080;

  private R$layout() {}
}
