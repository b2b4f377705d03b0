/*
 * Holds integer view identifiers that the tile widgets pass to findViewById to find children of
 * the layouts they inflate.
 */
package com.amazon.music.castingviews;

public final class R$id {
  /**
   * CastingTileWidget also uses this identifier and loading_spinner as targets of the title
   * group's LEFT_OF layout rule.
   */
  public static final int button = 0x7f0b03a4;

  public static final int deviceListRoot = 0x7f0b0503;

  public static final int helpButton = 0x7f0b0650;

  public static final int helpTileText = 0x7f0b0652;

  public static final int imageIcon = 0x7f0b0681;

  public static final int loading_spinner = 0x7f0b071b;

  public static final int recyclerView = 0x7f0b0ad4;

  public static final int subtitle = 0x7f0b0c3b;

  public static final int tileContainer = 0x7f0b0cac;

  public static final int title = 0x7f0b0cb3;

  public static final int titleGroup = 0x7f0b0cb5;

  public static final int titleView = 0x7f0b0cb6;

  private R$id() {}
}
