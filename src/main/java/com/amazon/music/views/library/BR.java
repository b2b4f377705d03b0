/*
 * Static integer ids that other code refers to by their names.
 */
package com.amazon.music.views.library;

public class BR {
  public static final int _all = 0;

  public static final int visibility = 13;
}
