/*
 * Android color resource IDs exposed as int constants; the private constructor blocks
 * instantiation.
 */
package com.amazon.music.picassoimageloader;

public final class R$color {
  public static final int white = 2131100198;

  public static final int white_00 = 2131100199;

  public static final int white_20 = 2131100206;

  public static final int white_64 = 2131100211;

  private R$color() {}
}
