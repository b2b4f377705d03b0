/*
 * Holds one dimension resource ID as an int constant; not instantiable.
 */
package com.amazon.music.picassoimageloader;

public final class R$dimen {
  public static final int blur_2 = 2131165406;

  private R$dimen() {}
}
